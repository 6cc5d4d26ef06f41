/*
 * Keeps a reference to the PaySharedView and clears it on detach. No method here calls the view or
 * starts any work.
 */
package app.pay.presenter;

import com.zalverio.app.capitastar.module.pay.view.PaySharedView;

public class PayPresenterImpl implements PayPresenter {

    private PaySharedView view;

    @Override
    public void attachView(PaySharedView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
