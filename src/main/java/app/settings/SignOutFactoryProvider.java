package app.settings;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Supplier that returns the factory taken from the fragment's ComponentActivity, for
 * SignOutAction's model lookup.
 */
public final class SignOutFactoryProvider extends e.j.b.f_2 implements e.j.a.a {
   public final c.l.b.m fragment;

   @Override
   public Object a() {
      ComponentActivity activity = this.fragment.u0();
      e.j.b.e_2.b(activity, "requireActivity()");
      ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
      e.j.b.e_2.b(factory, "requireActivity().defaultViewModelProviderFactory");
      return factory;
   }

   public SignOutFactoryProvider(c.l.b.m fragment) {
      super(0);
      this.fragment = fragment;
   }
}
