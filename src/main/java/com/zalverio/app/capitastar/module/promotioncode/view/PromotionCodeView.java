/*
 * Screen callbacks for loading, invalid code, suspension and success, plus a Context through
 * ContextProvider.
 */
package com.zalverio.app.capitastar.module.promotioncode.view;

import app.ui.base.ContextProvider;

public interface PromotionCodeView extends ContextProvider {
  void showInvalidCode(String message);
  void showSuspendedDialog();
  void showLoading();
  void hideLoading();
  void showSuccessDialog();
}
