/*
 * Declares a view callback that loads vouchers by type, optionally refreshing, and reports paging
 * and loading state.
 */
package app.dranoto.list;

import app.ui.base.ViewCallback;

public abstract interface ForOtherPresenter
  extends ViewCallback
{
  public abstract boolean hasMore();
  
  public abstract boolean isLoading();
  
  public abstract void loadVouchers(String type, boolean refresh);
}
