// Stand-in for an obfuscated name: kotlin.jvm.internal.Intrinsics (kotlin-stdlib); each member hands on to it.
package e.j.b;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 {
  private e_2() {
  }

  /** areEqual */
  public static boolean a(Object first, Object second) {
    return Intrinsics.areEqual(first, second);
  }

  /** checkNotNullExpressionValue */
  public static void b(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  /** checkNotNull */
  public static void c(Object value) {
    Intrinsics.checkNotNull(value);
  }

  /** checkNotNullExpressionValue */
  public static void d(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  /** checkNotNullParameter */
  public static void e(Object value, String parameterName) {
    Intrinsics.checkNotNullParameter(value, parameterName);
  }

  /** checkNotNullParameter */
  public static void f(Object value, String parameterName) {
    Intrinsics.checkNotNullParameter(value, parameterName);
  }

  /** throwUninitializedPropertyAccessException */
  public static void j(String propertyName) {
    Intrinsics.throwUninitializedPropertyAccessException(propertyName);
  }
}
