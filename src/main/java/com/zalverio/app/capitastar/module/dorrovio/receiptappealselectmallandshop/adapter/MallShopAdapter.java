/*
 * Backs a RecyclerView that shows either mall names or shops, depending on the mode set by
 * setSelectType. Malls arrive as one whole list through setMalls, while shops arrive in pages
 * through updateShops, which either replaces or appends. Each bound row shows its name and reveals
 * the check icon when that name matches selectedName ignoring case. On click, the row passes the
 * mall name or the LocationModel to the SelectionListener given at construction. Mode and selected
 * name must be set before data is pushed, since neither setter triggers a redraw.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.LocationModel;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view.DorroVioSelectMallShopActivity;
import com.zalverio.app.capitastar.utils.data.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MallShopAdapter extends RecyclerView.Adapter<MallShopAdapter.MallShopHolder> {
    private SelectionListener listener;
    /**
     * These are raw lists: malls holds String names and shops holds LocationModel items, and the
     * casts in bindItem rely on that.
     */
    private List malls = new ArrayList();
    private List shops = new ArrayList();
    /**
     * Row names are compared against this without regard to case; a null value matches no row,
     * since equalsIgnoreCase(null) returns false.
     */
    private String selectedName = "";

    private DorroVioSelectMallShopActivity.SelectType mode;

    public interface SelectionListener {
        void onShopSelected(LocationModel shop);

        void onMallSelected(String mallName);
    }

    public MallShopAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    private void notifyMallSelected(String item, View view) {
        this.listener.onMallSelected(item);
    }

    private void notifyShopSelected(LocationModel item, View view) {
        SelectionListener selectionListener = this.listener;
        if (selectionListener != null) {
            selectionListener.onShopSelected(item);
        }
    }

    private void bindMall(MallShopHolder holder, String item) {
        holder.mName.setText(item);
        holder.mSelectedImage.setVisibility(item.equalsIgnoreCase(this.selectedName) ? View.VISIBLE : View.INVISIBLE);
        holder.mContainer.setOnClickListener(view -> notifyMallSelected(item, view));
    }

    private void bindShop(MallShopHolder holder, LocationModel shop) {
        holder.mName.setText(shop.getStoreName());
        holder.mSelectedImage.setVisibility(shop.getStoreName().equalsIgnoreCase(this.selectedName) ? View.VISIBLE : View.INVISIBLE);
        holder.mContainer.setOnClickListener(view -> notifyShopSelected(shop, view));
    }

    /**
     * Any mode other than SELECT_MALL, null included, counts the shop list.
     */
    @Override
    public int getItemCount() {
        if (mode == DorroVioSelectMallShopActivity.SelectType.SELECT_MALL) {
            return FormatUtils.sizeOf(malls);
        }
        return FormatUtils.sizeOf(shops);
    }

    public void bindItem(MallShopHolder holder, final int position) {
        if (mode == DorroVioSelectMallShopActivity.SelectType.SELECT_MALL) {
            if (malls != null) {
                bindMall(holder, (String) malls.get(position));
            }
        } else if (shops != null) {
            bindShop(holder, (LocationModel) shops.get(position));
        }
    }

    @Override
    public MallShopHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mall_shop, viewGroup, false);
        return new MallShopHolder(listItem);
    }

    class MallShopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mall_shop_ll_container)
        View mContainer;

        @BindView(R.id.mall_shop_tv_name)
        TextView mName;

        @BindView(R.id.iv_selected)
        ImageView mSelectedImage;

        public MallShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the caller's list itself rather than copying it, then redraws every row.
     */
    public void setMalls(List malls) {
        this.malls = malls;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MallShopHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setSelectType(DorroVioSelectMallShopActivity.SelectType selectType) {
        mode = selectType;
    }

    public void setSelectedName(String name) {
        this.selectedName = name;
    }

    /**
     * The first load clears and refills the adapter's own list and redraws all rows, while later
     * pages append and announce only the new range. For example, 20 shops held plus 10 new ones
     * notifies an insertion of 10 items at position 20.
     */
    public void updateShops(List items, boolean isFirstLoad) {
        if (isFirstLoad) {
            this.shops.clear();
            this.shops.addAll(items);
            notifyDataSetChanged();
            return;
        }
        int start = this.shops.size();
        this.shops.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }
}
