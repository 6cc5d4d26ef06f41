/*
 * Shows selectable malls as two-column grids of checkboxes, built in one of two modes. setMalls
 * adds a region header and a grid for each FilterModel, ties each checkbox to its MallModel's
 * selected flag and answers through getFilterSelected and uncheckAll. setMallsWithoutRegion adds
 * one header from the XML attributes plus a single grid of plain labels, records checked labels in
 * selectedItems and reports changes through SelectionCallback. hasCheckedCheckBox, clearSelection
 * and selectMatching reach the grid by position in the layout that setMallsWithoutRegion builds.
 */
package com.zalverio.app.capitastar.customviews.campaign;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.campaign.model.FilterModel;
import com.zalverio.app.capitastar.module.campaign.model.MallModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomCheckBox;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import app.logging.AppLogger;
import app.resources.StyleableConstants;

import java.util.ArrayList;
import java.util.List;

public class GridCheckboxView extends FrameLayout {

    private LinearLayout container;
    /**
     * Only the region-mode checkboxes are collected here; uncheckAll works on this list alone.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * The models passed to setMalls; getFilterSelected reads their selected flags.
     */
    private List<FilterModel> filters = new ArrayList<>();
    /**
     * Labels currently checked in the plain-label mode, in the order they were first checked, kept
     * free of duplicates by updateSelection.
     */
    private List<String> selectedItems = new ArrayList<>();
    private Context context;
    private SelectionCallback listener;
    private String headerText;
    /**
     * Text appearance resource ids from the XML attributes; 0 means none was given and the style
     * is left unchanged.
     */
    private int headerTextAppearance;
    private int itemTextAppearance;

    public interface SelectionCallback {
        void onLayoutReady(View container);
        void onSelectionChanged(boolean hasChecked);
    }

    public GridCheckboxView(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GridCheckboxView(@NonNull Context context, AttributeSet attributeSet, int defaultResValue) {
        super(context, attributeSet, defaultResValue);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_mall_filter, this);
        container  = rootView.findViewById(R.id.parent_container);
        readAttributes(context, attributeSet);
    }

    private void addCheckBox(ViewGroup parent, String item) {
        CheckBox checkBox = new CustomCheckBox(context, null);
        GridLayout.LayoutParams param = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        // Width 0 with a column weight of 1 makes both columns share the grid width equally.
        param.width = 0;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp);
        checkBox.setLayoutParams(param);
        int horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
        checkBox.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Only applied when the XML gave an item appearance; otherwise the checkbox keeps its
        // default text style.
        if(itemTextAppearance > 0) checkBox.setTextAppearance(context, itemTextAppearance);
        checkBox.setButtonDrawable(R.drawable.selector_checkbox_v7);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkedItem, boolean b) {
                // The callback learns whether any box is checked by reading the grid's checkboxes
                // directly, so it does not depend on selectedItems being updated yet.
                if(listener != null){
                    listener.onSelectionChanged(hasCheckedCheckBox());
                }

                // Selection is tracked by the checkbox label text, so two malls with the same name
                // share one entry.
                updateSelection(checkedItem, b);
            }
        });

        checkBox.setText(item);
        checkBox.setMaxLines(2);
        checkBox.setEllipsize(TextUtils.TruncateAt.END);

        parent.addView(checkBox);
    }

    private GridLayout createColumnGrid(List<String> malls){
        GridLayout gridLayout = new GridLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = this.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
        gridLayout.setLayoutParams(param);

        // Two columns unless there is just one item; rows round up, e.g. 5 items give 5 / 2 + 1 =
        // 3 rows, and 2 items give 1 row.
        int colCount = malls.size() > 1 ? 2 : 1;
        int rowCount = malls.size() > 2 ? (malls.size() / 2) + (malls.size() % 2 == 0 ? 0 : 1) : 1;

        gridLayout.setColumnCount(colCount);
        gridLayout.setRowCount(rowCount);

        for (int i = 0; i < malls.size(); i++) {
            addCheckBox(gridLayout, malls.get(i));
        }

        return gridLayout;
    }

    private GridLayout createMallGrid(List<MallModel> malls, int marginTop){
        GridLayout gridLayout = new GridLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = marginTop;
        gridLayout.setLayoutParams(param);

        int colCount = malls.size() > 1 ? 2 : 1;
        int rowCount = malls.size() > 2 ? (malls.size() / 2) + (malls.size() % 2 == 0 ? 0 : 1) : 1;

        gridLayout.setColumnCount(colCount);
        gridLayout.setRowCount(rowCount);

        for (int i = 0; i < malls.size(); i++) {
            CheckBox checkBox = createCheckBox(malls.get(i));
            // Kept in checkBoxes so uncheckAll can reach every region grid, not just the first
            // one.
            checkBoxes.add(checkBox);
            gridLayout.addView(checkBox);
        }

        return gridLayout;
    }

    private void addHeader(String title, boolean firstHeader){
        CustomTextView textView = new CustomTextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = firstHeader ? 0 : context.getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp);
        textView.setLayoutParams(param);
        textView.setTextAppearance(context, R.style.Heading_5_Black);

        textView.setText(ViewTextUtils.capitalize(title));

        container.addView(textView);
    }

    private CheckBox createCheckBox(MallModel mall){
        CheckBox checkBox = new CustomCheckBox(context, null);
        checkBox.setTextAppearance(context, R.style.Body_2_Dark_Grey);

        GridLayout.LayoutParams param = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        param.width = 0;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_21dp);
        checkBox.setLayoutParams(param);
        int horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
        checkBox.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        checkBox.setTextAppearance(context, R.style.Body_2_Dark_Grey);
        checkBox.setButtonDrawable(R.drawable.selector_checkbox_v4);
        checkBox.setText(mall.getMallName());
        checkBox.setMaxLines(2);
        checkBox.setEllipsize(TextUtils.TruncateAt.END);
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not write back into the model.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mall.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes straight into the MallModel, which is where getFilterSelected
                // reads the result.
                mall.setSelected(isChecked);
            }
        });

        return checkBox;
    }

    private boolean containsIgnoreCase(List<String> list, String itemText){
        for(String s : list){
            // Both sides are trimmed and case is ignored, e.g. " Mall A" matches "mall a".
            if(s.trim().equalsIgnoreCase(itemText.trim())){
                return true;
            }
        }
        return false;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleableConstants.TextView,
                0, 0);

        try {
            headerText = a.getString(StyleableConstants.TextView_labelName);
            // getResourceId returns 0 when an attribute is absent, which the > 0 checks elsewhere
            // treat as unset.
            headerTextAppearance = a.getResourceId(StyleableConstants.TextView_labelTextAppearance, 0);
            itemTextAppearance = a.getResourceId(StyleableConstants.TextView_labelSubTextAppearance, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            a.recycle();
        }
    }

    private boolean hasCheckedCheckBox(){
        try{
            // Relies on the layout from setMallsWithoutRegion: child 0 is the LinearLayout and its
            // child 1 is the grid; any other layout makes a cast fail, which is logged and gives
            // false.
            LinearLayout parent = (LinearLayout) container.getChildAt(0);
            GridLayout child = (GridLayout) parent.getChildAt(1);
            for (int i = 0; i < child.getChildCount(); i++) {
                CheckBox itemCheckBox = (CheckBox) child.getChildAt(i);
                if(itemCheckBox.isChecked()){
                    return true;
                }
            }
        }catch (Exception e){
            AppLogger.debug(e.toString());
        }

        return false;
    }

    private void updateSelection(CompoundButton item, boolean isChecked){
        String selectedItem = item.getText().toString();
        if(isChecked){
            if(!selectedItems.contains(selectedItem)){
                selectedItems.add(selectedItem);
            }
        }else{
            selectedItems.remove(selectedItem);
        }
    }

    /**
     * Walks every region's malls and collects checked names once each, so a mall listed under two
     * regions appears once.
     */
    public List<String> getFilterSelected(){
        List<String> result = new ArrayList<>();
        for(FilterModel model : filters) {
            for (MallModel item : (List<MallModel>) model.getMalls()) {
                if (item.isSelected() && !result.contains(item.getMallName())) {
                    result.add(item.getMallName());
                }
            }
        }
        return result;
    }

    public List<String> getItemsSelected(){
        // Hands back the internal list itself, so callers see later changes and any edit they make
        // changes this view's record.
        return selectedItems;
    }

    public void uncheckAll(){
        for (CheckBox checkBox : checkBoxes) {
            // Each uncheck fires the checkbox listener, which sets the matching MallModel back to
            // unselected.
            checkBox.setChecked(false);
        }
    }

    public void clearSelection() {
        try{
            // The list is emptied first; each uncheck below then fires the listener, which calls
            // onSelectionChanged and tries to remove the label again without effect.
            selectedItems.clear();
            LinearLayout parent = (LinearLayout) container.getChildAt(0);
            GridLayout child = (GridLayout) parent.getChildAt(1);
            for (int i = 0; i < child.getChildCount(); i++) {
                CheckBox itemCheckBox = (CheckBox) child.getChildAt(i);
                itemCheckBox.setChecked(false);
            }
        }catch (Exception e){
            AppLogger.debug(e.toString());
        }
    }

    public void selectMatching(List<String> items){
        try{
            LinearLayout parent = (LinearLayout) container.getChildAt(0);
            GridLayout child = (GridLayout) parent.getChildAt(1);
            if(items!= null){
                // An empty list returns early and leaves the current checks alone; a null list
                // does the same.
                if(items.isEmpty())return;
                for (int i = 0; i < child.getChildCount(); i++) {
                    try {
                        CheckBox itemCheckBox = (CheckBox) child.getChildAt(i);
                        // Checkboxes whose label is in the list are checked and all others
                        // unchecked, each change going through the listener to update
                        // selectedItems.
                        if(containsIgnoreCase(items, itemCheckBox.getText().toString())){
                            itemCheckBox.setChecked(true);
                        }else{
                            itemCheckBox.setChecked(false);
                        }
                    }catch (Exception e){
                        AppLogger.debug(e.toString());
                    }

                }
            }
        }catch (Exception e){
            AppLogger.debug(e.toString());
        }
    }

    public void setCallback(SelectionCallback listener){
        this.listener = listener;
    }

    public void setMalls(List<FilterModel> filters) {
        // Old views and the checkbox list are reset so a second call rebuilds the grids from
        // scratch.
        container.removeAllViews();
        checkBoxes.clear();
        this.filters = filters;

        for (int i = 0; i < filters.size(); i++) {
            FilterModel filterItem = filters.get(i);
            List<MallModel> malls = filterItem.getMalls();
            // A region with no mall list gets neither a header nor a grid.
            if(malls != null){
                addHeader(filters.get(i).getRegion(), i == 0);
                container.addView(createMallGrid(malls, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_12dp)));
            }

        }

    }

    public void setMallsWithoutRegion(List<String> malls) {
        container.removeAllViews();

        // This wrapper and its header must stay at these positions, since the grid lookups expect
        // container child 0 with the grid at its child 1.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new CustomTextView(getContext());
        if(headerTextAppearance > 0){
            textView.setTextAppearance(getContext(), headerTextAppearance);
        }
        textView.setText(headerText);

        linearLayout.addView(textView);

        linearLayout.addView(createColumnGrid(malls));

        container.addView(linearLayout);

        if(listener != null){
            // Called only after the grid is attached, so the listener receives a container that
            // already holds the new views.
            listener.onLayoutReady(container);
        }
    }

}
