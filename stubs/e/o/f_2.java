// Stand-in for an obfuscated name: kotlin.text.StringsKt (kotlin-stdlib). The int is Kotlin's default-argument mask.
package e.o;

import kotlin.text.StringsKt;

public final class f_2 {
  private f_2() {
  }

  /** contains */
  public static boolean a(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
    return StringsKt.contains(text, other, ignoreCase);
  }

  /** startsWith */
  public static boolean m(String text, String prefix, boolean ignoreCase, int mask) {
    return StringsKt.startsWith(text, prefix, ignoreCase);
  }
}
