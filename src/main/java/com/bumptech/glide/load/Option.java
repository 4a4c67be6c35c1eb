/*
 * Describes one named option with a default value and a rule for feeding its value into a disk
 * cache key. Options built with memory() share a no-op updater, so they add nothing to that key.
 * Options built with disk() bring an updater that receives the option's key bytes and current
 * value. A key must be non-empty and an updater non-null, and the constructor checks both before
 * the object exists.
 */
package com.bumptech.glide.load;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * An immutable class for holding a typed key for a program option.
 */
public final class Option<T> {
  /**
   * This shared updater ignores its arguments, so options built without an updater write nothing
   * to the digest.
   */
  private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(
             byte[] keyBytes,
             Object value,
             MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  private final T defaultValue;
  private final CacheKeyUpdater<T> cacheKeyUpdater;
  private final String key;
  /**
   * Filled lazily by getKeyBytes. Because the field is volatile, a thread that sees a non-null
   * reference also sees the filled array.
   */
  private volatile byte[] keyBytes;

  /**
   * The updater decides how the value turns into digest bytes. Passing null fails the
   * constructor's null check.
   */
  public static <T> Option<T> disk(String key, T value, CacheKeyUpdater<T> updater) {
    return new Option<>(key, value, updater);
  }

  @SuppressWarnings("unchecked")
  private static <T> CacheKeyUpdater<T> emptyUpdater() {

    // The cast holds for any T because the shared updater never reads its value.
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  private Option( String key, T value,  CacheKeyUpdater<T> updater) {
    // An empty or null key is rejected here, before any field is set. The default value itself may
    // be null.
    Preconditions.checkNotEmpty(key);
    this.key = key;
    this.defaultValue = value;
    Preconditions.checkNotNull(updater);
    this.cacheKeyUpdater = updater;
  }

  /**
   * The key bytes are built once and cached. With the volatile field, a racing thread at worst
   * rebuilds equal bytes.
   */
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  /**
   * The default is null, so Options.get returns null for this option until a value is set.
   */
  public static <T> Option<T> memory(String key) {
    return new Option<>(key, null, Option.<T>emptyUpdater());
  }

  public static <T> Option<T> memory(String key, T value) {
    return new Option<>(key, value, Option.<T>emptyUpdater());
  }

  public T getDefaultValue() {
    return defaultValue;
  }

  /**
   * Equality and hash use only the key string. Options with the same key but different defaults or
   * updaters are therefore equal.
   */
  @Override
  public boolean equals( Object o) {
    if (o instanceof Option) {
       Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  /**
   * Called once for each stored option by Options.updateDiskCacheKey. For options built with
   * memory(), this writes nothing.
   */
  public void update( T t,  MessageDigest messageDigest) {
    cacheKeyUpdater.update( getKeyBytes(), t, messageDigest);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }


  @Override
  public String toString() {
    return "Option{"
        + "key='"
        + key
        + '\''
        + '}';
  }

  public interface CacheKeyUpdater<T> {
    void update( byte[] keyBytes, T value,  MessageDigest messageDigest);
  }
}
