package com.bumptech.glide.load;

import internal.Resource;

/**
 * An interface for writing data from a resource.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface l<T> extends d<Resource<T>> {
  /**
   * Returns the {@link c} that will be used when encoding.
   */
  c b( i options);
}
