/*
 * Arranges mall names from setData into rows of up to numberColumn text views each, and gives any
 * name too wide for one column a row to itself. Rows are built only in relayoutItems, a
 * layout-change listener registered in the constructor, and only when the view's width changes, so
 * setData on its own does not redraw. When setLinkCallback was called before a rebuild, each name
 * becomes a clickable link that reports its own text to the callback.
 */
package com.zalverio.app.capitastar.module.dealdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.dealdetail.model.MallModel;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class MallItemLayoutList extends LinearLayout {

    /**
     * Items per row: a row is closed once it holds this many, and isTooWideForColumn divides the
     * width by it, so it must not be zero.
     */
    private int numberColumn = 2;
    /**
     * Raw list whose items are cast to MallModel during the rebuild; while it is null,
     * relayoutItems does nothing.
     */
    List data;
    private OnLinkClickListener linkCallback;
    /**
     * Read only when item views are built, so it affects rows built after setLinkCallback and not
     * rows already shown.
     */
    private boolean hasLinkCallback;
    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    public MallItemLayoutList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    /**
     * LinkMovementMethod lets link spans in the text react to taps; the text is then set again
     * through ViewTextUtils.setMultiFontText and link underlines are removed.
     */
    private void styleLinkView(Context context, TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ViewTextUtils.setMultiFontText(context, textView, text);
        ViewTextUtils.removeLinkUnderline(textView);
    }

    /**
     * Builds a single-line name view that is cut with an ellipsis at the end; with a link callback
     * it also gets link styling and a click listener that passes the name on.
     */
    private CustomTextView createItemView(String text) {
        CustomTextView textView = new CustomTextView(getContext());
        textView.setTextAppearance(getContext(), com.capitamallsasia.capitastar.R.style.Heading_5_Purple);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setText(text);
        if(hasLinkCallback) {
            styleLinkView(getContext(), textView, text);
            textView.setOnClickListener(v -> dispatchLinkClick(text, v));
        }
        return textView;
    }

    private void setupLayoutListener() {
        this.addOnLayoutChangeListener(this::relayoutItems);
    }

    /**
     * Measures a spare item view and compares its width with one column's share of this view's
     * width minus a padding dimension. For example, with width 600, 2 columns and padding 16, the
     * limit is 284, so a name 290 wide counts as too wide.
     */
    private boolean isTooWideForColumn(String text) {
        CustomTextView itemView = createItemView(text);
        itemView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int padding = getContext().getResources().getDimensionPixelSize(com.capitamallsasia.capitastar.R.dimen.dimen_size_8dp);
        return (getWidth() / numberColumn) - padding < itemView.getMeasuredWidth();
    }

    /**
     * Passes the item's text, not the clicked view, to the callback; does nothing when the
     * callback is null.
     */
    private void dispatchLinkClick(String text, View v) {
        if(linkCallback != null) {
            linkCallback.onLinkClick(text);
        }
    }

    // Rebuilds the rows when the width changes; an item too wide for one column gets a row of its own.
    private void relayoutItems(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout pass that keeps the same width leaves the existing rows as they are.
        if(data != null && (right - left) != (oldRight - oldLeft)) {
            this.removeAllViews();

            LinearLayout row = null;

            for(int i = 0; i < data.size(); i++) {
                MallModel mall = (MallModel) data.get(i);
                CustomTextView textView = createItemView(mall.getMallName());
                boolean isTooWideForColumn = isTooWideForColumn(mall.getMallName());
                // For example, with 2 columns and the names A, B (wide), C, D: A opens row 1, B
                // opens row 2 and stays alone, C opens row 3, and D joins C.
                if (row == null || row.getChildCount() == numberColumn || isTooWideForColumn) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    this.addView(row);
                }
                // Weight 1 with MATCH_PARENT makes the items in a row share its width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                int padding = getContext().getResources().getDimensionPixelSize(com.capitamallsasia.capitastar.R.dimen.dimen_size_1dp);
                params.bottomMargin = padding;
                textView.setLayoutParams(params);
                row.addView(textView);
                // Dropping the row makes the next item open a fresh one, so a wide item never
                // shares its row.
                if(isTooWideForColumn) {
                    row = null;
                }
            }
            // Asks for another layout pass so the newly added rows get measured.
            requestLayout();
        }
    }

    public int getNumberColumn() {
        return numberColumn;
    }

    /**
     * Only stores the list; rows appear at the next width change that relayoutItems sees.
     */
    public void setData(List<MallModel> data) {
        this.data = data;
    }

    /**
     * Must be called before the rows are built for link styling and click handling to apply.
     */
    public void setLinkCallback(OnLinkClickListener linkCallback) {
        this.hasLinkCallback = true;
        this.linkCallback = linkCallback;
    }

    public void setNumberColumn(int numberColumn) {
        this.numberColumn = numberColumn;
    }
}
