/*
 * Shows see-all rows in a RecyclerView, one text row per ItemSeeAll. setItems swaps the list and
 * refreshes the whole adapter. Each bind reads the app configuration from shared preferences to
 * colour the title, then sets the privilege name. A tap on the whole row is sent to the listener
 * after disableViewTemporarily is called on that row.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemSeeAll;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class SeeAllAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Every element must be an ItemSeeAll because bindItem casts it, and null means no rows.
     */
    private List items;
    private SectionMembershipAdapter.SectionActionListener clickListener;

    public SeeAllAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NestedMembershipSeeAllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_see_all_member_privileges, parent, false);
        return new NestedMembershipSeeAllViewHolder(view);
    }

    public void setClickListener(SectionMembershipAdapter.SectionActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List items) {
        this.items = items;
        // Without this call the RecyclerView keeps showing rows for the old list until something
        // else refreshes it.
        notifyDataSetChanged();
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
        bindItem((NestedMembershipSeeAllViewHolder) holder, position);
    }

    public void bindItem(NestedMembershipSeeAllViewHolder holder, int position) {
        ItemSeeAll itemPrivileges = (ItemSeeAll) items.get(position);

        // The configuration is read under the key "App Configs Model" on every bind, so a change
        // there shows the next time a row is bound.
        AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        // If the configuration or its promotion labels are missing, the text keeps its current
        // colour, which on a recycled holder may be the one set for an earlier row.
        if (appConfig != null && appConfig.getPromotionLabels() != null) {
            AppConfig model = appConfig.getPromotionLabels();
            ViewColorUtils.applyTextColor(holder.mTittle, model.getModularSectionThemeColor());
        }

        // An empty privilege name clears the title text.
        if (!TextUtils.isEmpty(itemPrivileges.getMemberPrivilege())) {
            holder.mTittle.setText(itemPrivileges.getMemberPrivilege());
        } else {
            holder.mTittle.setText("");
        }

        // The listener is set on the whole row view, and each bind replaces it with one that
        // captures this item.
        holder.itemView.setOnClickListener(view->{
            onItemClick(itemPrivileges, view);
        });
    }

    private void onItemClick(ItemSeeAll item, View clickedView) {
        ViewTextUtils.disableViewTemporarily(clickedView);
        if (clickListener != null) {
            clickListener.onPrivilegeClicked(item);
        }
    }

    /**
     * Holds the single title view, which ButterKnife binds in the constructor.
     */
    public class NestedMembershipSeeAllViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_see_all)
        TextView mTittle;

        public NestedMembershipSeeAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
