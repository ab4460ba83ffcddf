// Stand-in for an obfuscated name: androidx.lifecycle.ViewModelLazy, a kotlin.Lazy; a() is getValue().
package c.o;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

public final class y implements Lazy<ViewModel> {
  private final Lazy<? extends ViewModel> lazy;

  public y(Lazy<? extends ViewModel> lazy) {
    this.lazy = lazy;
  }

  public Object a() {
    return getValue();
  }

  @Override
  public ViewModel getValue() {
    return lazy.getValue();
  }

  @Override
  public boolean isInitialized() {
    return lazy.isInitialized();
  }
}
