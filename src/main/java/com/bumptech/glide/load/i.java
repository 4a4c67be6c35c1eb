package com.bumptech.glide.load;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class i implements Key {

  private final ArrayMap<h<?>, Object> b = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void f(h<T> option, Object o, MessageDigest digest) {
    option.g((T) o, digest);
  }

  @Override
  public void updateDiskCacheKey( MessageDigest digest) {
    // Each stored option writes its key bytes and value into the digest through its own updater.
    for (int i = 0; i < b.size(); i++) {
      h<?> option = b.keyAt(i);
      Object value = b.valueAt(i);

      f(option, value, digest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T c( h<T> option) {
    // An option that was never set returns its default, which may be null. A stored null is
    // returned as null, not replaced by the default.
    return b.containsKey(option) ? (T) b.get(option) : option.c();
  }

  public void d( i families) {
    // For options present in both sets, the value from the other set wins.
    b.putAll((SimpleArrayMap<h<?>, Object>) families.b);
  }

  public <T> i e( h<T> option, T value) {
    b.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof i) {
      i otherAttributes = (i) other;
      return b.equals(otherAttributes.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + b + '}';
  }
}
