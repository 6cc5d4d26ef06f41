/*
 * Lists a merchant's participating outlets, each shown as a mall name above an address rendered
 * from HTML with tappable links. bindOutlet reads a MerchantLocationModel from the list given to
 * setItems. Any link tapped in the address goes through openLink, which passes the URL to UrlUtils
 * along with a flag taken from that outlet's open-in setting.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantLocationModel;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class ParticipatingOutletAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;

    public ParticipatingOutletAdapter(Context context) {
        this.context = context;
    }

    /**
     * The flag is true only when getOpenUrlIn equals "In-app Browser" ignoring case, for example
     * "in-app browser". Any other value, including null, yields false.
     */
    private void openLink(MerchantLocationModel model, String url) {
        UrlUtils.openUrl(
                context,
                "In-app Browser".equalsIgnoreCase(model.getOpenUrlIn()),
                url
        );
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void bindOutlet(MainViewHolder holder, int position) {
        final MerchantLocationModel model = (MerchantLocationModel) items.get(position);
        // The link handler captures this row's model, so each tapped link uses its own outlet's
        // open-in setting.
        ViewTextUtils.setHtmlTextWithLinks(
                context,
                holder.labelAddress,
                model.getAddress(),
                link -> openLink(model, link)
        );
        holder.labelLocationName.setText(model.getMallName());
        // Hides the divider under the last row only. With 3 outlets, position 2 equals size() - 1
        // and gets GONE, while positions 0 and 1 stay VISIBLE.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_participating_outlet, parent, false);
        return new MainViewHolder(view);
    }

    /**
     * Stores the list without notifying the adapter, so the caller must trigger the refresh.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOutlet((MainViewHolder) holder, position);
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.labelLocationName)
        TextView labelLocationName;
        @BindView(R.id.labelAddress)
        TextView labelAddress;
        @BindView(R.id.divider)
        View divider;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
