/*
 * Spinner of country-code entries, each a RegionEntry pairing a drawable id (0 when none) with a
 * label string. Entries come either from XML attributes read once in the constructor, where a
 * parallel array of drawable names is resolved to ids, or later from setCountryCodes. Both paths
 * wrap the list in a CountryCodeAdapter that carries the same item style. The background helpers
 * swap between a grey-bordered and a red-bordered drawable, and setEnabled passes the state on to
 * the adapter's items.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.capitamallsasia.capitastar.R;

import java.util.ArrayList;
import java.util.List;

import app.region.RegionEntry;
import app.resources.StyleableConstants;

import adapters.CountryCodeAdapter;

public class CustomSpinner extends Spinner {
    private Context context;
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Holds RegionEntry objects. It is rebuilt from scratch by buildItems and by setCountryCodes.
     */
    private ArrayList items;
    private CountryCodeAdapter adapter;
    private CharSequence[] labels;
    private CharSequence[] drawableNames;
    /**
     * Resource id of the item style, 0 when the attribute is absent. It is handed to every adapter
     * this class creates.
     */
    private int itemStyle;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableConstants.CustomSpinner, 0, 0);
        try {
            drawableNames = typedArray.getTextArray(StyleableConstants.CustomSpinner_drawables);
            labels = typedArray.getTextArray(StyleableConstants.CustomSpinner_country_codes);
            itemStyle = typedArray.getResourceId(11, 0);
        } finally {
            typedArray.recycle();
        }
        // Runs after recycle because the text arrays were already copied into fields inside the
        // try block.
        buildItems();
    }

    private void buildItems() {
        items = new ArrayList();
        if (labels != null) {
            // drawableNames is read at each label's index, so when it is present it must have at
            // least as many entries as labels.
            for (int index = 0; index < labels.length; index++) {
                int drawableCode = 0;
                if (drawableNames != null) {
                    // getIdentifier yields 0 when no drawable has that name, so an unknown name
                    // gives an entry with no icon rather than failing.
                    drawableCode = context.getResources().getIdentifier(drawableNames[index].toString(), "drawable", context.getPackageName());
                }
                RegionEntry entry = new RegionEntry(drawableCode, labels[index].toString());
                items.add(entry);
            }
        }
        // An adapter is installed only when at least one label exists; with no labels the adapter
        // field stays null.
        if (!items.isEmpty()) {
            adapter = new CountryCodeAdapter(getContext(), 0, items);
            adapter.setItemStyle(itemStyle);
            setAdapter(adapter);
        }
    }

    public void applyNormalBackground(boolean enabled) {
        setBackgroundResource(R.drawable.bg_white_border_grey_radius_4dp);
    }

    public void resetBackground() {
        applyNormalBackground(true);
    }

    public void applyErrorBackground() {
        setBackgroundResource(R.drawable.bg_white_border_red_radius_4dp);
    }

    /**
     * Requires a selection: with an empty adapter getSelectedItem returns null and the call fails.
     */
    public String getCountryCode() {
        RegionEntry entry = (RegionEntry) getSelectedItem();
        return entry.getRegionCode();
    }

    /**
     * Replaces every entry with text-only ones (drawable id 0). Unlike buildItems, it installs an
     * adapter even for a null or empty list.
     */
    public void setCountryCodes(List<String> values) {
        items = new ArrayList();
        if (values != null) {
            for (int index = 0; index < values.size(); index++) {
                RegionEntry entry = new RegionEntry(0, values.get(index));
                items.add(entry);
            }
        }
        adapter = new CountryCodeAdapter(getContext(), 0, items);
        adapter.setItemStyle(itemStyle);
        setAdapter(adapter);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The adapter can be null when the XML gave no labels; requiring non-empty items guards
        // this, since every path that fills items also creates an adapter.
        if (items != null && !items.isEmpty()) {
            adapter.setItemsEnabled(enabled);
        }
    }
}
