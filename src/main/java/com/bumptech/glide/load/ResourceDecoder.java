package com.bumptech.glide.load;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for decoding resources of particular types.
 *
 * @param <T> The type of the source data this decoder can decode.
 * @param <Z> The type of resource this decoder will return.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * Returns {@code true} for sources the decoder knows how to decode.
   *
   * @param source A source the decoder might be able to decode a resource from.
   * @param options The set of options to apply.
   */
  boolean handles( T source,  Options options) throws IOException;

  /**
   * Returns a decoded resource of type Z.
   *
   * @param source The original unmodified image data
   * @param width The requested width in pixels
   * @param height The requested height in pixels
   * @param options Constraints on the resulting decoded resource.
   * @return The decoded resource.
   */
  Resource<Z> decode( T source, int width, int height,  Options options)
      throws IOException;
}
