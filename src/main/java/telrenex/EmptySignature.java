/*
 * Provides one shared Key that writes nothing into the disk cache digest, so using it adds no data
 * to a cache key.
 */
package telrenex;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/** A {@link Key} implementation with no data. */
public final class EmptySignature implements Key {

  private static final EmptySignature INSTANCE = new EmptySignature();

  private EmptySignature() {}

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
