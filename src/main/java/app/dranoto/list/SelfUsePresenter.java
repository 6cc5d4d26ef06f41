/*
 * Declares a view callback that loads vouchers by type and a day count, reporting paging and
 * loading state.
 */
package app.dranoto.list;

import app.ui.base.ViewCallback;

public abstract interface SelfUsePresenter
  extends ViewCallback
{
  public abstract boolean hasMore();
  
  public abstract boolean isLoading();
  
  public abstract void loadVouchers(String type, int expiryDays);
}
