/*
 * Shows a list of voucher groups, one row per VoucherGroupModel, with the group's image, its title
 * and an "Nx selected" count. RecyclerView calls onCreateViewHolder to inflate a row, and the
 * row's holder binds its views through ButterKnife. RecyclerView then calls onBindViewHolder,
 * which casts the holder and delegates to bindHolder. The group list is shared state supplied
 * through setGroups; until it is set, the adapter reports zero items.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.adapter;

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
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherGroupModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import java.util.List;

/**
 * List of selected vouchers
 */
public class SelectedVouchersAdapter extends RecyclerView.Adapter
{
    private Context         context;
    private List<VoucherGroupModel> groups;

    public SelectedVouchersAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Returns without touching the holder when groups or context is null, so the row keeps
     * whatever it showed last.
     */
    public void bindHolder(ProcessingVouchersHolder holder, int position)
    {
        if (groups == null || context == null)
        {
            return;
        }

        VoucherGroupModel model = groups.get(position);
        if(model.getImagesUrl() != null){
            // The high, medium and low URLs go to ImageUtils in that order, with the square logo
            // as placeholder; a group with no ImagesUrl shows the logo directly.
            ImageUtils.loadImageForDensity(context, holder.voucherImage, model.getImagesUrl().getHigh(), model.getImagesUrl().getMedium(), model.getImagesUrl().getLow(), R.drawable.logo_capitastar_square);
        }else{
            holder.voucherImage.setImageResource(R.drawable.logo_capitastar_square);
        }
        holder.voucherTitle.setText(model.getTitle());
        // For an amount of 3 the text becomes "3x selected".
        holder.voucherAmount.setText("" + model.getAmount() + "x selected");
    }

    @Override
    public int getItemCount()
    {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public ProcessingVouchersHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_burn_vouchers_list_item, parent, false);
        return new ProcessingVouchersHolder(view);
    }

    public void setGroups(List<VoucherGroupModel> groups)
    {
        // Keeps the caller's list reference, so later changes to that list show up on the next
        // bind.
        this.groups = groups;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder returns a ProcessingVouchersHolder for every
        // view type.
        bindHolder((ProcessingVouchersHolder) holder, position);
    }

    /**
     * Selected Vouchers view holder
     */
    class ProcessingVouchersHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.burn_vouchers_item_image)
        ImageView voucherImage;

        @BindView(R.id.burn_vouchers_item_title)
        TextView  voucherTitle;

        @BindView(R.id.burn_vouchers_item_amount)
        TextView  voucherAmount;

        public ProcessingVouchersHolder(View itemView)
        {
            super(itemView);
            // ButterKnife finds the class named after this holder's binary name plus _ViewBinding,
            // and that class fills the three view fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
