/*
 * Lets the brand presenter deliver brand results or a failure to the screen.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import app.ui.base.ContextProvider;

import java.util.List;

public interface BrandsFilterView extends ContextProvider {
    void showBrands(List data);
    void onError();
}
