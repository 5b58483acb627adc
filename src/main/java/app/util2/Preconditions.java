/*
 * Returns the argument unchanged when it is non-null, so a check can wrap an expression inline. A
 * null argument throws NullPointerException, carrying the given message in the two-argument form.
 */
package app.util2;

public final class Preconditions {
  public static <T> T checkNotNull(T reference) {
    if (reference == null)
      throw new NullPointerException();
    return reference;
  }

  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null)
      throw new NullPointerException(errorMessage);
    return reference;
  }
}
