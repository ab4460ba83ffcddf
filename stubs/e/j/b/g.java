// Stand-in for an obfuscated name: kotlin.jvm.internal.Reflection (kotlin-stdlib).
package e.j.b;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class g {
  private g() {
  }

  /** getOrCreateKotlinClass */
  public static KClass<?> a(Class<?> javaClass) {
    return Reflection.getOrCreateKotlinClass(javaClass);
  }
}
