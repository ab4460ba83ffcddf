// Stand-in for an obfuscated name: kotlin.Unit (kotlin-stdlib); field a is Unit.INSTANCE.
package e;

import kotlin.Unit;

public final class f_2 {
  public static final Unit a = Unit.INSTANCE;

  private f_2() {
  }
}
