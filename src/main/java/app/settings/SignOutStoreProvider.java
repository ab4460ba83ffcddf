/*
 * When invoked, returns the ViewModelStore of the activity hosting the given fragment;
 * SignOutAction uses it to reach the activity-scoped WebViewModel. It throws if the fragment is
 * not attached.
 */
package app.settings;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SignOutStoreProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   @Override
   public Object invoke() {
      ComponentActivity activity = this.fragment.requireActivity();
      e.j.b.e_2.b(activity, "requireActivity()");
      ViewModelStore store = activity.getViewModelStore();
      e.j.b.e_2.b(store, "requireActivity().viewModelStore");
      return store;
   }

   public SignOutStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
