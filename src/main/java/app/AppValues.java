/*
 * A single shared constant, zero, in a class that cannot be instantiated.
 */
package app;

public final class AppValues {
  public static final int DEFAULT_VALUE = 0;

  private AppValues() {
  }
}
