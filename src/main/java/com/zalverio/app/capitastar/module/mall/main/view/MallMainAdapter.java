/*
 * RecyclerView adapter that shows malls, one row per ShoppingMallModel. onCreateViewHolder
 * inflates the row layout into a MallMainHolder, whose views ButterKnife binds. onBindViewHolder
 * forwards to bindHolder, which fills in the image, name, opening hours and address and installs a
 * click listener. Row taps go through onRowClick to the OnItemClickListener given at construction,
 * and that listener receives the row's position.
 */
package com.zalverio.app.capitastar.module.mall.main.view;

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
import com.zalverio.app.capitastar.sharedmodule.filterscreen.model.ShoppingMallModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import java.util.List;

public class MallMainAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MallMainHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mall_main_list_img)
        ImageView mallImage;
        @BindView(R.id.mall_main_item_name)
        TextView mallName;
        @BindView(R.id.mall_main_item_time)
        TextView mallTime;
        @BindView(R.id.mall_main_item_location)
        TextView mallLocation;
        @BindView(R.id.mall_main_parent_view)
        RelativeLayout mallParentView;

        public MallMainHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Raw list in which each element must be a ShoppingMallModel, because bindHolder casts it. It
     * stays null until setItems is called, and getItemCount dereferences it.
     */
    private List items;
    private Context context;
    private OnItemClickListener listener;

    public MallMainAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void onRowClick(int position, View v) {
        listener.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void bindHolder(MallMainHolder holder, final int position) {
        ShoppingMallModel shoppingMallModel = (ShoppingMallModel) items.get(position);
        ImageUtils.loadImageForDensity(context,
            holder.mallImage, shoppingMallModel.getImgHigh(), shoppingMallModel.getImgMedium(),
            shoppingMallModel.getImgLow(), R.drawable.logo_capitastar_mall_loading);
        holder.mallName.setText(shoppingMallModel.getMallName());

        String openHourText = shoppingMallModel.getOpenHour();
        holder.mallTime.setText(openHourText);

        holder.mallLocation.setText(shoppingMallModel.getAddress());

        // The position captured here is the one at bind time, and it is what onItemClick receives;
        // the view passed to onRowClick is not used.
        holder.mallParentView.setOnClickListener(v -> MallMainAdapter.this.onRowClick(position, v));
    }

    @Override
    public MallMainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, since RecyclerView attaches
        // the row itself.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.activity_mall_main_row, parent, false);

        // Return a new holder instance
        return new MallMainHolder(contactView);
    }

    /**
     * Only swaps the list reference and notifies nothing, so the caller must tell the adapter that
     * the data changed before rows refresh.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MallMainHolder) holder, position);
    }
}
