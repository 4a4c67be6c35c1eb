/*
 * A set of Option values that is also a cache Key. get falls back to each option's default, set
 * and putAll store values, and updateDiskCacheKey feeds every stored entry into a digest. Equality
 * and hash come from the backing map, so two sets are equal when they hold options with equal key
 * strings and equal values.
 */
package com.bumptech.glide.load;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {

  /**
   * The map holds each value as Object. Only the generic signatures of set and get tie a value's
   * type to its option.
   */
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  /**
   * The unchecked cast holds as long as values go in through set, which matches each value's type
   * to its option.
   */
  @SuppressWarnings("unchecked")
  private static <T> void updateDiskCacheKey(Option<T> option, Object o, MessageDigest digest) {
    option.update((T) o, digest);
  }

  @Override
  public void updateDiskCacheKey( MessageDigest digest) {
    // Each stored option writes its key bytes and value into the digest through its own updater.
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      Object value = values.valueAt(i);

      updateDiskCacheKey(option, value, digest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get( Option<T> option) {
    // An option that was never set returns its default, which may be null. A stored null is
    // returned as null, not replaced by the default.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  public void putAll( Options other) {
    // For options present in both sets, the value from the other set wins.
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  /**
   * Returns this so calls can be chained. Setting an option that is already present replaces its
   * value.
   */
  public <T> Options set( Option<T> option, T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof Options) {
      Options otherOptions = (Options) other;
      return values.equals(otherOptions.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
