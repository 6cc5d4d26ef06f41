/*
 * Builds a LinearLayout whose child 0 is a header text view and whose later children are
 * checkboxes created from a list of labels. The labels of checked boxes are kept in selectedItems.
 * Header text and text styles come from XML attributes read in the constructor. setData rebuilds
 * the boxes, and setSelectedItems and clearSelection change checked states. Each toggle goes
 * through one listener that notifies the callback and then updates selectedItems. Every loop over
 * children starts at index 1 because it assumes the header sits at index 0.
 */
package com.zalverio.app.capitastar.customviews.stampcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomCheckBox;
import app.resources.StyleableConstants;

import java.util.ArrayList;
import java.util.List;

import app.logging.AppLogger;

public class LinearCheckboxView extends LinearLayout {


    public interface SelectionCallback {
        void onSelectionChanged(boolean hasSelection);

        void onDataLoaded(View view);
    }

    private String headerText;
    private int headerStyle;
    private int itemStyle;
    private SelectionCallback callback;
    /**
     * Labels of checked boxes in the order they were checked, without duplicates; getItemsSelected
     * returns this same list, not a copy.
     */
    private List<String> selectedItems = new ArrayList<>();

    public LinearCheckboxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearCheckboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void addCheckBox(String str) {
        // Null or empty labels make no checkbox, so the child count can be lower than data size
        // plus one.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        CustomCheckBox checkBox = new CustomCheckBox(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
        checkBox.setLayoutParams(params);
        checkBox.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp),
                0,
                getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp),
                0);
        // A style of 0 means the attribute was absent, since readAttributes uses 0 as the default.
        if (itemStyle > 0) {
            checkBox.setTextAppearance(getContext(), itemStyle);
        }
        checkBox.setButtonDrawable(R.drawable.selector_checkbox_v7);
        checkBox.setText(str);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback runs before updateSelection, so selectedItems does not yet include
                // this toggle; hasCheckedChild reads the boxes, whose state has already changed.
                if (callback != null) {
                    callback.onSelectionChanged(hasCheckedChild());
                }
                updateSelection(buttonView, isChecked);
            }
        });
        addView(checkBox);
    }

    /**
     * Compares trimmed text without regard to case, so " stamp cards" matches "Stamp Cards".
     */
    private boolean containsItem(List<String> items, String item) {
        for (String str : items) {
            if (str.trim().equalsIgnoreCase(item.trim())) {
                return true;
            }
        }
        return false;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attrsArray = context.getTheme().obtainStyledAttributes(attrs, StyleableConstants.TextView, 0, 0);
        try {
            headerText = attrsArray.getString(StyleableConstants.TextView_labelName);
            headerStyle = attrsArray.getResourceId(StyleableConstants.TextView_labelTextAppearance, 0);
            itemStyle = attrsArray.getResourceId(StyleableConstants.TextView_labelSubTextAppearance, 0);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            attrsArray.recycle();
        }
    }

    private boolean hasCheckedChild() {
        // Index 0 is the header; a child that is not a CheckBox throws ClassCastException, which
        // is logged and skipped.
        for (int i = 1; i < getChildCount(); i++) {
            try {
                CheckBox checkBox = (CheckBox) getChildAt(i);
                if (checkBox.isChecked()) {
                    return true;
                }
            } catch (Exception e) {
                //Avoid TextView
                AppLogger.debug(e.toString());
            }
        }
        return false;
    }

    private void removeCheckBoxes() {
        // Keeps child 0 and removes every later child; with only one child the count is 0 and
        // nothing is removed.
        removeViews(1, getChildCount() - 1);
    }

    private void updateSelection(CompoundButton button, boolean added) {
        // Stores the box's own exact text, not the string given to setSelectedItems.
        String item = button.getText().toString();
        if (added) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            selectedItems.remove(item);
        }
    }

    public boolean hasBonusStar() {
        // Exact, case-sensitive match against the stored labels.
        return selectedItems.contains("Bonus STAR$");
    }

    public List<String> getItemsSelected() {
        return selectedItems;
    }

    public boolean hasTelleNia() {
        // Exact, case-sensitive match, unlike the matching in setSelectedItems.
        return selectedItems.contains("Stamp Cards");
    }

    public void clearSelection() {
        // Unchecking a checked box fires its listener, which calls onSelectionChanged; removing an
        // already cleared label does nothing.
        selectedItems.clear();
        for (int i = 1; i < getChildCount(); i++) {
            try {
                CheckBox checkBox = (CheckBox) getChildAt(i);
                checkBox.setChecked(false);
            } catch (Exception e) {
                //Avoid TextView
                AppLogger.debug(e.toString());
            }
        }
    }


    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public void setData(List<String> data) {
        // Null or empty data leaves the header, the boxes and the selection as they were.
        if (data == null || data.isEmpty()) {
            return;
        }
        CustomTextView textView = new CustomTextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (headerStyle > 0) {
            textView.setTextAppearance(getContext(), headerStyle);
        }
        textView.setText(headerText);
        // The header is appended before removal. On a later call the earlier header already sits
        // at index 0, so removeCheckBoxes drops this new one with the old checkboxes and the first
        // header stays. selectedItems is cleared along with the old checkboxes.
        addView(textView);
        removeCheckBoxes();
        // Removed boxes are not unchecked, so their listeners never run and their labels must be
        // cleared here.
        selectedItems.clear();
        for (String s : data) {
            addCheckBox(s);
        }
        if (callback != null) {
            // Runs after every box is added, so the callback sees the full rebuilt list.
            callback.onDataLoaded(this);
        }
    }

    public void setSelectedItems(List<String> selectedItems) {
        // Null or empty input returns early without unchecking anything, so this cannot clear the
        // selection; clearSelection does that.
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        for (int i = 1; i < getChildCount(); i++) {
            try {
                CheckBox checkBox = (CheckBox) getChildAt(i);
                String currentCheckedBoxText = checkBox.getText().toString();
                // Boxes missing from the list are unchecked; each real state change fires the
                // listener, which keeps selectedItems and the callback in step.
                checkBox.setChecked(containsItem(selectedItems, currentCheckedBoxText));
            } catch (Exception e) {
                //Avoid TextView
                AppLogger.debug(e.toString());
            }
        }
    }

}
