package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnResultModel;

import app.ui.base.ContextProvider;

import java.util.List;

/**
 * Burn presenter callbacks. Result, failure and session timeout each open the result screen with
 * their own result type.
 */
public interface ProcessingSelectedVoucherView extends ContextProvider {
  void showBurnResult(List result, List failedResult, BurnResultModel burnResult);

  void showBurnFailure();

  void showSuspendedDialog();

  void showUnsupportedLocation();

  void showSessionTimedOutResult();

  void showRetryDialog();
}
