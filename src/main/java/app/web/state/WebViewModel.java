/*
 * View model holding the web screen's error, ready and loading flags, all false at first, and a
 * ConfigStore built from the application context.
 */
package app.web.state;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.prefs.ConfigStore;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewModel extends AndroidViewModel {
    public boolean hasError;
    public boolean isReady;
    public boolean isLoading;
    public final ConfigStore preferences;

    public WebViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // The application context is used because the view model can outlive any single activity.
        Context context = getApplication().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplication<Application>().applicationContext");
        preferences = new ConfigStore(context);
    }
}
