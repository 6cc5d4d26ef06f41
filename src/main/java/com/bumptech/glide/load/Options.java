/*
 * Holds typed values keyed by Option and serves as a cache key. get falls back to the option's
 * default when no value was set, and set overwrites a value and returns this for chaining.
 * updateDiskCacheKey passes each stored pair to its Option's update method in map order. Equality
 * and hash depend only on stored entries, so an option left unset and one set to its default value
 * make two Options unequal.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

  /**
   * Values are stored as Object and cast back to the Option's type on read.
   */
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateOptionDigest(
      @NonNull Option<T> option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
    // The cast matches because set ties each value to its Option<T> through its generic signature.
    option.update((T) value, messageDigest);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      updateOptionDigest(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public <T> T get(@NonNull Option<T> option) {
    // containsKey separates "never set" from a stored value, so the default is used only for unset
    // options.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  public void putAll(@NonNull Options other) {
    // Keys already present are overwritten by the values from other.
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" +
           "values=" + values +
           '}';
  }
}
