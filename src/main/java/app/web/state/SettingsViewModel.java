/*
 * The constructor opens the private shared-preferences file named "preferences" through the
 * application context and checks that it is non-null. It keeps no reference to that file.
 */
package app.web.state;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsViewModel extends AndroidViewModel {
    public SettingsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");

        Context context = getApplication().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplication<Application>().applicationContext");

        Intrinsics.checkNotNullParameter(context, "context");
        // MODE_PRIVATE limits the file to this app's own user ID.
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPreferences(preferencesFilename, MODE_PRIVATE)");
    }

}
