/*
 * Shows the partner programmes handed over in the launching intent as a vertical list, and opens
 * the partner detail screen for the row the user taps. onCreate reads the list and hides the
 * RecyclerView, skipping all adapter setup, when it is missing or empty. Otherwise it builds the
 * adapter with a callback lambda, and the adapter's bindItem wires each row's click to that
 * callback. The lambda then starts the detail activity with the partner's name and id. The nested
 * view holder gets its icon and title views through Butterknife when it is created.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.FragmentHostActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;
import com.zalverio.app.capitastar.module.ourpartner.model.OurPartnerModel;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import java.util.List;

public class PartnerPointConversionActivity extends FragmentHostActivity {
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.rv_items)
    RecyclerView mRvItems;

    private ListOurPartnerResponseModel partners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_point_conversion);

        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        mToolbarView.setTitle(getResources().getString(R.string.title_select_partner_programme));

        if (getIntent() != null) {
            // A missing extra leaves partners null, which the check below handles the same way as
            // an empty list.
            partners = getIntent().getParcelableExtra("KEY_SHARING_PARTNER_CONVERT_POINTS");
        }

        // Null response, null list or empty list all leave only the toolbar on screen, and no
        // adapter is attached in those cases.
        if (partners == null || partners.getOurPartnerModels() == null || partners.getOurPartnerModels().isEmpty()) {
            mRvItems.setVisibility(View.GONE);
            return ;
        }

        mRvItems.setVisibility(View.VISIBLE);

        PartnerPointConversionAdapter adapter = new PartnerPointConversionAdapter(this,
                (partnerName, partnerId) -> {
                    Intent intent = new Intent(PartnerPointConversionActivity.this,
                            OurPartnerDetailActivity.class);
                    intent.putExtra("key_sharing_partner_name", partnerName);
                    intent.putExtra("key_sharing_partner_id", partnerId);
                    startActivity(intent);
                });
        // Items are set before the adapter is attached, so the notifyDataSetChanged inside
        // setItems has no observer yet, and the list is drawn when setAdapter runs.
        adapter.setItems(partners.getOurPartnerModels());
        mRvItems.setLayoutManager(new LinearLayoutManager(this));
        mRvItems.setHasFixedSize(false);
        mRvItems.setAdapter(adapter);
    }

    public class PartnerPointConversionAdapter extends RecyclerView.Adapter {
        /**
         * Raw list: bindItem casts every element to OurPartnerModel, so an element of any other
         * type throws ClassCastException when its row is bound.
         */
        private List items;
        public Context context;
        private PartnerSelectCallback listener;

        public PartnerPointConversionAdapter(Context context, PartnerSelectCallback callback) {
            this.context = context;
            this.listener = callback;
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows, so the adapter can exist before setItems is called.
            if(items == null)
                return 0;
            return items.size();
        }

        /**
         * Fills one row from the model at the given position and points the row's click at the
         * callback with that model's name and id.
         */
        public void bindItem(PartnerPointConversionViewHolder holder, int position) {
            OurPartnerModel model = (OurPartnerModel) items.get(position);
            ImageUtils.loadImageWithGlide(context, holder.mIcon,
                    model.getLogoImgMediumUrl(), R.drawable.logo_capitastar_deal_loading);

            String shortTitle = model.getShortTitle();

            // Falls back to the full partner name when the short title is null or empty. For
            // example, a model with an empty short title and the name "Partner A" shows "Partner
            // A".
            if (TextUtils.isEmpty(shortTitle)) {
                shortTitle = model.getPartnerName();
            }

            holder.mShortTitle.setText(shortTitle);
            // A new listener is set on every bind, so a recycled row always reports the model it
            // currently shows, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback, taps on a row do nothing.
                    if (listener != null) {
                        listener.onPartnerSelected(model.getPartnerName(), model.getPartnerId());
                    }
                }
            });
        }

        @Override
        public PartnerPointConversionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversion_partner, parent, false);
            return new PartnerPointConversionViewHolder(view);
        }

        /**
         * Replaces the whole list and redraws every row. The list is held as given, not copied.
         */
        public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public class PartnerPointConversionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.partner_point_conversion_icon)
            ImageView mIcon;
            @BindView(R.id.partner_point_conversion_title)
            TextView mShortTitle;

            public PartnerPointConversionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns this holder type for every view
            // type.
            bindItem ((PartnerPointConversionViewHolder) holder, position);
        }
    }

    /**
     * Carries the selected partner's name first and id second, the same order the adapter uses
     * when it calls onPartnerSelected.
     */
    public interface PartnerSelectCallback {
        void onPartnerSelected(String name, String id);
    }
}
