/*
 * Draws the closed spinner and its drop-down with the same bind method, so both show the flag and
 * code alike. isEnabled requires both the adapter-wide switch and the entry's own flag. Each
 * setter calls notifyDataSetChanged so the rows redraw with the new style or state.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.List;

import app.region.RegionEntry;

/**
 * Rows of the country-code spinner: each RegionEntry's flag icon beside its code, in the item
 * style. Entries that are not enabled, or all of them while the spinner is disabled, can't be
 * picked.
 */
public class CountryCodeAdapter extends ArrayAdapter<RegionEntry> {

    private int itemStyle;
    /**
     * Starts true, so entries are pickable by their own flag until setItemsEnabled(false).
     */
    private boolean itemsEnabled = true;

    public CountryCodeAdapter(Context context, int resource, List<RegionEntry> items) {
        super(context, resource, items);
    }

    public void setItemStyle(int itemStyle) {
        this.itemStyle = itemStyle;
        notifyDataSetChanged();
    }

    public void setItemsEnabled(boolean enabled) {
        this.itemsEnabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Short-circuits: while the switch is off the entry is never read.
        return itemsEnabled && getItem(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView);
    }

    private View bind(int position, View convertView) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is made with no
        // layout parameters.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        // Zero means no style, so the row keeps the appearance it already had, including one set
        // while it served another position.
        if (itemStyle != 0) {
            TextViewCompat.setTextAppearance(row, itemStyle);
        }
        // Eight density-independent pixels in pixels; at density 2.0 that is 16, used on every
        // side and between icon and text.
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        RegionEntry entry = getItem(position);
        row.setText(entry.getRegionCode());
        // The icon goes on the start side (left in left-to-right layouts, right in right-to-left);
        // the zeros leave the other sides empty.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.getResIcon(), 0, 0, 0);
        // Draws rows that can't be picked in their disabled look.
        row.setEnabled(isEnabled(position));
        return row;
    }
}
