/*
 * Declares the callbacks a view implements to receive mall and shop lists and to show or hide
 * loading.
 */
package app.dorrovio.inject;

import app.ui.base.ContextProvider;

import java.util.List;

public interface DorroVioSelectMallShopView extends ContextProvider {
    void showMalls(List malls);
    void showShops(List shops, boolean isResetAutoComplete);
    void showLoading();
    void hideLoading();
}
