/*
 * Value key wrapping a non-null fragment name. Two keys are equal when their names are equal, and
 * the hash is the name's hashCode, so it works as a map or set key.
 */
package util.common;

import java.util.Objects;

import base.BaseHolder;

public final class FragmentNameKey extends BaseHolder {
  private final String fragmentName;

  public FragmentNameKey(String fragmentName) {
    this.fragmentName = fragmentName;
    // Null is rejected, so equals and hashCode always see a name.
    if (fragmentName == null) throw new IllegalArgumentException("fragmentName cannot be null");
  }

  private boolean matches(Object object) {
    if (object instanceof FragmentNameKey) {
      FragmentNameKey other = (FragmentNameKey) object;
      return Objects.equals(fragmentName, other.fragmentName);
    }
    return false;
  }

  private Object[] toValues() {
    return new Object[] { fragmentName };
  }

  public String getFragmentName() {
    return fragmentName;
  }

  @Override
  public final boolean equals(Object object) {
   return matches(object);
  }

  @Override
  public final int hashCode() {
   return Objects.hashCode(fragmentName);
  }

  @Override
  public final String toString() {
   // Yields, for example, FragmentNameKey[a=Home].
   return ToStringUtil.describe(toValues(), FragmentNameKey.class, "a");
  }
}
