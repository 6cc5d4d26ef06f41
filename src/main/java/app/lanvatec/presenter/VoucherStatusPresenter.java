/*
 * Presenter contract for checking a voucher session's status and stopping that check.
 */
package app.lanvatec.presenter;

import app.ui.base.ViewCallback;

public interface VoucherStatusPresenter extends ViewCallback
{
  void pollProcessing(String sessionKey);

  void cancelPolling();
}
