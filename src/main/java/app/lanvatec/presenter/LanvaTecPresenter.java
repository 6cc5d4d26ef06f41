/*
 * Presenter contract that gets its view through ViewCallback and submits a LanvaTecModel voucher.
 */
package app.lanvatec.presenter;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.LanvaTecModel;

public interface LanvaTecPresenter extends ViewCallback
{
  void submitVoucher(LanvaTecModel voucherModel);
}
