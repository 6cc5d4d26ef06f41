package components;

import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealScreenFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.MainDealFragment;

/**
 * Injection entry point for the deal screen's fragments. build() returns this type.
 */
public interface StorageInjector {
  void inject(DealScreenFragment fragment);

  void inject(MainDealFragment fragment);
}
