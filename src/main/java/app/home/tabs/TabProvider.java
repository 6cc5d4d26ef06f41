/*
 * Base for bottom-bar layouts: subclasses map positions to Tab values and build bar items from the
 * shared context. indexOf answers -1 and setScanReceiptEnabled does nothing unless a subclass
 * overrides them.
 */
package app.home.tabs;

import android.content.Context;

import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView.BottomBarItem;

public abstract class TabProvider {

    protected Context context;

    public TabProvider(Context context) {
        this.context = context;
    }

    public enum Tab {
        EXPLORE, PAY, SCAN_RECEIPT, ACTIVITY, CASEY
    }

    public abstract Tab tabAt(int position);

    public abstract BottomBarItem[] createItems();

    public int indexOf(Tab tab) {
        return -1;
    }

    public void setScanReceiptEnabled(boolean enabled) {
    }
}
