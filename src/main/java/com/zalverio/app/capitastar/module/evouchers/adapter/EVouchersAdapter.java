/*
 * Shows a list of CouponModel entries in a RecyclerView as two kinds of row. An entry whose title
 * equals switchRegionTag becomes a switch-country row (type 2); every other entry becomes a
 * voucher row (type 1). getItemViewType picks the kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only voucher rows from the model, the stored app
 * configuration and the status codes. A tap on a voucher row goes through ViewTextUtils first and
 * then passes the coupon to the OnVoucherClickListener. setItems swaps the list without calling
 * any notify method.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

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
import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

import java.util.ArrayList;
import java.util.List;

public class EVouchersAdapter extends RecyclerView.Adapter {

    /**
     * Marker title: a CouponModel whose title equals this string is shown as the switch-country
     * row instead of a voucher.
     */
    public static String switchRegionTag = "TAG_SWITCH_REGION";
    /**
     * A raw list that must hold only CouponModel objects, because getItemViewType and
     * onBindViewHolder cast each entry.
     */
    List items = new ArrayList();
    private Context context;
    private OnVoucherClickListener listener;
    public EVouchersAdapter(Context context, OnVoucherClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Calls ViewTextUtils.disableViewTemporarily on the tapped view before notifying the listener.
     * With no listener set, the tap does nothing beyond that call.
     */
    private void onItemClicked(CouponModel item, View span) {
        ViewTextUtils.disableViewTemporarily(span);
        if (listener != null) {
            listener.onVoucherClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the tag, not on the title, so a null title gives type 1 rather than
        // throwing.
        CouponModel vouchersCapitastarModel = (CouponModel) items.get(position);
        if(switchRegionTag.equals(vouchersCapitastarModel.getTitle())){
            return 2;
        }
        return 1;
    }

    public List getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference as it is; the RecyclerView only sees the new data once
     * the caller notifies it.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switch-country rows take no data, so only voucher rows are bound here.
        if (holder.getItemViewType() == 1 ) {
            EVouchersHolder dranotoHolder = (EVouchersHolder) holder;
            final CouponModel vouchersCapitastarModel = (CouponModel) items.get(position);
            // Only the last row hides its divider. Both branches set the visibility because
            // holders are recycled. For example, with 5 items, position 4 hides it and positions 0
            // to 3 show it.
            if (position == items.size() - 1) {
                dranotoHolder.mItemDivider.setVisibility(View.GONE);
            } else {
                dranotoHolder.mItemDivider.setVisibility(View.VISIBLE);
            }

            if (vouchersCapitastarModel.getBranchImages() != null) {
                ImageUtils.loadImageForDensity(context,
                        dranotoHolder.mIvIconBranch,
                        vouchersCapitastarModel.getBranchImages().getImageHighUrl(),
                        vouchersCapitastarModel.getBranchImages().getImageMediumUrl(),
                        vouchersCapitastarModel.getBranchImages().getImageLowUrl(),
                        R.drawable.logo_capitastar_deal_loading);
            } else {
                // Without branch images the placeholder is set directly, so a recycled row does
                // not keep an earlier logo.
                dranotoHolder.mIvIconBranch.setImageResource(R.drawable.logo_capitastar_deal_loading);
            }

            if (!TextUtils.isEmpty(vouchersCapitastarModel.getRewardTag())) {
                dranotoHolder.mRewardTag.setVisibility(View.VISIBLE);
                dranotoHolder.mRewardTag.setText(vouchersCapitastarModel.getRewardTag());
                // Reads the app configuration through SharePreferenceUtils under the key "App
                // Configs Model". The read happens again on every bind of a row that has a reward
                // tag.
                AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
                if (appConfig != null && appConfig.getAppSettings() != null && appConfig.getAppSettings().getPromotionalLabelConfiguration() != null
                        && !TextUtils.isEmpty(appConfig.getAppSettings().getPromotionalLabelConfiguration().getColor())) {
                    String rewardTextColorDynamic = appConfig.getAppSettings().getPromotionalLabelConfiguration().getColor();
                    // The colour is applied only if isValidColor accepts it; otherwise the tag's
                    // text colour is left unchanged.
                    if (ViewColorUtils.isValidColor(rewardTextColorDynamic)) {
                        dranotoHolder.mRewardTag.setTextColor(ViewColorUtils.parseColor(rewardTextColorDynamic));
                    }
                }
            } else {
                dranotoHolder.mRewardTag.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(vouchersCapitastarModel.getBrandName())) {
                dranotoHolder.mBrandName.setVisibility(View.VISIBLE);
                dranotoHolder.mBrandName.setText(vouchersCapitastarModel.getBrandName());
            } else {
                dranotoHolder.mBrandName.setVisibility(View.GONE);
            }

            // A lucky-draw coupon (deal type compared ignoring case) redeemed more than once shows
            // the count in its title. For example, getRedeemed() of 3 and title T format the
            // string resource with 3 and T. A count of 0 or 1 shows the plain title.
            if (vouchersCapitastarModel.getRedeemed() > 1 && "LUCKY DRAW".equalsIgnoreCase(vouchersCapitastarModel.getDealType())) {
                String dealTitle = context.getString(R.string.e_vouchers_text_chances_for_v2, vouchersCapitastarModel.getRedeemed(), vouchersCapitastarModel.getTitle());
                dranotoHolder.mTvTitle.setText(dealTitle);
            } else {
                dranotoHolder.mTvTitle.setText(vouchersCapitastarModel.getTitle());
            }

            // The format's "a" gives AM/PM, which is lowercased for display. If the conversion
            // returns empty, the text is cleared.
            String date = DateUtils.convertDateFormat(vouchersCapitastarModel.getExpiryDate(), "dd MMM yyyy hh:mm a");
            if (!TextUtils.isEmpty(date)) {
                String dateString = date.replace("AM", "am").replace("PM", "pm");
                dranotoHolder.mTvExpireDate.setText(dateString);
            } else {
                dranotoHolder.mTvExpireDate.setText("");
            }

            // The expiry style is reset to black before the status checks, and those checks may
            // switch it to red. Without the reset, a recycled holder could keep red from an
            // earlier row.
            dranotoHolder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Black);
            List<Integer> listStatus = vouchersCapitastarModel.getStatus();
            // For a null or empty status list, the new icon and the redeemed cover are hidden and
            // full alpha is restored.
            if (listStatus != null && listStatus.size() > 0) {
                // Status codes are handled as follows. 0 and 2 together show the new icon with a
                // red expiry date. Otherwise 1 takes precedence over 2, and 2 over 0: [1,2] gives
                // no icon and black, [2] no icon and red, [0] the icon and black. A list with none
                // of 0, 1 or 2, such as [7], leaves the icon's visibility as it was.
                if (listStatus.contains(0) && listStatus.contains(2)) {
                    dranotoHolder.mIconNewVoucher.setVisibility(View.VISIBLE);
                    dranotoHolder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Red);
                } else if (listStatus.contains(0) && listStatus.contains(2)) {
                } else {
                    if (listStatus.contains(1)) {
                        dranotoHolder.mIconNewVoucher.setVisibility(View.GONE);
                        dranotoHolder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Black);
                    } else if (listStatus.contains(2)) {
                        dranotoHolder.mIconNewVoucher.setVisibility(View.GONE);
                        dranotoHolder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Red);
                    } else if (listStatus.contains(0)) { //new
                        dranotoHolder.mIconNewVoucher.setVisibility(View.VISIBLE);
                        dranotoHolder.mTvExpireDate.setTextAppearance(context, R.style.Heading_6_Black);

                    }
                }

                // The redeemed cover and half opacity apply only to the four listed deal types
                // (compared ignoring case) whose status list contains 7. Every other case hides
                // the cover and restores full opacity, so recycled rows are reset.
                if (
                        ("EGWPVOUCHER".equalsIgnoreCase(vouchersCapitastarModel.getDealType()) ||
                                "ECOUPON".equalsIgnoreCase(vouchersCapitastarModel.getDealType()) ||
                                "CARPARK".equalsIgnoreCase(vouchersCapitastarModel.getDealType()) ||
                                "CARPARK MY".equalsIgnoreCase(vouchersCapitastarModel.getDealType()))
                                && listStatus.contains(7)) {
                    dranotoHolder.mFullyRedeemedCover.setVisibility(View.VISIBLE);
                    dranotoHolder.mItemContent.setAlpha(0.5f);
                } else {
                    dranotoHolder.mFullyRedeemedCover.setVisibility(View.GONE);
                    dranotoHolder.mItemContent.setAlpha(1f);
                }
            } else {
                dranotoHolder.mIconNewVoucher.setVisibility(View.GONE);
                dranotoHolder.mFullyRedeemedCover.setVisibility(View.GONE);
                dranotoHolder.mItemContent.setAlpha(1f);
            }

            // The click listener is set again on every bind so the lambda captures this row's
            // model, not the model a recycled holder showed before.
            dranotoHolder.mContainer.setOnClickListener(span -> onItemClicked(vouchersCapitastarModel, span));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 2 is the value getItemViewType returns for the switch-region marker entry.
        if(viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_country_my_dranoto, parent, false);
            return new SwitchCountryHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_e_vouchers, parent, false);
        return new EVouchersHolder(view);
    }

    /**
     * Receives the CouponModel of the voucher row that was tapped.
     */
    public interface OnVoucherClickListener {
        void onVoucherClick(CouponModel voucher);
    }

    /**
     * Holder for the switch-country row; it declares no bound fields, and onBindViewHolder leaves
     * it untouched.
     */
    public class SwitchCountryHolder extends RecyclerView.ViewHolder{

        public SwitchCountryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
     /**
      * Views of one voucher row, filled by ButterKnife.bind through
      * EVouchersAdapter$EVouchersHolder_ViewBinding. onBindViewHolder sets each of them on every
      * bind, because holders are reused across positions.
      */
     class EVouchersHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.e_vouchers_item_container)
        public RelativeLayout mContainer;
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
        @BindView(R.id.e_voucher_item_divider)
        RelativeLayout mItemDivider;


        public EVouchersHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
