/*
 * Immutable value holding a background flag and a fragment name, compared and hashed by both.
 * Unlike the event class, its constructor accepts nulls.
 */
package util.common;

import java.util.Objects;

import base.BaseHolder;

public final class FragmentVisibilityState extends BaseHolder {
    private final Boolean isBackground;

    private final String fragmentName;

    public FragmentVisibilityState(Boolean isBackground, String fragmentName) {
        this.isBackground = isBackground;
        this.fragmentName = fragmentName;
    }

    private boolean matches(Object object) {
      if (object instanceof FragmentVisibilityState) {
        FragmentVisibilityState other = (FragmentVisibilityState) object;
        // Objects.equals makes two states with null in the same field compare equal.
        return Objects.equals(isBackground, other.isBackground)
            && Objects.equals(fragmentName, other.fragmentName);
      }
      return false;
    }

    private Object[] toValues() {
        return new Object[]{isBackground, fragmentName};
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
      // Null fields hash as 0, so a state with both fields null hashes to 0.
      return HashUtil.hash(isBackground, fragmentName);
    }

    @Override
    public final String toString() {
      // Prints, for example, FragmentVisibilityState[a=null, b=Home] when the flag is null.
      return ToStringUtil.describe(toValues(), FragmentVisibilityState.class, "a;b");
    }
}
