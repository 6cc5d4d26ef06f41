package app.dorrovio.mallshop;

import app.ui.base.ViewCallback;

import java.util.List;

/**
 * Contract between View/Presenter
 *
 */
public interface DorroVioMallShopContract extends ViewCallback {
    /**
     * this is method to load list mall shop
     */
    void loadMallShops();

    /**
     * this is method to load page
     *
     * @param selectedMallName selected mall name
     * @param searchKey        search key
     */
    void loadNextPage(String selectedMallName, String searchKey);

    /**
     * this is method to filter mall vs shop
     *
     * @param key search key
     * @return the list of mall shop
     */
    List filterMallShops(String key);

    /**
     * this is method to return state of presenter
     *
     * @return state of presenter
     */
    boolean isLoading();

    /**
     * this is method to restart load list of mall
     *
     * @param selectedMallName selected mall name
     * @param searchKey        search key
     */
    void restartLoad(String selectedMallName, String searchKey);
}
