// Stand-in for an obfuscated name: androidx.fragment.app.FragmentViewModelLazyKt (fragment-ktx); p is createViewModelLazy.
package c.i.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import c.o.y;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class e_2 {
  private e_2() {
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static y p(Fragment fragment, KClass viewModelClass, Function0 storeProducer, Function0 factoryProducer) {
    return new y(FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer, factoryProducer));
  }
}
