// Stand-in for an obfuscated name: kotlin.jvm.internal.Lambda (kotlin-stdlib); the constructor takes the arity.
package e.j.b;

import kotlin.jvm.internal.Lambda;

@SuppressWarnings("rawtypes")
public abstract class f_2 extends Lambda {
  public f_2(int arity) {
    super(arity);
  }
}
