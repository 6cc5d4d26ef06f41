/*
 * Declares the two card actions a presenter runs for a selected card, on top of ViewCallback.
 */
package cardlink.presenter;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;

import app.ui.base.ViewCallback;

public interface StarPayCardContract extends ViewCallback {
    void requestCardOtp(StarPayCardModel selectedCard);

    void submitCardLink(StarPayCardModel selectedCard);
}
