/*
 * Adapts a Kotlin no-argument function to a dialog click listener, running it on every click
 * whatever the dialog or button.
 */
package app.web.dialog;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final Function0<Unit> action;

    @Override
    public final void onClick(DialogInterface $noName_0, int $noName_1) {
        ((Function0)action).invoke();
    }

    public ActionClickListener(Function0 action) {
        this.action = action;
    }
}
