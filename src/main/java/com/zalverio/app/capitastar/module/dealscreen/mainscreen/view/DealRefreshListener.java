/*
 * Refresh callback; MainDealFragment answers it by resetting all filters.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

public interface DealRefreshListener {
    void onRefresh();
}
