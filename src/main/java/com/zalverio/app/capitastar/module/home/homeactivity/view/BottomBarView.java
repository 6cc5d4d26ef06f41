/*
 * Horizontal bar that inflates one tab view per BottomBarItem and turns taps into selection
 * changes. A tap reports onTabTapped and highlights the tab at once. Selection is then either
 * decided immediately or decided when a scale animation ends. A refusal from canSelectTab
 * schedules a restore that re-highlights the previous selectedIndex after 800 ms. setAdapter must
 * run before any tap, since it creates the handler and the child views whose order matches the
 * item indexes.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.Arrays;
import java.util.List;

import app.home.tabs.TabProvider;

/**
 * Custom bottom navigation bar view.
 * Provides an animated bottom bar with support for:
 * - Adding tabs from an adapter
 * - Tracking selected tab
 * - Scale animation on tab tap
 * - Custom listeners to handle tab tap, reselect, and tab change permissions
 */
public class BottomBarView  extends LinearLayout {


    /**
     * Raw list of items; populateTabs casts each element to BottomBarItem, so any other element
     * type throws ClassCastException when the tabs are built.
     */
    private List items;
    private Context context;

    /**
     * Created only in populateTabs, so restores can be posted or cancelled only after setAdapter
     * has run.
     */
    private Handler handler;
    /**
     * Called without null checks on every tap, so it must be set before the user can tap.
     */
    private BottomBarListener listener;

    /**
     * -1 means no tab is selected; highlightTab(-1) finds no child and only clears the style of
     * every tab.
     */
    private int selectedIndex = -1;
    /**
     * When true, the next accepted tap skips onTabTapped; any tap that gets past the
     * running-animation check resets it to false.
     */
    private boolean ignoreTap = false;
    private TabProvider adapter;
    private boolean tabsEnabled;
    private boolean scanReceiptEnabled;

    /**
     * Held as one instance so that removeCallbacks in cancelRestore matches the Runnable that
     * postRestoreDelayed posted.
     */
    private Runnable restoreTask = this::restoreSelection;

    private void cancelRestore() {
        handler.removeCallbacks(restoreTask);
    }

    private void initialize(Context context, AttributeSet attr) {
        this.context = context;
        scanReceiptEnabled = AppConfigHelper.isShowEarnStarDollars(context);
    }

    private void populateTabs() {
        // Removes old tab views so that calling setAdapter again does not append duplicates.
        removeAllViews();
        handler = new Handler(Looper.getMainLooper());

        if (items != null) {
            for (int index = 0; index < items.size(); ++index) {
                BottomBarItem item = (BottomBarItem) items.get(index);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The view is inflated with attachToRoot false and then added, so its child
                // position equals the item index, which every getChildAt call relies on.
                View itemView = inflater.inflate(R.layout.item_bottombar, this, false);

                ImageView icon = itemView.findViewById(R.id.bottom_bar_tab_ico);
                icon.setImageResource(item.getIconResId());

                TextView title = itemView.findViewById(R.id.bottom_bar_tab_text);
                title.setText(item.getTitle());

                addView(itemView);

                // Each tab owns its own animator, which scales from 0.8 up to 1.2 and settles at
                // 1.0 over 600 ms.
                ValueAnimator iconAnimator = ValueAnimator.ofFloat(0.8F, 1.2F, 1.0F);
                iconAnimator.setDuration(600L);

                iconAnimator.addUpdateListener(animation -> {
                    float value = (Float) animation.getAnimatedValue();
                    icon.setScaleX(value);
                    icon.setScaleY(value);
                });

                final int tabIndex = index;
                iconAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                        // Skips the selection decision if the bar was detached while the animation
                        // ran.
                        if (BottomBarView.this.isAttachedToWindow()) {
                            if (tabIndex != BottomBarView.this.selectedIndex) {
                                // Same gate as the no-animation path in onTabClicked; the tab is
                                // already highlighted, so a refusal only schedules a return to the
                                // old selection.
                                if (!BottomBarView.this.listener.canSelectTab(tabIndex)) {
                                    BottomBarView.this.postRestoreDelayed();
                                    return;
                                }

                                BottomBarView.this.selectedIndex = tabIndex;
                            } else {
                                BottomBarView.this.listener.onTabReselected(tabIndex);
                            }

                        }
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }
                });

                itemView.setOnClickListener((view) -> {
                    onTabClicked(iconAnimator, tabIndex, view);
                });

            }
        }
    }

    private void onTabClicked(ValueAnimator iconAnimator, int index, View view) {

        // Called before the running-animation check, so it also applies to taps that are then
        // ignored.
        ViewTextUtils.disableViewTemporarily(view);

        // If animation is currently running, ignore taps
        if (iconAnimator.isRunning()) return;

        if (!ignoreTap) {
            listener.onTabTapped(index);
        }

        ignoreTap = false;
        // Drops a restore still pending from an earlier refused tap, so it cannot overwrite the
        // highlight applied next.
        cancelRestore();
        highlightTab(index);

        // Without animation, the decision is made now. Example: selectedIndex is 0 and the user
        // taps tab 2, but canSelectTab(2) returns false; tab 2 stays highlighted for 800 ms, then
        // restoreSelection highlights tab 0 again.
        if (!listener.shouldAnimateTab(index)) {
            if (index != selectedIndex) {
                if (!listener.canSelectTab(index)) {
                    postRestoreDelayed();
                    return;
                }
                selectedIndex = index;
            } else {
                listener.onTabReselected(index);
            }
            return;
        }

        // Selection is decided in onAnimationEnd, and further taps on this tab are ignored until
        // the 600 ms run ends.
        iconAnimator.start();
    }

    private void restoreSelection() {
        highlightTab(selectedIndex);
    }

    private void resetTabStyles() {
        for (int index = 0; index < this.getChildCount(); ++index) {
            View itemView = this.getChildAt(index);
            if (itemView != null) {
                ImageView icon = itemView.findViewById(R.id.bottom_bar_tab_ico);

                if(scanReceiptEnabled) {
                    icon.setColorFilter(getResources().getColor(R.color.ms_brownishGrey));
                } else {
                    icon.clearColorFilter();
                }

                icon.setSelected(false);

                CustomTextView title = itemView.findViewById(R.id.bottom_bar_tab_text);
                title.setSelected(false);
                TextViewCompat.setTextAppearance(title, R.style.Body_5_Dark_Grey_2);
            }
        }

    }

    private void highlightTab(int index) {
        // Resetting every tab first ensures that at most one tab looks selected.
        this.resetTabStyles();
        View view = this.getChildAt(index);
        if (view != null) {
            ImageView icon = view.findViewById(R.id.bottom_bar_tab_ico);

            if(scanReceiptEnabled) {
                icon.setColorFilter(getResources().getColor(R.color.ms_denim));
            } else {
                icon.clearColorFilter();
            }

            icon.setSelected(true);

            CustomTextView title = view.findViewById(R.id.bottom_bar_tab_text);
            title.setSelected(true);
            TextViewCompat.setTextAppearance(title, R.style.Body_5_Purple);
        }
    }

    private void postRestoreDelayed() {
        // restoreTask re-highlights whatever selectedIndex holds when it runs, not the value it
        // held when it was posted.
        handler.postDelayed(restoreTask, 800L);
    }

    public int getCurrentIndex() {
        return selectedIndex;
    }

    public void setCurrentIndex(int index) {
        selectedIndex = index;

        View view = getChildAt(index);
        if(view != null) {
            ImageView icon = view.findViewById(R.id.bottom_bar_tab_ico);
            // Skips restyling when the tab already looks selected; no listener method is called in
            // either case.
            if(!icon.isSelected()) {
                highlightTab(index);
            }
        }
    }

    public View getTabView(TabProvider.Tab tab) {
        // Returns null when no adapter is set or when the adapter does not contain the tab.
        if(adapter != null) {
            int index = adapter.indexOf(tab);
            if(index != -1) {
                return getChildAt(index);
            }
        }

        return null;
    }

    public void setTabsEnabled(boolean enabled) {
        tabsEnabled = enabled;
    }

    public boolean isTabsEnabled() {
        return tabsEnabled;
    }

    public boolean isScanReceiptEnabled() {
        return scanReceiptEnabled;
    }

    public void setActiveByPosition(int position) {
        // Compares against selectedIndex rather than the icon's state, and it does not notify the
        // listener.
        if (this.selectedIndex == position) return;

        selectedIndex = position;
        highlightTab(position);
    }

    public void setAdapter(TabProvider adapter) {
        this.adapter = adapter;
        // Replaces any list given through setItems before the tabs are rebuilt.
        this.items = Arrays.asList(adapter.createItems());
        populateTabs();
    }

    public void setBottomBarListener(BottomBarListener listener) {
        this.listener = listener;
    }

    public void setItems(List<BottomBarItem> items) {
        // Only stores the list; views are built only by populateTabs, which runs from setAdapter.
        this.items = items;
    }

    public void setScanReceiptEnabled(boolean enabled) {
        // Takes effect on the next reset or highlight; the current tab tints are not repainted
        // here.
        scanReceiptEnabled = enabled;
    }

    /**
     * Two-argument constructor, the form LayoutInflater uses when the bar is declared in XML.
     */
    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public void setItems(BottomBarItem... items) {
        this.items = Arrays.asList(items);
    }

    public static class BottomBarItem {

        private int iconResId;
        private String title;

        public BottomBarItem(int iconResId, String title) {
            this.iconResId = iconResId;
            this.title = title;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A true result from canSelectTab is the only way a new selection is committed; there is no
     * separate callback for a completed selection.
     */
    public interface BottomBarListener {

        void onTabReselected(int index);
        /**
         * Called for each tap that is not ignored because of a running animation, unless ignoreTap
         * is set, and before any selection decision.
         */
        void onTabTapped(int index);
        boolean canSelectTab(int index);
        boolean shouldAnimateTab(int index);
    }

}
