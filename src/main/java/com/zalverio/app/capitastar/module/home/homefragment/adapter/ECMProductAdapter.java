/*
 * Shows ECM products in a RecyclerView, one view_ecm_product row per entry of a list the caller
 * supplies through setProducts. onCreateViewHolder inflates the row and the holder's constructor
 * binds its views. onBindViewHolder passes each holder to bindProduct, which fills the texts,
 * picks between an image and a styled text promotion label, loads the product image with Glide and
 * sets a click handler. Clicks reach the OnProductClickListener given to the constructor, but only
 * when it is non-null. The stored context serves Glide, resource lookups and reading the saved app
 * configuration.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.StrikeTextView;
import com.zalverio.app.capitastar.module.home.homefragment.model.ECMProductModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.PromotionalLabelConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

/**
 * Works with a single view type, so every holder it creates and binds is an ECMProductViewHolder.
 */
public class ECMProductAdapter extends RecyclerView.Adapter {

    public interface OnProductClickListener {
        void onProductClick(ECMProductModel product);
    }

    private Context context;
    /**
     * Raw list; bindProduct casts each entry to ECMProductModel, so it must hold only those. It
     * stays null until setProducts is called, and getItemCount then reports 0.
     */
    private List products;
    private OnProductClickListener listener;


    //region Constructor
    public ECMProductAdapter(Context context, OnProductClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
    //endregion

    //region Event
    private void onProductClicked(ECMProductModel model, View view) {
        if (listener != null) {
            // The tapped view is disabled briefly before the listener runs, so a quick double tap
            // does not report the same product twice.
            ViewTextUtils.disableViewTemporarily(view);
            listener.onProductClick(model);
        }
    }
    //endregion

    //region Getter Setter
    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    public List getProducts() {
        return products;
    }

    public void setProducts(List products) {
        // The check is by reference only. Passing the same list instance after changing its
        // contents does not notify the RecyclerView, so a new list or a separate notify call is
        // needed.
        if (this.products != products) {
            this.products = products;
            notifyDataSetChanged();
        }
    }
    //endregion

    //region View holder
    public class ECMProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_product)
        public ImageView mImageViewProduct;
        @BindView(R.id.img_promo)
        public ImageView mImageViewPromo;
        @BindView(R.id.tv_brand_title)
        public CustomTextView mTextViewBrandTitle;
        @BindView(R.id.tv_product_description)
        public CustomTextView mTextViewProductDesc;
        @BindView(R.id.tv_retail_price)
        public StrikeTextView mTextViewRetailPrice;
        @BindView(R.id.tv_sale_price)
        public CustomTextView mTextViewSalePrice;

        @BindView(R.id.tvPromotionLabel)
        public TextView tvPromotionLabel;

        public ECMProductViewHolder(View itemView) {
            super(itemView);
            // Creates the generated ECMProductViewHolder binding, which fills the annotated fields
            // or fails if an id is absent from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
    //endregion

    //region Data binding
    public void bindProduct(final ECMProductViewHolder holder, int position) {
        // The holder is marked not recyclable, so RecyclerView does not hand it to another
        // position. The Glide listeners below change this holder's promo view later, after the
        // load finishes.
        holder.setIsRecyclable(false);
        // position comes from onBindViewHolder and indexes the current products list directly. The
        // entry must be an ECMProductModel.
        final ECMProductModel product = (ECMProductModel) products.get(position);

        //region Render data
        if (!TextUtils.isEmpty(product.getBrandTitle())) {
            holder.mTextViewBrandTitle.setVisibility(View.VISIBLE);
            holder.mTextViewBrandTitle.setText(product.getBrandTitle());
        } else
            holder.mTextViewBrandTitle.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(product.getProductDesc())) {
            holder.mTextViewProductDesc.setVisibility(View.VISIBLE);
            holder.mTextViewProductDesc.setText(product.getProductDesc());
        } else
            holder.mTextViewProductDesc.setVisibility(View.INVISIBLE);

        // Price cases: retail "50" and sale "40" show both views; retail "50" alone shows "50" in
        // the sale view and hides the retail view; sale "40" alone shows it in the sale view.
        if (!TextUtils.isEmpty(product.getRetailPrice())) {
            if (!TextUtils.isEmpty(product.getSalePrice())) {
                holder.mTextViewRetailPrice.setVisibility(View.VISIBLE);
                holder.mTextViewSalePrice.setVisibility(View.VISIBLE);
                holder.mTextViewRetailPrice.setText(product.getRetailPrice());
                holder.mTextViewSalePrice.setText(product.getSalePrice());
            } else {
                holder.mTextViewRetailPrice.setVisibility(View.GONE);
                holder.mTextViewSalePrice.setVisibility(View.VISIBLE);
                holder.mTextViewSalePrice.setText(product.getRetailPrice());
            }
        } else {
            holder.mTextViewRetailPrice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getSalePrice())) {
                holder.mTextViewSalePrice.setVisibility(View.VISIBLE);
                holder.mTextViewSalePrice.setText(product.getSalePrice());
            }
        }


        // The lambda captures this row's product, so a click reports the model that was bound
        // here, not whatever sits at the position later.
        holder.itemView.setOnClickListener(view -> onProductClicked(product, view));
        //endregion
        if(product.isImagePromotion() ){

            // Image promotion: the promotion label string is used as an image source, and the text
            // label is hidden.
            holder.tvPromotionLabel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getPromotionLabel())) {
                holder.mImageViewPromo.setVisibility(View.VISIBLE);

                // Returning false from both callbacks leaves Glide's normal handling in place, so
                // the image is still set into mImageViewPromo. The callbacks only adjust
                // visibility: a failed load hides the promo view, and a finished load shows it.
                Glide.with(context).load(product.getPromotionLabel()).listener(new RequestListener<Drawable>(){

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.mImageViewPromo.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        holder.mImageViewPromo.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.mImageViewPromo);

            }else{
                holder.mImageViewPromo.setVisibility(View.GONE);
            }
        }else{
            // Text promotion: the promo image is hidden and the label string is shown as text on a
            // shaped background.
            holder.mImageViewPromo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.getPromotionLabel())) {

                holder.tvPromotionLabel.setVisibility(View.VISIBLE);
                holder.tvPromotionLabel.setText(product.getPromotionLabel());

                // Defaults used when no promotional label configuration is stored: a flag shape
                // and an empty colour string.
                String shapeLabel = "Flag";
                String color = "";
                //get config
                AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
                // The configuration is read on every bind of a text label. Any missing level in
                // appConfigs, its settings or the label configuration keeps the defaults.
                if (appConfigs != null
                        && appConfigs.getAppSettings() != null
                        && appConfigs.getAppSettings().getPromotionalLabelConfiguration() != null){
                    PromotionalLabelConfiguration promotionLabelConfiguration = appConfigs.getAppSettings().getPromotionalLabelConfiguration();
                    color = promotionLabelConfiguration.getColor();
                    shapeLabel = promotionLabelConfiguration.getShape();
                }

                ShapeAppearanceModel shapeAppearanceModel;
                // The comparison ignores case. A null shape from the configuration does not match,
                // so it falls to the plain rectangle branch.
                if ("Flag".equalsIgnoreCase(shapeLabel)) {
                    // getDimension returns pixels as a float, which is used as the cut depth of
                    // both left corners. A 15dp start padding against 7dp at the end keeps the
                    // text clear of the cut side.
                    float cornerSize = context.getResources().getDimension(R.dimen.dimen_size_11dp);
                     shapeAppearanceModel = new ShapeAppearanceModel()
                            .toBuilder()
                            .setBottomLeftCorner(CornerFamily.CUT, cornerSize)
                            .setTopLeftCorner(CornerFamily.CUT, cornerSize)
                            .build();

                    holder.tvPromotionLabel.setPadding(
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_15dp),
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_0dp),
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_7dp),
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_0dp)
                    );
                }
                else {
                    // A rounded family with radius 0 gives square corners, and the text gets an
                    // equal 7dp padding on both sides.
                    shapeAppearanceModel = new ShapeAppearanceModel()
                            .toBuilder()
                            .setAllCorners(CornerFamily.ROUNDED, 0f)
                            .build();
                    holder.tvPromotionLabel.setPadding(
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_7dp),
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_0dp),
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_7dp),
                            context.getResources().getDimensionPixelSize(R.dimen.dimen_size_0dp)
                    );
                }

                MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
                // The configured colour string and the ms_coral colour resource are passed to
                // ViewColorUtils.parseColorOr. Its result fills the shape, and the shape becomes
                // the label's background.
                shapeDrawable.setFillColor(ColorStateList.valueOf(ViewColorUtils.parseColorOr(color, R.color.ms_coral)));
                ViewCompat.setBackground(holder.tvPromotionLabel, shapeDrawable);
            }else{
                holder.tvPromotionLabel.setVisibility(View.GONE);
            }
        }

        //region Render image
        Glide.with(context).load(product.getProductImg())
                .error(R.drawable.logo_capitastar_ecm_product_loading)
                .placeholder(R.drawable.logo_capitastar_ecm_product_loading)
                .into(holder.mImageViewProduct);
        //endregion
    }
    //endregion

    //region Implement

    @Override
    public ECMProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Inflating
        // from the parent's context keeps its theme.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ecm_product, parent, false);
        return new ECMProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ECMProductViewHolder.
        bindProduct((ECMProductViewHolder) holder, position);
    }
    //endregion
}
