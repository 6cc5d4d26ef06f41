/*
 * Contract of the crop screen: show or hide a loading indicator, and open the review screen for a
 * saved image path.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view;

import app.ui.base.ContextProvider;

public interface CropReceiptView extends ContextProvider {
	void showLoading();

	void hideLoading();

	void openReviewScreen(String imagePath);
}
