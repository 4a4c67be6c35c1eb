package com.bumptech.glide.load;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * An immutable class for holding a typed key for a program option.
 */
public final class h<T> {
  /**
   * This shared updater ignores its arguments, so options built without an updater write nothing
   * to the digest.
   */
  private static final b<Object> e =
      new b<Object>() {
        @Override
        public void a(
             byte[] keyBytes,
             Object value,
             MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  private final T a;
  private final b<T> b;
  private final String c;
  private volatile byte[] d;

  public static <T> h<T> a(String key, T value, b<T> updater) {
    return new h<>(key, value, updater);
  }

  @SuppressWarnings("unchecked")
  private static <T> b<T> b() {

    // The cast holds for any T because the shared updater never reads its value.
    return (b<T>) e;
  }

  private h( String key, T value,  b<T> updater) {
    Preconditions.checkNotEmpty(key);
    this.c = key;
    this.a = value;
    Preconditions.checkNotNull(updater);
    this.b = updater;
  }

  /**
   * The key bytes are built once and cached. With the volatile field, a racing thread at worst
   * rebuilds equal bytes.
   */
  private byte[] d() {
    if (d == null) {
      d = c.getBytes(Key.CHARSET);
    }
    return d;
  }

  public static <T> h<T> e(String key) {
    return new h<>(key, null, h.<T>b());
  }

  public static <T> h<T> f(String key, T value) {
    return new h<>(key, value, h.<T>b());
  }

  public T c() {
    return a;
  }

  /**
   * Equality and hash use only the key string. Options with the same key but different defaults or
   * updaters are therefore equal.
   */
  @Override
  public boolean equals( Object o) {
    if (o instanceof h) {
       h<?> other = (h<?>) o;
      return c.equals(other.c);
    }
    return false;
  }

  public void g( T t,  MessageDigest messageDigest) {
    b.a( d(), t, messageDigest);
  }

  @Override
  public int hashCode() {
    return c.hashCode();
  }


  @Override
  public String toString() {
    return "Option{"
        + "key='"
        + c
        + '\''
        + '}';
  }

  public interface b<T> {
    void a( byte[] keyBytes, T value,  MessageDigest messageDigest);
  }
}
