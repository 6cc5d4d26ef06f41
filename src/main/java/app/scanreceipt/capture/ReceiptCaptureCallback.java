/*
 * View callback that accepts raw capture bytes and the capture orientation.
 */
package app.scanreceipt.capture;

import app.ui.base.ViewCallback;

public interface ReceiptCaptureCallback extends ViewCallback
{
	void processCapture(byte[] data, boolean isLandscape);
}
