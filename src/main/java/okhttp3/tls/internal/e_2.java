/*
 * Declares an empty abstract class with only a public no-argument constructor.
 */
package okhttp3.tls.internal;

public abstract class e_2
{
  public e_2() {}
}
