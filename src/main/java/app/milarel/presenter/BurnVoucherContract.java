package app.milarel.presenter;

import app.ui.base.ViewCallback;

import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantInfoModel;

import java.util.List;

public interface BurnVoucherContract extends ViewCallback {
  /**
   * merchantVouchers holds MerchantSelectDranoToModel items. cipherPart and dataPart are passed
   * on unchanged.
   */
  void burnVouchers(MerchantInfoModel merchantInfo, List merchantVoucherModels, String cipherPart, String dataPart);
}
