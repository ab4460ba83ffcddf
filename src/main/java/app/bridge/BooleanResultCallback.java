/*
 * Adapts a Kotlin callback that takes a Boolean so it can receive a String result, converting the
 * text before forwarding it.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanResultCallback extends Lambda implements Function1 {
  public final Function1<Boolean, Unit> callback;

  public BooleanResultCallback(Function1<? super Boolean, Unit> callback) {
    super(1);
    this.callback = (Function1<Boolean, Unit>) callback;
  }

  @Override
  public Object invoke(Object input) {
    String result = (String) input;

    // Boolean.parseBoolean gives true only for "true" in any letter case; null or any other text
    // gives false.
    callback.invoke(Boolean.parseBoolean(result));
    return Unit.INSTANCE;
  }
}
