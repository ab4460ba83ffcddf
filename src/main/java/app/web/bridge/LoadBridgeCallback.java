/*
 * Shared one-argument function that logs, under the notification tag, whether loading a bridge
 * route succeeded.
 */
package app.web.bridge;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadBridgeCallback extends Lambda implements Function1 {
    public static final LoadBridgeCallback instance = new LoadBridgeCallback();

    public LoadBridgeCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // A null or non-Boolean argument throws here, before anything is logged.
        boolean result = ((Boolean) p1).booleanValue();
        if (result) {
            Log.d("notification", "Successfully loaded bridge with Vinyl router.");
        } else {
            Log.e("notification", "Failed to load bridge with Vinyl router.");
        }

        return Unit.INSTANCE;
    }

}
