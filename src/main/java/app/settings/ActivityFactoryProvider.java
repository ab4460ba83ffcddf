/*
 * When invoked, returns the default ViewModel factory of the activity that hosts the given
 * fragment, so a lazily created ViewModel is built by the activity's factory. Invoking it before
 * the fragment is attached throws, because requireActivity does.
 */
package app.settings;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   @Override
   public Object invoke() {
      ComponentActivity activity = this.fragment.requireActivity();
      e.j.b.e_2.b(activity, "requireActivity()");
      ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
      e.j.b.e_2.b(factory, "requireActivity().defaultViewModelProviderFactory");
      return factory;
   }

   public ActivityFactoryProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
