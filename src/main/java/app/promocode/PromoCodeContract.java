/*
 * Adds a promo-code redemption request to the base view callback.
 */
package app.promocode;


import app.ui.base.ViewCallback;

public interface PromoCodeContract extends ViewCallback {
    void redeemCode(String promoCode);
}
