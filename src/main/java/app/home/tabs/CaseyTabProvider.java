/*
 * Maps four bottom-bar positions to tabs and back, and builds the four matching bar items, with
 * the fourth slot picked by a flag fixed at construction. tabAt, createItems and indexOf must stay
 * in step: the item at index i in createItems is the one tabAt(i) names, and indexOf returns i for
 * that tab.
 */
package app.home.tabs;

import android.content.Context;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView.BottomBarItem;

public class CaseyTabProvider extends TabProvider {

    /**
     * Set only in the constructor; setScanReceiptEnabled is not overridden here, so calls to it
     * through the base class leave this value unchanged.
     */
    boolean scanReceiptEnabled;

    public CaseyTabProvider(Context context, boolean scanReceiptEnabled) {
        super(context);
        this.scanReceiptEnabled = scanReceiptEnabled;
    }

    @Override
    public Tab tabAt(int position) {
        // Positions outside 0..3, negative ones included, fall back to EXPLORE rather than null;
        // for example tabAt(7) returns EXPLORE.
        switch (position) {
            case 0:
                return Tab.EXPLORE;
            case 1:
                return Tab.PAY;
            case 2:
                return Tab.ACTIVITY;

            case 3:
                if (scanReceiptEnabled) {
                    return Tab.SCAN_RECEIPT;
                } else {
                    return Tab.CASEY;
                }
            default:
                return Tab.EXPLORE;
        }
    }

    @Override
    public BottomBarItem[] createItems() {
        // The array order is the order tabAt uses: home, pay, activity, then either the
        // scan-receipt item or the CASEY item, depending on the flag.
        return new BottomBarItem[]{new BottomBarItem(R.drawable.navigation_bottom_bar_home_selector,
                context.getString(R.string.navigation_bottom_bar_browser)),
                new BottomBarItem(R.drawable.navigation_bottom_bar_pay_selector,
                        context.getString(R.string.navigation_bottom_bar_pay)),
                new BottomBarItem(R.drawable.navigation_bottom_bar_activity_selector,
                        context.getString(R.string.navigation_bottom_bar_activity)),
                scanReceiptEnabled
                        ? new BottomBarItem(R.drawable.navigation_bottom_bar_scan_receipt_selector,
                        context.getString(R.string.navigation_bottom_bar_scan_receipt))
                        : new BottomBarItem(R.drawable.navigation_bottom_bar_caseybot_selector,
                        context.getString(R.string.navigation_bottom_bar_casey))};
    }


    @Override
    public int indexOf(Tab tab) {
        if (tab == Tab.EXPLORE) {
            return 0;
        } else if (tab == Tab.PAY) {
            return 1;
        } else if (tab == Tab.ACTIVITY) {
            return 2;
        } else if (tab == (scanReceiptEnabled ? Tab.SCAN_RECEIPT : Tab.CASEY)) {
            return 3;
        }
        return super.indexOf(tab);
    }
}
