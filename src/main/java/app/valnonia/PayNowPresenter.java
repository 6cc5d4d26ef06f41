/*
 * Declares the presenter contract for starting a purchase from a RequestECVModel and supplying
 * instruction text, on top of ViewCallback.
 */
package app.valnonia;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;

import java.util.List;

public interface PayNowPresenter extends ViewCallback {

    void pay(RequestECVModel requestECVModel);

    List getInstructions();
}
