/*
 * Presenter contract that queries a transaction's status by session key.
 */
package app.lanvatec.presenter;

import app.ui.base.ViewCallback;

public interface TransactionPresenter extends ViewCallback
{
  void pollTransaction(String sessionKey);
}
