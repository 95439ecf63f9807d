/*
 * Returns the ViewModelStoreOwner supplied through the LocalTheme composition local. When none is
 * supplied, it falls back to the owner found from the View held in CompositionLocals.sixthLocal.
 * Each branch opens its own group key, so the composer can tell which path ran.
 */
package unnamed;

import android.view.View;

public abstract class ThemeProvider {
  public static final Transformer2 LocalTheme =  new Transformer2(
          new SpecConfig(4));

  public static ViewModelStoreOwner currentTheme(Composer composer) {
    ViewModelStoreOwner nullabilityChecker = ((ViewModelStoreOwner) composer.consume(LocalTheme));
    if (nullabilityChecker == null) {
      composer.startGroup((1260197608));
      nullabilityChecker = Objects2.fromView(((View) composer.consume(CompositionLocals.sixthLocal)));
    } else {
      composer.startGroup(1260196492);
    }
    composer.endGroup(false);
    return (ViewModelStoreOwner)nullabilityChecker;
  }
}
