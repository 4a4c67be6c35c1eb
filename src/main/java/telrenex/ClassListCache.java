package telrenex;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A cache of class lists keyed by resource, model, and transcode classes.
 */
public class ClassListCache {
  // Key instance that is taken out for a lookup and put back afterwards.
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  /**
   * Returns the list of classes cached for the given resource, model, and transcode classes.
   */
  public List<Class<?>> getCachedClasses(
      Class<?> resourceClass,
      Class<?> modelClass,
      Class<?> transcodeClass) {
    List<Class<?>> result;
    // Taking the key out with getAndSet(null) gives this thread sole use of it; a concurrent
    // caller finds null and builds its own key instead of overwriting this one.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(resourceClass, modelClass, transcodeClass);
    } else {
      key.set(resourceClass, modelClass, transcodeClass);
    }
    synchronized (cache) {
      result = cache.get(key);
    }
    reusableKey.set(key);
    return result;
  }

  /**
   * Caches the list of classes for the given resource, model, and transcode classes.
   */
  public void putCachedClasses(
      Class<?> resourceClass,
      Class<?> modelClass,
      Class<?> transcodeClass,
      List<Class<?>> classes) {
    synchronized (cache) {
      // Stores a fresh key, never the reusable one, which the next lookup overwrites.
      cache.put(new MultiClassKey(resourceClass, modelClass, transcodeClass), classes);
    }
  }
}
