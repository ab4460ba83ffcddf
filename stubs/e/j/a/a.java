// Stand-in for an obfuscated name: kotlin.jvm.functions.Function0 (kotlin-stdlib); a() is invoke().
package e.j.a;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("rawtypes")
public interface a extends Function0 {
  Object a();

  @Override
  default Object invoke() {
    return a();
  }
}
