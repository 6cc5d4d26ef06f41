/*
 * Maps bottom-bar positions to tabs and back for a layout without PAY or CASEY, with a
 * scan-receipt slot shown only while the flag is set. The flag starts false and is switched later
 * through setScanReceiptEnabled, and createItems and indexOf read it at call time. createItems
 * builds a new array on each call, so items built before a change keep the old count.
 */
package app.home.tabs;

import android.content.Context;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView.BottomBarItem;

public class DefaultTabProvider extends TabProvider {

    /**
     * Defaults to false, so the bar has two items until setScanReceiptEnabled(true) is called.
     */
    private boolean scanReceiptEnabled;

    public DefaultTabProvider(Context context) {
        super(context);
    }

    @Override
    public Tab tabAt(int position) {
        // tabAt does not read the flag: position 2 yields SCAN_RECEIPT, and any other position
        // outside 0..1 falls back to EXPLORE.
        switch (position) {
            case 0:
                return Tab.EXPLORE;
            case 1:
                return Tab.ACTIVITY;
            case 2:
                return Tab.SCAN_RECEIPT;
            default:
                return Tab.EXPLORE;
        }
    }

    @Override
    public BottomBarItem[] createItems() {
        // Both arrays start with home and then activity, matching positions 0 and 1; the third
        // item is present only while the flag is set.
        if (scanReceiptEnabled) {
            return new BottomBarItem[]{
                    new BottomBarItem(R.drawable.navigation_bottom_bar_home_selector,
                            context.getString(R.string.navigation_bottom_bar_browser)),
                    new BottomBarItem(R.drawable.navigation_bottom_bar_activity_selector,
                            context.getString(R.string.navigation_bottom_bar_activity)),
                    new BottomBarItem(R.drawable.navigation_bottom_bar_scan_receipt_selector,
                            context.getString(R.string.navigation_bottom_bar_scan_receipt))
            };
        } else {
            return new BottomBarItem[]{
                    new BottomBarItem(R.drawable.navigation_bottom_bar_home_selector,
                            context.getString(R.string.navigation_bottom_bar_browser)),
                    new BottomBarItem(R.drawable.navigation_bottom_bar_activity_selector,
                            context.getString(R.string.navigation_bottom_bar_activity)),
            };
        }
    }

    @Override
    public int indexOf(Tab tab) {
        // SCAN_RECEIPT maps to 2 only while the flag is set; otherwise it, PAY and CASEY fall through to -1.
        if (tab == Tab.EXPLORE) {
            return 0;
        } else if (tab == Tab.ACTIVITY) {
            return 1;
        } else if (tab == Tab.SCAN_RECEIPT && scanReceiptEnabled) {
            return 2;
        }
        return super.indexOf(tab);
    }

    @Override
    public void setScanReceiptEnabled(boolean enabled) {
        scanReceiptEnabled = enabled;
    }
}
