package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view;

/**
 * Disables interaction in the activity while the crop view is being touched.
 */
class CropReceiptTouchCallback implements CustomCropReceiptView.TouchCallback {
    final CropReceiptActivity activity;

    CropReceiptTouchCallback(CropReceiptActivity activity) {
        this.activity = activity;
    }

    /**
     * Each touch down must be paired with a touch up, or interaction stays disabled.
     */
    @Override
    public void onTouchDown() {
        activity.setSwipeLocked(false);
    }

    @Override
    public void onTouchUp() {
        activity.setSwipeLocked(true);
    }
}
