/*
 * Lists campaign actions as rows, each with a name, a check state, an arrow and a divider.
 * setItems replaces the list and refreshes. Each bind treats an action as done when its completed
 * count is above zero; a done action checks the radio button, dims the row to half opacity, hides
 * the arrow and ignores taps. Taps on open actions go to the RewardActionListener with the
 * ActionListModel, which the interface receives as a BaseShortcutModel.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.module.campaigndetail.model.ActionListModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomRadioButton;

import java.util.List;

public class RewardDetailAdapter extends RecyclerView.Adapter {
    private RewardActionListener listener;
    private List items;
    private Context context;

    public RewardDetailAdapter(Context context, RewardActionListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Drops the tap when no listener is set or the action is already completed.
     */
    private void onItemClick(boolean disable, ActionListModel actionListModel, View view) {
        if (listener != null && !disable) {
            listener.onActionSelected(actionListModel);
        }
    }

    @Override
    public int getItemCount() {
        // Until setItems is called the list is null and the row count is zero.
        return items == null ? 0 : items.size();
    }

    public void bindItem(final RewardDetailViewHolder holder, int position) {
        final ActionListModel actionListModel = (ActionListModel) items.get(position);
        holder.mActionName.setText(actionListModel.getActionName());
        // Any count above zero marks the action done; zero or negative leaves it active. Both
        // branches below set alpha and arrow visibility, so a recycled row never keeps the
        // previous item's state.
        final boolean disable = actionListModel.getCompletedActionCount() > 0;
        holder.mCheckbox.setChecked(disable);

        if (disable) {
            holder.mContainerItem.setAlpha(0.5f);
            holder.mImArrow.setVisibility(View.GONE);
        } else {
            holder.mContainerItem.setAlpha(1f);
            holder.mImArrow.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the click listener, capturing this row's disable flag and model.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(disable, actionListModel, view);
        });

        // Only the last row hides its divider: with 4 items, position 3 hides it and positions 0
        // to 2 show it.
        holder.mBottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public RewardDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_list, parent, false);
        return new RewardDetailViewHolder(v);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardDetailViewHolder rewardDetailViewHolder = (RewardDetailViewHolder) holder;
        bindItem(rewardDetailViewHolder, position);
    }

    class RewardDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CustomRadioButton mCheckbox;
        @BindView(R.id.action_name)
        TextView mActionName;
        @BindView(R.id.btn_next)
        ImageView mImArrow;
        @BindView(R.id.container_item)
        RelativeLayout mContainerItem;
        @BindView(R.id.bottom_divider)
        View mBottomLine;

        public RewardDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface RewardActionListener {
        void onActionSelected(BaseShortcutModel shortcutModel);
    }
}
