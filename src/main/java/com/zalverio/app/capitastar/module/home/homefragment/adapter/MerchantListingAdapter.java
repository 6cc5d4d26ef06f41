/*
 * Lists merchants in a carousel RecyclerView, followed by a "view all" cell when there are more
 * than two merchants. setMerchants stores the caller's list and appends a blank MerchantModel for
 * that cell. getItemViewType sorts entries by whether they have a merchant code, and
 * onCreateViewHolder and onBindViewHolder branch on that type to inflate and fill either layout.
 * Taps go to an OnMerchantClickListener: a merchant tap passes the merchant, and the view-all tap
 * calls onViewAllClick.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantLocationModel;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantModel;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MerchantListingAdapter extends RecyclerView.Adapter {


    /**
     * Both types are final with constant initialisers, so they work as case labels in
     * onBindViewHolder.
     */
    private final int viewTypeMerchant = 0;
    private final int viewTypeViewAll = 1;


    public interface OnMerchantClickListener {
        void onMerchantClick(MerchantModel merchant);
        void onViewAllClick();
    }

    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before setMerchants runs. setMerchants
     * replaces it with the caller's own list.
     */
    private List<MerchantModel> merchants = new ArrayList<>();
    private OnMerchantClickListener listener;

    //region Constructor
    public MerchantListingAdapter(Context context, OnMerchantClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
    //endregion

    //region Event
    private void onViewAllClicked(View view) {
        // The tapped view is disabled briefly so a double tap does not fire onViewAllClick twice.
        ViewTextUtils.disableViewTemporarily(view);
        listener.onViewAllClick();
    }

    private void onMerchantClicked(MerchantModel model, View view) {
        if (listener != null) {
            ViewTextUtils.disableViewTemporarily(view);
            listener.onMerchantClick(model);
        }
    }
    //endregion

    //region Getter Setter
    @Override
    public int getItemCount() {
        return merchants != null ? merchants.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with an empty merchant code get the view-all layout, and all others get the
        // merchant layout. The blank model appended in setMerchants is classified the same way.
        MerchantModel model = merchants.get(position);
        if (TextUtils.isEmpty(model.getMerchantCode())) {
            return viewTypeViewAll;
        } else {
            return viewTypeMerchant;
        }
    }

    public List<MerchantModel> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<MerchantModel> merchants) {
        // The list is stored by reference and the extra model is added to it, so the caller's list
        // grows too. With 3 merchants it becomes 4 items, the last being the view-all cell; 2 or
        // fewer get no extra cell. Passing the same instance again is skipped, so it does not gain
        // a second extra cell.
        if (this.merchants != merchants) {
            this.merchants = merchants;
            if (merchants.size() > 2) {
                MerchantModel model = new MerchantModel();
                this.merchants.add(model);
            }
            notifyDataSetChanged();
        }
    }
    //endregion

    public class ViewAllViewHolder extends RecyclerView.ViewHolder {

        public ViewAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgLogo)
        public ImageView imgLogo;

        @BindView(R.id.tvBrandName)
        public CustomTextView tvBrandName;

        @BindView(R.id.ivLocation)
        public View ivLocation;

        @BindView(R.id.tvLocation)
        public CustomTextView tvLocation;

        @BindView(R.id.ivStar)
        public View ivStar;

        @BindView(R.id.tvBonusStar)
        public CustomTextView tvBonusStar;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //region Implement

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view-all type gets its own layout, and every other value falls to the merchant
        // layout.
        if (viewType == viewTypeViewAll) {
            View viewAll = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_list_carousel_view_all, parent, false);
            return new ViewAllViewHolder(viewAll);
        } else {
            View merchant = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_list_carousel, parent, false);
            return new MerchantViewHolder(merchant);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // Holders are marked not recyclable, so RecyclerView does not hand a bound row to another
        // position.
        viewHolder.setIsRecyclable(false);
        switch (viewHolder.getItemViewType()) {
            case viewTypeViewAll:
                ViewAllViewHolder viewAllViewHolder = (ViewAllViewHolder) viewHolder;
                // The view-all cell only needs a click handler, since it shows no per-item data.
                viewAllViewHolder.itemView.setOnClickListener(this::onViewAllClicked);
                break;
            case viewTypeMerchant:
                MerchantViewHolder merchantViewHolder = (MerchantViewHolder) viewHolder;
                // binding data to view
                MerchantModel merchant = merchants.get(index);
                if (!TextUtils.isEmpty(merchant.getBrandName())) {
                    merchantViewHolder.tvBrandName.setVisibility(View.VISIBLE);
                    merchantViewHolder.tvBrandName.setText(merchant.getBrandName());
                } else
                    merchantViewHolder.tvBrandName.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(merchant.getBonusStarDescription())) {
                    merchantViewHolder.tvBonusStar.setVisibility(View.VISIBLE);
                    merchantViewHolder.ivStar.setVisibility(View.VISIBLE);
                    merchantViewHolder.tvBonusStar.setText(merchant.getBonusStarDescription());
                } else {
                    merchantViewHolder.tvBonusStar.setVisibility(View.INVISIBLE);
                    merchantViewHolder.ivStar.setVisibility(View.INVISIBLE);
                }

                // The location row shows only when the merchant has at least one store location.
                // Otherwise its icon and text are made INVISIBLE, which keeps their space.
                if (merchant.getStoreLocation() != null 
                        && !merchant.getStoreLocation().isEmpty()) {
                    merchantViewHolder.tvLocation.setVisibility(View.VISIBLE);
                    merchantViewHolder.ivLocation.setVisibility(View.VISIBLE);

                    // # Set StoreLocation text
                    int storeCount = merchant.getStoreLocation().size();
                    String location = "";
                    // Only the first location's mall name is shown. 1 store gives "A", 2 give "A &
                    // 1 more", 4 give "A & 3 more". MessageFormat formats the count with the
                    // locale's number style.
                    if (storeCount == 1){
                        MerchantLocationModel merchantLocationModel = (MerchantLocationModel) merchant.getStoreLocation().get(0);
                        location = merchantLocationModel.getMallName();
                    } else if (storeCount == 2){
                        MerchantLocationModel merchantLocationModel = (MerchantLocationModel) merchant.getStoreLocation().get(0);
                        location = MessageFormat.format("{0} & 1 more"
                                , merchantLocationModel.getMallName());
                    } else {
                        MerchantLocationModel merchantLocationModel = (MerchantLocationModel) merchant.getStoreLocation().get(0);
                        location = MessageFormat.format("{0} & {1} more"
                                , merchantLocationModel.getMallName(), storeCount - 1);
                    }

                    merchantViewHolder.tvLocation.setText(location);
                } else {
                    merchantViewHolder.tvLocation.setVisibility(View.INVISIBLE);
                    merchantViewHolder.ivLocation.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(merchant.getBrandName())) {
                    merchantViewHolder.tvBrandName.setVisibility(View.VISIBLE);
                    merchantViewHolder.tvBrandName.setText(merchant.getBrandName());
                } else
                    merchantViewHolder.tvBrandName.setVisibility(View.INVISIBLE);


                // The lambda captures this row's merchant, so a click reports the model bound
                // here.
                merchantViewHolder.itemView.setOnClickListener(view ->
                        onMerchantClicked(merchant, view));


                // binding image to view
                RequestBuilder glideRequest = Glide.with(context)
                        .load(merchant.getThumbnailImage())
                        .error(R.drawable.logo_capitastar_square);
                // The square logo is both the placeholder while loading and the error image, so
                // imgLogo is never left empty by a failed load.
                glideRequest = (RequestBuilder) glideRequest.placeholder(R.drawable.logo_capitastar_square);
                glideRequest.into(merchantViewHolder.imgLogo);
                break;
        }
    }
    //endregion




}
