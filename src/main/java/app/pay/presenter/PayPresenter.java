package app.pay.presenter;

import com.zalverio.app.capitastar.module.pay.view.PaySharedView;

/**
 * Presenter of the amount input screens of an eCV payment; the view is held while it is shown.
 */
public interface PayPresenter {
    void attachView(PaySharedView view);

    void detachView();
}
