/*
 * Declares the presenter contract for loading one transaction's detail by its transaction number.
 */
package app.history;

import app.ui.base.ViewCallback;

public interface HistoryDetailPresenter extends ViewCallback {
    void loadActivityDetail(String transactionNo);
}
