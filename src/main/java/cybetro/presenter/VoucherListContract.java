/*
 * Marker contract for voucher list presenters; it declares nothing beyond ViewCallback.
 */
package cybetro.presenter;

import app.ui.base.ViewCallback;

public interface VoucherListContract extends ViewCallback {
}
