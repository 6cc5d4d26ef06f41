/*
 * Declares the single call that fills a DealDetailMainActivity's injected fields.
 */
package app.dealdetail.di;

import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;

public interface DealDetailActivityInjector {
  void inject(DealDetailMainActivity activity);
}
