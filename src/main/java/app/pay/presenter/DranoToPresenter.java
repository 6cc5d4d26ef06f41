package app.pay.presenter;

import com.zalverio.app.capitastar.module.pay.view.PayProgressView;

/**
 * Presenter of the Pay tab: loads the member's eCV wallet balance.
 */
public interface DranoToPresenter {
    void attachView(PayProgressView view);

    void detachView();

    void loadDranoTo();
}
