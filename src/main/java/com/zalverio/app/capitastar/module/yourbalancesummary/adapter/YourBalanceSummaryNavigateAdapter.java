/*
 * Renders shortcut entries as rows with an icon and a title, and reports taps through a
 * NavigateListener. setItems replaces the list and redraws it. bindItem picks the icon source from
 * the model's logo path and sets a fresh click listener on each bind. setListener may be called at
 * any time, since the listener field is read on each tap.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class YourBalanceSummaryNavigateAdapter extends RecyclerView.Adapter {

    private List items = new ArrayList<>();
    private Context context;
    /**
     * May stay null; taps are then dropped after the temporary disable.
     */
    private NavigateListener listener;

    public YourBalanceSummaryNavigateAdapter(Context context) {
        this.context = context;
    }

    /**
     * The tapped view is disabled first, so this happens even when no listener is set.
     */
    private void onItemClicked(BaseShortcutModel item, View v) {
        ViewTextUtils.disableViewTemporarily(v);
        if (listener != null) {
            listener.onShortcutSelected(item);
        }
    }

    @Override
    public int getItemCount() {
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem((NavigateViewHolder) holder, position);
    }


    public void bindItem(NavigateViewHolder holder, int position) {
        // Entries must be BaseShortcutModel. A null entry leaves the recycled row unchanged,
        // including its old click listener.
        BaseShortcutModel model = (BaseShortcutModel) items.get(position);
        if (model != null) {
            String imagePath = model.getLogoImage();
            // When the path is empty, the icon is cleared.
            if (TextUtils.isEmpty(imagePath)) {
                holder.mNavigateIcon.setImageDrawable(null);
            } else {
                // Local drawables are referenced by name, e.g. "R.drawable.icon.png"
                if (imagePath.startsWith("R.drawable.")) {
                    // Strips the prefix and the extension to get the resource name, so
                    // "R.drawable.icon.png" becomes "icon", which getIdentifier then resolves in
                    // this app's package.
                    imagePath = imagePath.replaceAll("R.drawable.|.png|.jpg", "");
                    int resID = context.getResources().getIdentifier(imagePath , "drawable", context.getPackageName());
                    holder.mNavigateIcon.setImageResource(resID);
                } else {
                    // Any other non-empty path goes to the Glide helper, with the square logo
                    // drawable passed alongside it.
                    ImageUtils.loadImageWithGlide(context, holder.mNavigateIcon, imagePath, R.drawable.logo_capitastar_square);
                }
            }
            //Set data to view
            holder.mNavigateTitle.setText(model.getButtonName());
            // The listener is replaced on each bind and captures this bind's model, so a recycled
            // row reports its current shortcut.
            holder.itemView.setOnClickListener(view -> onItemClicked(model, view));
        }
    }

    @Override
    public NavigateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigate_screen_balance_summary, parent, false);
        return new NavigateViewHolder(view);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Passing null clears the listener, after which taps reach no callback.
     */
    public void setListener(NavigateListener listener) {
        this.listener = listener;
    }

    class NavigateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_icon)
        ImageView mNavigateIcon;
        @BindView(R.id.text_title)
        TextView mNavigateTitle;


        public NavigateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for shortcut taps; it receives the model bound to the tapped row.
     */
    public interface NavigateListener {

        void onShortcutSelected(BaseShortcutModel model);
    }
}
