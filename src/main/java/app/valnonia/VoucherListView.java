/*
 * Declares a view exposing its items as a list and an ordered map, with refresh.
 */
package app.valnonia;

import app.ui.base.ViewCallback;
import java.util.LinkedHashMap;
import java.util.List;

public interface VoucherListView extends ViewCallback {
    LinkedHashMap getItemMap();

    void refresh();

    List getItems();
}
