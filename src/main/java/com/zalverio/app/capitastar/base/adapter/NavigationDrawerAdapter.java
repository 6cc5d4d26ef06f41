/*
 * Renders NavigationMenuItem rows in a RecyclerView in two kinds: a location row with two country
 * buttons, and a normal row with icon, HTML title, optional separator line and notification badge.
 * getItemViewType picks the kind from each item's type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. Taps go to one ItemClickListener: location buttons hand
 * over the tapped view, normal rows an id taken from the item's hashCode. setItems replaces the
 * whole list, while updateItemSubtitle and updateNotificationCount change single items in place
 * and refresh only those rows.
 */
package com.zalverio.app.capitastar.base.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.NavigationDrawerModel.NavigationMenuItem;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter{

    /**
     * setItems stores the caller's list itself, so the in-place updates below change items the
     * caller also holds. getItemCount treats null as empty.
     */
    private List<NavigationMenuItem> items = new ArrayList<>();

    private ItemClickListener listener;

    private Context context;
    /**
     * Set per adapter before rows are bound: true gives normal-row titles ms_whiteTwo, false gives
     * ms_black.
     */
    private boolean useLightText;

    public NavigationDrawerAdapter(Context context) {
        this.context = context;
    }

    public interface ItemClickListener {
        void onLocationClick(View v);

        void onItemClick(int itemId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavigationMenuItem item = items.get(position);
        if (holder instanceof NavigationDrawerLocationViewHolder) {
            NavigationDrawerLocationViewHolder locationViewHolder = (NavigationDrawerLocationViewHolder) holder;
            locationViewHolder.mMoreMenuBtnSingapore.setOnClickListener(locationClickListener);
            locationViewHolder.mMoreMenuBtnMalaysia.setOnClickListener(locationClickListener);
            highlightLocation(locationViewHolder.mMoreMenuBtnSingapore, locationViewHolder.mMoreMenuBtnMalaysia);

            // The title is replaced only when non-empty, so an empty title keeps whatever text the
            // view already had.
            if (!TextUtils.isEmpty(items.get(position).getTitle())) {
                locationViewHolder.tvLocationTitle.setText(Html.fromHtml(item.getTitle()));
            }
            // A line color shows and tints the separator. Without one the separator is removed
            // from the layout.
            if (!TextUtils.isEmpty(item.getLineColor())) {
                locationViewHolder.mLineSeparator.setVisibility(View.VISIBLE);
                locationViewHolder.mLineSeparator.setBackgroundColor(ViewColorUtils.parseColor(item.getLineColor()));
            } else {
                locationViewHolder.mLineSeparator.setVisibility(View.GONE);
            }

        } else {
            NavigationDrawerNormalViewHolder normalViewHolder = (NavigationDrawerNormalViewHolder) holder;
            normalViewHolder.mTitle.setTextColor(context.getResources().getColor(useLightText ? R.color.ms_whiteTwo : R.color.ms_black));
            bindIconAndTitle(normalViewHolder.mIcon, normalViewHolder.mTitle, item.getIconUrl(), item.getTitle());

            if (!TextUtils.isEmpty(item.getLineColor())) {
                normalViewHolder.mLineSeparator.setVisibility(View.VISIBLE);
                normalViewHolder.mLineSeparator.setBackgroundColor(ViewColorUtils.parseColor(item.getLineColor()));
            } else {
                normalViewHolder.mLineSeparator.setVisibility(View.GONE);
            }

            // A count of zero or less uses INVISIBLE rather than GONE, so the badge keeps its
            // space in the row.
            if (item.getNotificationCount() > 0) {
                normalViewHolder.mTvNotification.setVisibility(View.VISIBLE);
                normalViewHolder.mTvNotification.setText(String.valueOf(item.getNotificationCount()));
            } else {
                normalViewHolder.mTvNotification.setVisibility(View.INVISIBLE);
            }

            // The lambda captures this bind's item, so a recycled row reports the item it now
            // shows.
            normalViewHolder.itemView.setOnClickListener(v -> onItemClicked(item, v));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the normal layout.
        if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_navigation_drawer_item_location, parent, false);
            return new NavigationDrawerLocationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_navigation_drawer_item_normal, parent, false);
            return new NavigationDrawerNormalViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 1 = location row, 2 = normal menu row
    @Override
    public int getItemViewType(int position) {
        // A null type compares unequal and so gives a normal row.
        if ("Location".equalsIgnoreCase(items.get(position).getType())) {
            return 1;
        } else {
            return 2;
        }
    }

    private void bindIconAndTitle(ImageView viewImage, TextView viewTitle, String urlImage, String title) {

        if (!TextUtils.isEmpty(urlImage)) {
            // Local drawables are referenced as "R.drawable.<name>"
            if (urlImage.startsWith("R.drawable.")) {
                // The pattern is a regular expression that removes the prefix and a .png or .jpg
                // ending, so "R.drawable.ic_home.png" becomes "ic_home". That name is then looked
                // up as a drawable in this package, and getIdentifier returns 0 for an unknown
                // name.
                String drawableName = urlImage.replaceAll("R.drawable.|.png|.jpg", "");
                int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                viewImage.setImageResource(resId);

            } else {
                ImageUtils.loadImageWithGlide(context, viewImage, urlImage, R.drawable.logo_capitastar_square);
            }
        } else {
            // Clearing the drawable stops a recycled row from showing the previous item's icon.
            viewImage.setImageDrawable(null);
        }

        // Titles may contain HTML markup. An empty title clears the text view.
        if (!TextUtils.isEmpty(title)) {
            viewTitle.setText(Html.fromHtml(title));
        } else {
            viewTitle.setText("");
        }
    }

    /**
     * The id is the item's hashCode, so receivers must compare it with hashCode values of the same
     * items.
     */
    private void onItemClicked(NavigationMenuItem menuItem, View v) {
        if (listener != null) {
            listener.onItemClick(menuItem.hashCode());
        }
    }

    /**
     * One instance serves both buttons of every location row. The receiver tells them apart by the
     * view it is given.
     */
    private View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onLocationClick(view);
            }
        }
    };

    class NavigationDrawerLocationViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title_section_location)
        TextView tvLocationTitle;

        @BindView(R.id.line_separator_location_item)
        View mLineSeparator;

        @BindView(R.id.more_menu_btn_singapore)
        LinearLayout mMoreMenuBtnSingapore;

        @BindView(R.id.more_menu_btn_malaysia)
        LinearLayout mMoreMenuBtnMalaysia;

        NavigationDrawerLocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class NavigationDrawerNormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ic_header_item)
        ImageView mIcon;

        @BindView(R.id.name_header_item)
        TextView mTitle;

        @BindView(R.id.line_separator_normal_item)
        View mLineSeparator;

        @BindView(R.id.menu_counter_tv)
        TextView mTvNotification;

        NavigationDrawerNormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<NavigationMenuItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Exactly "MY" selects the Malaysia button; any other code, including null or empty, selects
     * Singapore. The selected button is fully opaque with the bg_location_selected background, and
     * the other drops to 40% opacity with no background. When the feature switch is off, the
     * Malaysia button is hidden whatever its highlight.
     */
    private void highlightLocation(View mMoreMenuBtnSingapore, View mMoreMenuBtnMalaysia) {
        String country = !TextUtils.isEmpty(UserManager.getInstance().getCredentials().getCountryCode()) ? UserManager.getInstance().getCredentials().getCountryCode() : "";
        if ("MY".equals(country)) {
            mMoreMenuBtnSingapore.setAlpha(0.4f);
            mMoreMenuBtnMalaysia.setAlpha(1f);
            mMoreMenuBtnSingapore.setBackground(null);
            mMoreMenuBtnMalaysia.setBackground(context.getResources().getDrawable(R.drawable.bg_location_selected));
        } else {
            mMoreMenuBtnMalaysia.setAlpha(0.4f);
            mMoreMenuBtnSingapore.setAlpha(1f);
            mMoreMenuBtnMalaysia.setBackground(null);
            mMoreMenuBtnSingapore.setBackground(context.getResources().getDrawable(R.drawable.bg_location_selected));
        }

        if (AppConfigHelper.isFeatureSwitchOff(context)) {
            mMoreMenuBtnMalaysia.setVisibility(View.GONE);
        } else {
            mMoreMenuBtnMalaysia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes no notify call, so it only affects rows bound afterwards. BaseCapitaDrawerActivity
     * sets it before attaching the adapter.
     */
    public void setUseLightText(boolean useLightText) {
        this.useLightText = useLightText;
    }

    /**
     * Stores the value as the item's line color and rebinds that one row. index must lie within
     * the list, or List.get throws IndexOutOfBoundsException.
     */
    public void updateItemSubtitle(int index, String subtitle) {
        items.get(index).setLineColor(subtitle);
        notifyItemChanged(index);
    }

    /**
     * Every item whose key matches "notifications", ignoring case, gets the count and is rebound.
     * A null list is skipped by the loop condition, and a count of 0 hides the badge at bind time.
     */
    public void updateNotificationCount(int notificationCount) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if ("notifications".equalsIgnoreCase(items.get(i).getKey())) {
                items.get(i).setNotificationCount(notificationCount);
                notifyItemChanged(i);
            }
        }

    }

}
