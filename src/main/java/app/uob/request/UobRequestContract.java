/*
 * Declares the partner point-conversion calls a presenter offers its screen: fetching a partner
 * token, loading a balance and submitting a conversion.
 */
package app.uob.request;

import app.ui.base.ViewCallback;

public interface UobRequestContract extends ViewCallback {
    void requestToken(String aesKey, String userId, String userToken);

    void loadStatus(boolean isEcv);

    void submitRequest(double pointConverted, double nctpWorth, double ecvWorth, double ecvCharge, String token);
}
