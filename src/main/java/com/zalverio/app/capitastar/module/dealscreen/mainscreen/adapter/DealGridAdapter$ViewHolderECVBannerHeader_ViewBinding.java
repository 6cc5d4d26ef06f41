/*
 * Binds a ViewHolderECVBannerHeader to the four views of the voucher banner row: the buy button
 * text, the title, the description and the banner image. unbind clears them once.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class DealGridAdapter$ViewHolderECVBannerHeader_ViewBinding implements Unbinder {
    private DealGridAdapter.ViewHolderECVBannerHeader target;

    /**
     * Runs from ButterKnife.bind in the holder's constructor; any missing id or wrong view class
     * throws IllegalStateException naming the field.
     */
    public DealGridAdapter$ViewHolderECVBannerHeader_ViewBinding(DealGridAdapter.ViewHolderECVBannerHeader target, View source) {
        this.target = target;

        target.tvBtnBuyECV = Utils.findRequiredViewAsType(source, R.id.ecv_banner_btn_buy_ecv, "field 'tvBtnBuyECV'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ecv_banner_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.ecv_banner_description, "field 'tvDescription'", TextView.class);
        // The banner container is an ImageView; the adapter loads the configured banner background
        // into it.
        target.mContainerBanner = Utils.findRequiredViewAsType(source, R.id.ecv_banner_container, "field 'mContainerBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        DealGridAdapter.ViewHolderECVBannerHeader target = this.target;
        // target is null only after an earlier unbind, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBtnBuyECV = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.mContainerBanner = null;
    }
}
