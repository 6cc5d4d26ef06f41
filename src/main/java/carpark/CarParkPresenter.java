package carpark;

import com.zalverio.app.capitastar.module.carpark.view.CarParkView;

/**
 * Presenter of the car park voucher: loads the member's IU number, checks the typed one and burns
 * the voucher against it.
 */
public interface CarParkPresenter {
    void attachView(CarParkView view);

    void detachView();

    /**
     * Loads the IU number on the member's profile.
     */
    void verify();

    void onIuNumberChanged(String iuNumber);

    /**
     * @param iuNumber the number shown before, or null
     * @param iuNumberNew the number the member confirms
     */
    void confirmIuNumber(String iuNumber, String iuNumberNew, String voucherNumber);
}
