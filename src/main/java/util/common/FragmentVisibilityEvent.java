/*
 * Immutable event pairing a fragment name with whether that fragment went to the background. Both
 * parts are required, and together they define equality and hashing.
 */
package util.common;

import java.util.Objects;

import base.BaseHolder;

public final class FragmentVisibilityEvent extends BaseHolder {
  private final Boolean isBackground;

  private final String fragmentName;

  public FragmentVisibilityEvent(Boolean isBackground, String fragmentName) {
    this.isBackground = isBackground;
    this.fragmentName = fragmentName;
    // Rejecting nulls here means every instance holds a real Boolean and a name, unlike
    // FragmentVisibilityState, which accepts nulls.
    if (isBackground == null) throw new IllegalArgumentException("isBackground cannot be null");
    if (fragmentName == null) throw new IllegalArgumentException("fragmentName cannot be null");
  }

  private boolean matches(Object object) {
    if (object instanceof FragmentVisibilityEvent) {
      FragmentVisibilityEvent other = (FragmentVisibilityEvent) object;
      return Objects.equals(isBackground, other.isBackground)
          && Objects.equals(fragmentName, other.fragmentName);
    }
    return false;
  }

  private Object[] toValues() {
    return new Object[] { isBackground, fragmentName };
  }

  public String getFragmentName() {
    return fragmentName;
  }

  public Boolean getIsBackground() {
    return isBackground;
  }

  @Override
  public final boolean equals(Object object) {
   return matches(object);
  }

  @Override
  public final int hashCode() {
   // For true and "Home" the hash is 31 × 1231 + "Home".hashCode(), since Boolean.TRUE hashes to
   // 1231.
   return HashUtil.hash(isBackground, fragmentName);
  }

  @Override
  public final String toString() {
   // Prints, for example, FragmentVisibilityEvent[a=true, b=Home], with the labels taken by
   // position from "a;b".
   return ToStringUtil.describe(toValues(), FragmentVisibilityEvent.class, "a;b");
  }
}
