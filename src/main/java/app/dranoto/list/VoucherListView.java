/*
 * Declares a view callback exposing the voucher list, paging and loading flags, and the refreshing
 * state.
 */
package app.dranoto.list;

import app.ui.base.ViewCallback;

import java.util.List;

public abstract interface VoucherListView
  extends ViewCallback
{
  public abstract List getVouchers();
  
  public abstract boolean hasMore();
  
  public abstract boolean isLoading();
  
  public abstract void setRefreshing(boolean refreshing);
}
