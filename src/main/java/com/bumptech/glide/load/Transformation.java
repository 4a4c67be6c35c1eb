package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface to allow transformations to be applied to resources.
 *
 * @param <T> The type of resource data that will be transformed.
 */
public interface Transformation<T> extends Key {

  /**
   * Returns a transformed resource.
   *
   * @param outWidth The ideal width of the transformed resource.
   * @param outHeight The ideal height of the transformed resource.
   */
  Resource<T> transform(Context context,  Resource<T> resource, int outWidth, int outHeight);
}
