/*
 * Shows a list of CouponModel vouchers as RecyclerView rows and forwards row taps to an
 * EVouchersAdapter.OnVoucherClickListener. setVouchers swaps in the whole list and redraws every
 * row, and getItemCount reads that same list. onBindViewHolder hands each recycled EVouchersHolder
 * to bindVoucher, which resets every view it touches from that voucher's fields. The click lambda
 * set in bindVoucher captures the voucher and goes through onVoucherClick, which passes the tapped
 * view to ViewTextUtils.disableViewTemporarily before calling the listener.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.adapter.EVouchersAdapter;
import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.PromotionalLabelConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class MyRewardAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw list whose elements must be CouponModel, since bindVoucher casts each one. It stays null
     * until setVouchers runs, and getItemCount counts that as zero rows.
     */
    private List vouchers;
    /**
     * May be null; in that case taps still reach onVoucherClick but call nothing.
     */
    private EVouchersAdapter.OnVoucherClickListener listener;

    public MyRewardAdapter(Context context, EVouchersAdapter.OnVoucherClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public EVouchersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_e_vouchers, parent, false);
        return new EVouchersHolder(view);
    }

    /**
     * The list reference itself is kept, and the adapter learns of changes only when this method
     * is called again.
     */
    public void setVouchers(final List vouchers) {
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vouchers != null ? vouchers.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVoucher((EVouchersHolder) holder, position);
    }

    /**
     * Sets each view state on every bind, because holders are recycled and still carry whatever
     * the previous voucher set.
     */
    public void bindVoucher(final EVouchersHolder holder, int position) {

        CouponModel voucher = (CouponModel) vouchers.get(position);

        // Only the last row hides its divider. For example, with 5 vouchers position 4 gets GONE,
        // while positions 0 to 3 show it.
        if (position == vouchers.size() - 1) {
            holder.mItemDivider.setVisibility(View.GONE);
        } else {
            holder.mItemDivider.setVisibility(View.VISIBLE);
            // On a visible divider the height is reset to WRAP_CONTENT. The cast assumes the
            // divider sits inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mItemDivider.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mItemDivider.setLayoutParams(layoutParams);
        }

        // Keeps the existing start and end padding and sets top and bottom padding to the 20dp
        // dimension in pixels.
        holder.mContainerItem.setPadding(holder.mContainerItem.getPaddingStart(), context.getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp), holder.mContainerItem.getPaddingEnd(), context.getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp));

        // Without branch images the placeholder logo is set directly, so a recycled row does not
        // keep the previous voucher's logo.
        if (voucher.getBranchImages() != null) {
            ImageUtils.loadImageForDensity(context, holder.mIvIconBranch, voucher.getBranchImages().getImageLowUrl(),
                    voucher.getBranchImages().getImageHighUrl(), voucher.getBranchImages().getImageMediumUrl(), R.drawable.logo_capitastar_deal_loading);
        } else {
            holder.mIvIconBranch.setImageResource(R.drawable.logo_capitastar_deal_loading);
        }

        if (!TextUtils.isEmpty(voucher.getRewardTag())) {       // Load text from reward tag
            // App settings are read from shared preferences on every bind that has a tag. If any
            // level is missing, the tag keeps its current text color.
            AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
            if (appConfigs != null && appConfigs.getAppSettings() != null
                    && appConfigs.getAppSettings().getPromotionalLabelConfiguration() != null) {
                PromotionalLabelConfiguration config = appConfigs.getAppSettings().getPromotionalLabelConfiguration();
                ViewColorUtils.applyTextColor(holder.mRewardTag, config.getColor());
            }
            holder.mRewardTag.setVisibility(View.VISIBLE);
            holder.mRewardTag.setText(voucher.getRewardTag());
        } else {
            holder.mRewardTag.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(voucher.getBrandName())) {
            holder.mBrandName.setVisibility(View.VISIBLE);
            holder.mBrandName.setText(voucher.getBrandName());
        } else {
            holder.mBrandName.setVisibility(View.GONE);
        }

        // The chances count goes into the title only for lucky-draw deals with more than one
        // chance. For example, 3 chances on a LUCKY DRAW deal formats the string resource with 3
        // and the title, while 1 chance or any other deal type shows the plain title.
        if (voucher.getChances() > 1 && "LUCKY DRAW".equalsIgnoreCase(voucher.getDealType())) {
            String title = context.getString(R.string.e_vouchers_text_chances_for_v2, voucher.getChances(), voucher.getTitle());
            holder.mTvTitle.setText(title);
        } else {
            holder.mTvTitle.setText(voucher.getTitle());
        }

        // The expiry date is reformatted to day, abbreviated month and four-digit year.
        holder.mTvExpireDate.setText(DateUtils.convertDateFormat(voucher.getExpiryDate(), "dd MMM yyyy"));

        // Black style is applied first as the default, so only the status branches below switch it
        // to red.
        holder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Black);
        List<Integer> type = voucher.getStatus();
        if (type != null && type.size() > 0) {
            // Branch order decides mixed statuses: 0 together with 2 comes first, then 1, then 2,
            // then 0 alone. For example, [0, 1] lands on the 1 branch and hides the icon, while
            // [2, 7] gets red text without the icon.
            if (type.contains(0) && type.contains(2)) {
                holder.mIconNewVoucher.setVisibility(View.VISIBLE);
                holder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Red);
            } else if (type.contains(0) && type.contains(2)) {

            } else if (type.contains(1)) {
                holder.mIconNewVoucher.setVisibility(View.GONE);
                holder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Black);
            } else if (type.contains(2)) {
                holder.mIconNewVoucher.setVisibility(View.GONE);
                holder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Red);
            } else if (type.contains(0)) {
                holder.mIconNewVoucher.setVisibility(View.VISIBLE);
                holder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Black);
            }

            // The cover and half alpha apply only to these four deal types, and only when status 7
            // is present. Every other case resets both, so a recycled row does not stay dimmed.
            if ("EGWPVOUCHER".equalsIgnoreCase(voucher.getDealType()) ||
                    "ECOUPON".equalsIgnoreCase(voucher.getDealType()) ||
                    "CARPARK MY".equalsIgnoreCase(voucher.getDealType()) ||
                    "CARPARK".equalsIgnoreCase(voucher.getDealType())) {
                if (type.contains(7)) {
                    holder.mFullyRedeemedCover.setVisibility(View.VISIBLE);
                    holder.mItemContent.setAlpha(0.5f);
                } else {
                    holder.mFullyRedeemedCover.setVisibility(View.GONE);
                    holder.mItemContent.setAlpha(1.0f);
                }
            } else {
                holder.mFullyRedeemedCover.setVisibility(View.GONE);
                holder.mItemContent.setAlpha(1.0f);
            }
        } else {
            // A null or empty status list hides both overlays and restores full opacity.
            holder.mIconNewVoucher.setVisibility(View.GONE);
            holder.mFullyRedeemedCover.setVisibility(View.GONE);
            holder.mItemContent.setAlpha(1.0f);
        }


        // The click listener is replaced on each bind, so it always refers to the voucher now
        // shown.
        holder.mContainer.setOnClickListener(v -> onVoucherClick(voucher, v));
    }

    private void onVoucherClick(CouponModel voucher, View v) {
        ViewTextUtils.disableViewTemporarily(v);
        if (listener != null) {
            listener.onVoucherClick(voucher);
        }
    }


    /**
     * Non-static inner holder whose view fields are filled by ButterKnife.bind in the constructor;
     * they must not be read before that runs.
     */
    class EVouchersHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.e_vouchers_item_container)
        public RelativeLayout mContainer;

        @BindView(R.id.container_item)
        public RelativeLayout mContainerItem;

        @BindView(R.id.e_voucher_item_content)
        public LinearLayout mItemContent;

        @BindView(R.id.e_vouchers_item_iv_icon_branch)
        public ImageView mIvIconBranch;

        @BindView(R.id.e_vouchers_item_reward_tag)
        public TextView mRewardTag;

        @BindView(R.id.e_vouchers_item_brand_name)
        public TextView mBrandName;

        @BindView(R.id.e_vouchers_item_tv_title)
        public TextView mTvTitle;

        @BindView(R.id.e_vouchers_item_tv_expiry_date)
        public TextView mTvExpireDate;

        @BindView(R.id.e_vouchers_item_fully_redeemed_cover)
        public RelativeLayout mFullyRedeemedCover;

        @BindView(R.id.e_vouchers_item_icon_new)
        public ImageView mIconNewVoucher;

        /**
         * Package-private unlike the other fields, but the binding class in the same package still
         * assigns it.
         */
        @BindView(R.id.e_voucher_item_divider)
        RelativeLayout mItemDivider;

        public EVouchersHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
