/*
 * Shows a campaign's actions as item_action_list rows and forwards row taps to an
 * OnActionClickListener. setItems swaps in the whole list and redraws every row. onBindViewHolder
 * hands each position to bindItem, which sets the row's look from the action's status string, its
 * disable flag and its completion count. Status is compared case-insensitively with "Completed",
 * "Out Of Stock" and "Fully Redeemed"; any other status is shown as an open, tappable action.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.zalverio.app.capitastar.module.campaigndetail.model.ActionListModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomRadioButton;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionListAdapter extends RecyclerView.Adapter {

  /**
   * Must hold ActionListModel elements, because bindItem casts each one. setItems can make it
   * null, which getItemCount guards against.
   */
  private List items = new ArrayList();

  /**
   * Used to apply the text appearances in bindItem.
   */
  private Context context;

  /**
   * May be null, in which case taps reach no listener.
   */
  private OnActionClickListener listener;

  public ActionListAdapter(Context context, OnActionClickListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public ActionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_action_list, parent, false);
    return new ActionListHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ActionListHolder) holder, position);
  }

  @Override
  public int getItemCount() {
    // setItems accepts null, so a null list is reported as empty instead of failing.
    if (items == null) {
      return 0;
    }
    return items.size();
  }

  class ActionListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.container_item)
    RelativeLayout mContainerItem;

    @BindView(R.id.checkbox)
    CustomRadioButton mCheckbox;

    @BindView(R.id.action_name)
    TextView mActionName;

    @BindView(R.id.container_description)
    RelativeLayout mContainerDesc;

    @BindView(R.id.action_description)
    TextView mActionDescription;

    @BindView(R.id.action_status)
    TextView mActionStatus;

    @BindView(R.id.btn_next)
    ImageView mBtnNext;
    @BindView(R.id.bottom_divider)
    View mDivider;
    @BindView(R.id.text_completion_count)
    TextView mCompletionCount;

    public ActionListHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void setItems(List items) {
    // The list is stored as given, not copied. Every row is rebound because no finer change is
    // reported.
    this.items = items;
    notifyDataSetChanged();
  }


  public void bindItem(ActionListHolder holder, int position) {
    // Throws ClassCastException if the element is not an ActionListModel.
    ActionListModel actionListModel = (ActionListModel) items.get(position);
    holder.mActionName.setText(actionListModel.getActionName());

    // Whitespace-only descriptions count as empty: "  " trims to "" and hides the container. The
    // untrimmed text is what gets displayed.
    if (actionListModel.getActionDescription() != null && !TextUtils.isEmpty(actionListModel.getActionDescription().trim())) {
      holder.mContainerDesc.setVisibility(View.VISIBLE);
      holder.mActionDescription.setText(actionListModel.getActionDescription());
    } else {
      holder.mContainerDesc.setVisibility(View.GONE);
    }

    boolean isCompleted =
        "Completed".equalsIgnoreCase(actionListModel.getActionStatus());
    boolean isOutOfStock =
        "Out Of Stock".equalsIgnoreCase(actionListModel.getActionStatus());

    boolean isFullyRedeemed =
            "Fully Redeemed".equalsIgnoreCase(actionListModel.getActionStatus());

    boolean isDisabled = actionListModel.isDisableAction();


    // A null or empty count hides the text with INVISIBLE, which keeps its space in the layout.
    // The fully redeemed branch below overrides this with GONE.
    if (!TextUtils.isEmpty(actionListModel.getDisplayCompletedCount())) {
      holder.mCompletionCount.setText(actionListModel.getDisplayCompletedCount());
      holder.mCompletionCount.setVisibility(View.VISIBLE);
    } else {
      holder.mCompletionCount.setVisibility(View.INVISIBLE);
    }

    // A completed action shows a ticked, locked checkbox. Other actions are unticked and stay
    // enabled unless out of stock. Both branches set checked and enabled, so a recycled holder
    // does not keep an earlier row's state.
    if (isCompleted) {
      holder.mCheckbox.setChecked(true);
      holder.mCheckbox.setEnabled(false);
    } else {
      holder.mCheckbox.setChecked(false);
      holder.mCheckbox.setEnabled(!isOutOfStock);
    }
    // Fully redeemed overrides the settings above. The row and checkbox are disabled, and the
    // count and next arrow are removed. Only this branch shows the status label.
    if(isFullyRedeemed){
      holder.mContainerItem.setEnabled(false);
      holder.mCompletionCount.setVisibility(View.GONE);
      holder.mBtnNext.setVisibility(View.GONE);
      holder.mActionName.setTextAppearance(context, R.style.Heading_5_Grey);
      holder.mCheckbox.setEnabled(false);
      holder.mActionStatus.setVisibility(View.VISIBLE);
    } else {
      holder.mActionStatus.setVisibility(View.GONE);
      // Completed rows stay tappable unless the model's disable flag is set. The next arrow is
      // INVISIBLE rather than GONE, so it still takes up its space.
      if (isCompleted) {
        holder.mContainerItem.setEnabled(!isDisabled);
        holder.mCompletionCount.setEnabled(false);
        holder.mCompletionCount.setTextAppearance(context, R.style.Body_2_Dark_Grey);
        holder.mActionName.setTextAppearance(context, R.style.Heading_5_Grey);
        holder.mBtnNext.setVisibility(View.INVISIBLE);
      } else if (isOutOfStock) {
        // Out-of-stock rows are disabled and greyed the same way as completed ones.
        holder.mContainerItem.setEnabled(false);
        holder.mCompletionCount.setEnabled(false);
        holder.mCompletionCount.setTextAppearance(context, R.style.Body_2_Dark_Grey);
        holder.mActionName.setTextAppearance(context, R.style.Heading_5_Grey);
        holder.mBtnNext.setVisibility(View.INVISIBLE);
      } else {
        // Open action: everything is re-enabled and restyled, undoing any greying a recycled
        // holder carries from an earlier row.
        holder.mContainerItem.setEnabled(true);
        holder.mCompletionCount.setEnabled(true);
        holder.mCheckbox.setEnabled(true);
        holder.mCompletionCount.setTextAppearance(context, R.style.Body_2_White);
        holder.mBtnNext.setVisibility(View.VISIBLE);
        holder.mActionName.setTextAppearance(context, R.style.Heading_5_Black);
      }
    }

    // A new listener is set on every bind so it captures this position's model and flags. The
    // flags are fixed at bind time, so a change to the model only affects taps after the row is
    // rebound.
    holder.mContainerItem.setOnClickListener(view -> {
      dispatchItemClick(isCompleted, actionListModel, isDisabled, view);
    });

    // The divider is hidden only under the last row: with 3 items, position 2 equals 3 - 1 and
    // gets GONE.
    holder.mDivider.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * A not-completed action always reaches the listener; a completed one reaches it only when
   * isDisabled is false. For example, a completed and disabled row calls nothing.
   */
  private void dispatchItemClick(boolean isCompleted, ActionListModel actionListModel, boolean isDisabled, View view) {
    // Runs before the listener check, so it applies even when no listener is set.
    ViewTextUtils.disableViewTemporarily(view);
    if(this.listener != null) {
      if (!isCompleted) {
        this.listener.onActionClick(actionListModel);
      } else {
        if (!isDisabled) {
          this.listener.onActionClick(actionListModel);
        }
      }
    }
  }

  /**
   * Receives the model of the tapped row.
   */
  public interface OnActionClickListener {
    void onActionClick(ActionListModel model);
  }
}
