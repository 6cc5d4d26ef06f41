/*
 * Adds one receipt appeal submission call to the inherited ViewCallback methods.
 */
package app.presenter.dorrovio;

import app.ui.base.ViewCallback;

import java.math.BigDecimal;

public interface DorroVioPresenter extends ViewCallback {
    void submitAppeal(String locationCode, String transactionDate, BigDecimal amount, String receiptImageName, String receiptNumber);
}
