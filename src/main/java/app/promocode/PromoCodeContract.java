package app.promocode;

import com.zalverio.app.capitastar.module.promotioncode.view.PromotionCodeView;

import app.ui.base.ViewCallback;

/**
 * Promotion code screen contract; redeemCode submits one code.
 */
public interface PromoCodeContract extends ViewCallback<PromotionCodeView> {
    void redeemCode(String promoCode);
}
