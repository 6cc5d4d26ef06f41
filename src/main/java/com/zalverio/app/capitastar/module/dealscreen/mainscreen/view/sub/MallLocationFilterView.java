/*
 * Lets the mall presenter deliver the location list or a failure to the screen.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import app.ui.base.ContextProvider;

import java.util.List;

public interface MallLocationFilterView extends ContextProvider {

    void showLocations(List locations);
    void onError();

}
