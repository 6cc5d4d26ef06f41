/*
 * Declares the wallet presenter contract: paged voucher fetching with refresh and reload flags,
 * the list and next-page query, a separate wallet load, sync state and a full reset.
 */
package app.dranoto.list;

import app.ui.base.ViewCallback;

import java.util.List;

public abstract interface WalletPresenter
  extends ViewCallback
{
  public abstract void fetchVouchers(boolean forceRefresh, boolean reload);
  
  public abstract List getVouchers();
  
  public abstract boolean hasNextPage();
  
  public abstract boolean isSynced();
  
  public abstract void loadWallet();
  
  public abstract void refreshSyncTime();
  
  public abstract void reset();
}
