// Stand-in for an obfuscated name: kotlin.jvm.functions.Function1 (kotlin-stdlib); c(Object) is invoke(Object).
package e.j.a;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("rawtypes")
public interface l extends Function1 {
  Object c(Object parameter);

  @Override
  default Object invoke(Object parameter) {
    return c(parameter);
  }
}
