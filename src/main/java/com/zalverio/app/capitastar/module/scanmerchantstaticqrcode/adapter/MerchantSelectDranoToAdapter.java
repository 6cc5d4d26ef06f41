/*
 * Shows a list of voucher models. Each row has a select button or, once chosen, plus and minus
 * controls that change the model's selected count in place. The models list is shared with the
 * caller and mutated directly. Each change re-binds its row with notifyItemChanged and then
 * notifies the optional OnSelectionChangedListener. getSelectedModels reads the same list to
 * return the models whose count is above zero.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantSelectDranoToModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantSelectDranoToAdapter extends RecyclerView.Adapter<MerchantSelectDranoToAdapter.ViewHolder> {
    private List<MerchantSelectDranoToModel> models;
    private Context context;

    private OnSelectionChangedListener listener;

    public MerchantSelectDranoToAdapter(List<MerchantSelectDranoToModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    /**
     * A model allowing only one voucher never enables the plus button; otherwise adding stops at
     * the allowed total. Example: total 3 with 2 selected gives true, 3 selected gives false, and
     * total 1 gives false whatever is selected.
     */
    private boolean canSelectMore(MerchantSelectDranoToModel model) {
        return model.getTotalCanSelectVoucher() > 1 &&
                model.getNumberVoucherSelected() < model.getTotalCanSelectVoucher();
    }

    private void selectVoucher(MerchantSelectDranoToModel model, int position, View view) {
        // The first tap sets the count to exactly 1, which swaps the select button for the plus
        // and minus controls on re-bind.
        model.setNumberVoucherSelected(1);
        notifyItemChanged(position);
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    private void increaseSelection(MerchantSelectDranoToModel model, int position, View view) {
        // Checked again here even though bindItem disables the button once the limit is reached.
        if (canSelectMore(model)) {
            model.setNumberVoucherSelected(model.getNumberVoucherSelected() + 1);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }

    private void decreaseSelection(MerchantSelectDranoToModel model, int position, View view) {
        // Going from 1 to 0 makes bindItem show the select button again and drops the model from
        // getSelectedModels.
        model.setNumberVoucherSelected(model.getNumberVoucherSelected() - 1);
        notifyItemChanged(position);
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return models != null ? models.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_burn_select_dranoto, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Returns a new list in adapter order; the models in it are the same objects the adapter keeps
     * changing.
     */
    public List<MerchantSelectDranoToModel> getSelectedModels() {
        List<MerchantSelectDranoToModel> list = new ArrayList<>();
        for (MerchantSelectDranoToModel model : models) {
            if (model.getNumberVoucherSelected() > 0) {
                list.add(model);
            }
        }
        return list;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        MerchantSelectDranoToModel model = models.get(position);
        viewHolder.name.setText(model.getName());
        if (model.getImageUrlDTO() != null) {
            ImageUtils.loadImageForDensity(context, viewHolder.imageView, model.getImageUrlDTO().getLow(), model.getImageUrlDTO().getHigh(),
                    model.getImageUrlDTO().getMedium(), R.drawable.logo_capitastar_deal_loading);
        }
        // Both texts are filled from the available total; the selected count goes into
        // voucherSelected below.
        viewHolder.availableVoucher.setText(context.getString(R.string.merchant_select_voucher_available, model.getTotalAvailableVoucher()));
        viewHolder.voucherRemain.setText(context.getString(R.string.merchant_select_voucher_total_info, model.getTotalAvailableVoucher()));
        viewHolder.voucherSelected.setText(String.valueOf(model.getNumberVoucherSelected()));

        if (canSelectMore(model)) {
            viewHolder.addBtn.setEnabled(true);
            viewHolder.addBtn.setImageResource(R.drawable.ic_button_plus_rectange_enable);
        } else {
            viewHolder.addBtn.setImageResource(R.drawable.ic_button_plus_rectange_disable);
            viewHolder.addBtn.setEnabled(false);
        }

        if (model.getNumberVoucherSelected() > 0) {
            viewHolder.btnSelect.setVisibility(View.GONE);
            viewHolder.viewOptionSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnSelect.setVisibility(View.VISIBLE);
            viewHolder.viewOptionSelect.setVisibility(View.GONE);
        }

        // Listeners are set on every bind and capture this position; because notifyItemChanged
        // re-binds the row, they are replaced with fresh ones after each change.
        viewHolder.btnSelect.setOnClickListener(view -> {
            selectVoucher(model, position, view);
        });

        viewHolder.addBtn.setOnClickListener(view -> {
            increaseSelection(model, position, view);
        });

        viewHolder.removeBtn.setOnClickListener(view -> {
            decreaseSelection(model, position, view);
        });
    }

    /**
     * Optional; with no listener set, counts still change but no one is told.
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_voucher)
        ImageView imageView;

        @BindView(R.id.tv_voucher_name)
        TextView name;

        @BindView(R.id.tv_total_available)
        TextView availableVoucher;

        @BindView(R.id.btn_tap_to_select)
        View btnSelect;

        @BindView(R.id.tv_total_info)
        TextView voucherRemain;

        @BindView(R.id.container_select)
        View viewOptionSelect;

        @BindView(R.id.btn_add)
        ImageView addBtn;

        @BindView(R.id.btn_sub)
        ImageView removeBtn;

        @BindView(R.id.tv_count)
        TextView voucherSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fired with no argument after each count change made through the row buttons; receivers call
     * getSelectedModels to read the new state.
     */
    public interface OnSelectionChangedListener {

        void onSelectionChanged();
    }
}
