/*
 * Presenter contract for loading payment methods filtered by a type string.
 */
package app.daldedor.mvp;

import app.ui.base.ViewCallback;

public interface VoucherView extends ViewCallback {
	void loadPaymentMethods(String type);
}
