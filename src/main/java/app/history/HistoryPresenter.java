/*
 * Declares the presenter contract for paged activity history by category, plus its items and
 * paging state.
 */
package app.history;

import app.ui.base.ViewCallback;

import java.util.List;

public interface HistoryPresenter extends ViewCallback {

    void loadHistory(String category, boolean isForce, boolean isPullDown);

    boolean getHasMore();

    List getItems();
}
