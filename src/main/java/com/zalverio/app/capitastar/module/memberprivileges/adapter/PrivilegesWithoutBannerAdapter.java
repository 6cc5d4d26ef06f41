/*
 * Shows privileges without banners in a RecyclerView, one row per ItemPrivilegesWithoutBanner. The
 * owner hands in the list through setItems and a listener through setClickListener.
 * onCreateViewHolder inflates a row, and its holder binds the row's views with ButterKnife.
 * onBindViewHolder fills the text, icons and divider, then wires a tap on the row container to the
 * listener. setItems does not notify the adapter, so the caller has to request a refresh after
 * changing the list.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithoutBanner;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class PrivilegesWithoutBannerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list; every element must be an ItemPrivilegesWithoutBanner, since bindItem casts each
     * one, and null counts as zero rows.
     */
    private List items;
    /**
     * May stay null, and taps then reach no listener.
     */
    private SectionMembershipAdapter.SectionActionListener clickListener;

    public PrivilegesWithoutBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PrivilegesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_member_privileges_without_banner, parent, false);
        return new PrivilegesViewHolder(view);
    }

    public void setClickListener(SectionMembershipAdapter.SectionActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PrivilegesViewHolder) holder, position);
    }

    public void bindItem(PrivilegesViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so items is non-null whenever this
        // runs.
        ItemPrivilegesWithoutBanner itemPrivileges = (ItemPrivilegesWithoutBanner) items.get(position);

        //check if the line should be gone or not
        //last item don't have line
        if (position == getItemCount() - 1) {
            // With three items only position 2 hides the divider, and the else branch resets the
            // visibility because holders are recycled between positions.
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        holder.mPrivilegeText.setText(itemPrivileges.getMemberPrivilege());

        //load the next button icon only when one is set
        if (!TextUtils.isEmpty(itemPrivileges.getNextButtonIcon())) {
            ImageUtils.loadImageWithGlide(context, holder.mIconDetail, itemPrivileges.getNextButtonIcon(), 0);
        } else {
            // Clearing the drawable stops a recycled holder from showing the previous row's detail
            // icon.
            holder.mIconDetail.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(itemPrivileges.getLogoImage())) {
            // The square logo drawable is passed as the last argument here and is also set
            // directly when there is no logo URL.
            ImageUtils.loadImageWithGlide(context, holder.mIcon, itemPrivileges.getLogoImage(), R.drawable.logo_capitastar_square);
        } else {
            holder.mIcon.setImageResource(R.drawable.logo_capitastar_square);
        }

        // Each bind replaces the container's listener with one that captures this position's item.
        holder.mContainer.setOnClickListener(view->{
            onItemClick(itemPrivileges, view);
        });
    }

    /**
     * Runs on every tap of a row container, and the item reaches the listener only when one has
     * been set.
     */
    private void onItemClick(ItemPrivilegesWithoutBanner item, View clickedView) {
        ViewTextUtils.disableViewTemporarily(clickedView);
        if (clickListener != null) {
            clickListener.onPrivilegeClicked(item);
        }
    }

    /**
     * Inner, non-static class; ButterKnife.bind fills the annotated fields from the row view in
     * the constructor, so they are set once the holder is built.
     */
    public class PrivilegesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_privilege_text)
        CustomTextView mPrivilegeText;
        @BindView(R.id.image_privilege_icon)
        ImageView mIcon;
        @BindView(R.id.btn_show_privileges_detail)
        ImageView mIconDetail;
        @BindView(R.id.item_container)
        LinearLayout mContainer;
        @BindView(R.id.line)
        View mLine;

        public PrivilegesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
