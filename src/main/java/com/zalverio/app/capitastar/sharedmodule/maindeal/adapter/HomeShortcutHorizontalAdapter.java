/*
 * Shows a row of shortcut buttons, each with an icon loaded through ImageUtils and a title, and
 * reports taps to an optional listener. setItems replaces the list and refreshes it. setItemWidth
 * and setHighlightText only store values, so they reach the screen on the next bind and should be
 * called before setItems or before a refresh. bindShortcut sets each item's width and, when a
 * custom width is given, scales its title size.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class HomeShortcutHorizontalAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    private OnShortcutClickListener listener;
    private String highlightText;
    /**
     * -1 means the item uses the width_shortcut_item_grid dimension and the title keeps its
     * inflated size.
     */
    private int itemWidth = -1;

    public HomeShortcutHorizontalAdapter(Context context) {
        this.context = context;
    }

    private void onItemClick(BaseShortcutModel item, View view) {
        ViewTextUtils.disableViewTemporarily(view);

        // The listener is optional. With none set, a tap still passes the view to
        // disableViewTemporarily but reports nothing.
        if (listener != null){
            listener.onShortcutClick(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    public List getItems() {
        return items;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void bindShortcut(ShortcutViewHolder holder, int position) {
        BaseShortcutModel item = (BaseShortcutModel) items.get(position);
        ImageUtils.loadImageWithGlide(context, holder.icHomeShortcut, item.getLogoImage(), R.drawable.logo_capitastar_round);
        holder.mTitleHomeShortcut.setText(item.getButtonName());
        if (itemWidth != -1) {
            holder.itemView.getLayoutParams().width = itemWidth;
            // Scale the 12dp title size in proportion to the custom item width
            int defaultWidth = context.getResources().getDimensionPixelOffset(R.dimen.width_shortcut_item_grid);
            // Example: with a default width of 80 px and an itemWidth of 100 px, the title becomes
            // 12 × 100 / 80 = 15 dip. Multiplying by 1.0f before dividing keeps the result from
            // being truncated to an int.
            float size = 12 * itemWidth * 1.0f / defaultWidth;
            holder.mTitleHomeShortcut.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        else{
            holder.itemView.getLayoutParams().width = context.getResources().getDimensionPixelOffset(R.dimen.width_shortcut_item_grid);
        }
        // Color is applied only when highlightText is non-empty. Otherwise the title keeps
        // whatever color it already has.
        if (!TextUtils.isEmpty(highlightText)) {
            ViewColorUtils.applyTextColor(holder.mTitleHomeShortcut, highlightText);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section_home_shortcut, parent, false);
        return new ShortcutViewHolder(view);
    }

    public void setListener(OnShortcutClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemWidth(int itemWidth) {
        // Nothing is refreshed here. Views already bound keep their old width until they are bound
        // again.
        this.itemWidth = itemWidth;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShortcut((ShortcutViewHolder) holder, position);
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title_home_section_shortcut)
        TextView mTitleHomeShortcut;
        @BindView(R.id.image_ic_home_section_shortcut)
        ImageView icHomeShortcut;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnShortcutClickListener{
        void onShortcutClick(BaseShortcutModel shortcut);
    }
}
