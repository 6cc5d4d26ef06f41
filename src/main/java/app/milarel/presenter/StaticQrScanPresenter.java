/*
 * Decides what a scanned code means and moves a MilaRelStaticQRCodeView to the matching next step.
 * If the code's last two characters match HashUtils.checksum of the rest, the code is sent to the
 * server and the returned vouchers are grouped by deal code for selection. Any other code is
 * parsed as a static payload; its parts are stored in fields and passed on to burn processing.
 * setSelectedVoucherId should be called before a scan, because grouping reads it.
 */
package app.milarel.presenter;

import app.network.errors.NetworkErrorUtils;

import com.zalverio.app.capitastar.module.burndealvoucher.model.Voucher;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantQrRequestModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantScanResponseModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantSelectDranoToModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MilaRelStaticQRCodeView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import hashing.HashUtils;

import rx.Subscription;
import rx.Subscriber;

public class StaticQrScanPresenter implements StaticQrScanContract {

  private Subscription subscription;
  /**
   * Compared case-insensitively with voucher codes during grouping; a null value matches nothing.
   */
  private String selectedVoucherId;
  private MilaRelStaticQRCodeView view;
  /**
   * These four fields hold the parts of the last payload that verifyQrPayload accepted; a rejected
   * payload leaves them unchanged.
   */
  private String cipherPart;
  private String dataPart;
  private String merchantPart;
  private String flagPart;

  public StaticQrScanPresenter() {

  }

  @Override
  public void onRetry() {
    this.view = null;
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onResult(Object object) {
    setView((MilaRelStaticQRCodeView) object);
  }

  public void setView(MilaRelStaticQRCodeView view) {
    this.view = view;
  }

  @Override
  public void setSelectedVoucherId(String selectedVoucherId) {
    this.selectedVoucherId = selectedVoucherId;
  }

  /**
   * Handles the scanned qr code. Analyzes it and navigates the flow as requested
   * @param qrCode the scanned content
   */
  @Override
  public void handleQrCode(String qrCode) {
    // A code under three characters cannot hold a two-character checksum plus at least one data
    // character.
    if (qrCode.length() < 3) {
      view.showInvalidQrCodeResult();
      return;
    }
    // the last two characters are the checksum of the rest
    String dataPart = qrCode.substring(0, qrCode.length() - 2);
    // The local dataPart shadows the field, so the burn navigation below must use this.dataPart to
    // get the part that verifyQrPayload stored.
    String checkSum = qrCode.substring(qrCode.length() - 2);
    String checkSumOfData = HashUtils.checksum(dataPart);
    if (checkSum.equals(checkSumOfData)) {
      // fetch the vouchers of the merchant
      fetchMerchantInfo(qrCode);
      return;
    }

    // otherwise check the static QR payload and navigate as requested
    if (verifyQrPayload(qrCode)) {
      // navigate to process voucher
      view.navigateToBurnProcessing(cipherPart, merchantPart, this.dataPart, flagPart);
      return;
    } else {
      // show error of invalid qr code
      view.showInvalidQrCodeResult();
      return;
    }
  }

  /**
   * Any earlier request gets unsubscribe() before the new one replaces it.
   */
  private void fetchMerchantInfo(final String qrCode) {
    if (subscription != null) {
      subscription.unsubscribe();
    }
    String fToken = UserManager.getInstance().getCredentials().fToken;
    String memberNo = UserManager.getInstance().getCredentials().memberNo;
    long timeStamp = System.currentTimeMillis();
    // The signature hashes the token, member number, full code and the same timestamp that goes in
    // the request.
    String hashedToken = HashUtils.hash(fToken + memberNo + qrCode + timeStamp);

    MerchantQrRequestModel merchantQrRequestModel = new MerchantQrRequestModel();
    merchantQrRequestModel.setMerchantQrCode(qrCode);
    merchantQrRequestModel.setMemberNumber(memberNo);
    merchantQrRequestModel.setRequestTimestamp(timeStamp);
    merchantQrRequestModel.setSignature(hashedToken);

    this.subscription = ApiServices.getDranotoService()
        .listEvouchers(fToken, merchantQrRequestModel)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .subscribe(new Subscriber<MerchantScanResponseModel>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onNext(MerchantScanResponseModel responseModel) {
            if (getView(StaticQrScanPresenter.this) == null) {
              return;
            }
            // A null reply is treated like an invalid code; an empty or missing voucher list shows
            // the no-voucher result instead.
            if (responseModel == null) {
              getView(StaticQrScanPresenter.this).showInvalidQrCodeResult();
              return;
            }
            List<Voucher> voucherList = responseModel.getVouchers();
            if (voucherList != null && voucherList.size() > 0) {
              List<MerchantSelectDranoToModel> items = groupVouchers(StaticQrScanPresenter.this, voucherList);
              // navigate to list of vouchers
              getView(StaticQrScanPresenter.this).navigateToVoucherSelection(items, responseModel.getMerchant(), responseModel.getSessionKey());
            } else {
              // no vouchers available
              getView(StaticQrScanPresenter.this).showNoValidVoucherResult();
            }
          }

          @Override
          public void onError(Throwable e) {
            if (getView(StaticQrScanPresenter.this) == null) {
              return;
            }
            // No network opens the shared dialog with the view's context, and a socket timeout
            // shows the timeout error. A parsed code of 148501 shows the invalid result and 148382
            // shows the disabled result; anything else, including an unparsable error, counts as
            // invalid.
            if (NetworkErrorUtils.isNoNetworkError(e)) {
              CommonDialogs.showNoNetworkDialog(getView(StaticQrScanPresenter.this).getContext());
            } else if (e instanceof SocketTimeoutException) {
              getView(StaticQrScanPresenter.this).showTimeoutError();
            } else {
              ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
              if (errorResponse != null) {
                if (errorResponse.getErrorCode() == 148501) {
                  getView(StaticQrScanPresenter.this).showInvalidQrCodeResult();
                  return;
                } else if (errorResponse.getErrorCode() == 148382) {
                  getView(StaticQrScanPresenter.this).showQrCodeDisabledResult();
                  return;
                }
              }
              getView(StaticQrScanPresenter.this).showInvalidQrCodeResult();
            }
          }
        });
  }

  static MilaRelStaticQRCodeView getView(StaticQrScanPresenter presenter) {
    return presenter.view;
  }

  /**
   * Static bridge that lets the anonymous subscriber call the private grouping method.
   */
  static List<MerchantSelectDranoToModel> groupVouchers(StaticQrScanPresenter presenter, List vouchers) {
    return presenter.groupVouchersByMerchant(vouchers);
  }

  /**
   * Groups vouchers by deal code, ignoring case, in first-seen order. Each group takes its name,
   * images, dates, cap and utilized count from its first voucher and keeps its vouchers in input
   * order. Vouchers with a null deal code each get their own group. A group is marked selected
   * when any of its voucher codes equals selectedVoucherId.
   */
  private List<MerchantSelectDranoToModel> groupVouchersByMerchant(List vouchers) {
    List<MerchantSelectDranoToModel> items = new ArrayList<>();
    if (vouchers == null || vouchers.size() == 0) {
      return items;
    }

    for (int i = 0; i < vouchers.size(); i++) {
      Voucher item = (Voucher) vouchers.get(i);
      int index = indexOfMerchant(item.getDealCode(), items);
      if (index == -1) {
        MerchantSelectDranoToModel selectDranoTo = new MerchantSelectDranoToModel();
        List<Voucher> voucherModels = new ArrayList<>();
        voucherModels.add(item);
        selectDranoTo.setVoucherList(voucherModels);
        selectDranoTo.setName(item.getTitle());
        selectDranoTo.setDealCode(item.getDealCode());
        selectDranoTo.setImageUrlDTO(item.getImagesUrl());
        selectDranoTo.setDescription(item.getDescription());
        selectDranoTo.setExpiryDate(item.getExpiryDate());
        selectDranoTo.setMerchantName(item.getMerchantName());
        selectDranoTo.setCapUtilizedVoucher(item.getUtilizeLimit());
        selectDranoTo.setRealTimeUtilizedVoucher(item.getUtilizedCount());

        // mark selected item
        for (Voucher itemA : selectDranoTo.getVoucherList()) {
          if (itemA.getVoucherCode().equalsIgnoreCase(selectedVoucherId)) {
            selectDranoTo.setSelected(1);
            break;
          }
        }
        items.add(selectDranoTo);
      } else {
        MerchantSelectDranoToModel existing = items.get(index);
        if (item.getVoucherCode().equalsIgnoreCase(selectedVoucherId)) {
          existing.setSelected(1);
        }
        existing.getVoucherList().add(item);
      }
    }

    for (int i = 0; i < items.size(); i++) {
      MerchantSelectDranoToModel item = items.get(i);
      int totalCanSelect = item.getVoucherList().size();
      int maxCanSelect = totalCanSelect;
      // a positive maximum limits the selectable count to what is left of it
      if (item.getCapUtilizedVoucher() > 0) {
        // Example: five vouchers with cap 3 and utilized 1 give 2 selectable; cap 10 with utilized
        // 2 gives 8, cut to 5. Once the utilized count meets or passes the cap, the result is zero
        // or below.
        maxCanSelect = item.getCapUtilizedVoucher() - item.getRealTimeUtilizedVoucher();
        if (maxCanSelect >= totalCanSelect) {
          maxCanSelect = totalCanSelect;
        }
      }
      items.get(i).setTotalAvailableVoucher(totalCanSelect);
      items.get(i).setTotalCanSelectVoucher(maxCanSelect);
    }
    return items;
  }

  /**
   * Returns the index of the first group whose deal code equals dealCode ignoring case, skipping
   * null entries, or -1; a null dealCode never matches.
   */
  private int indexOfMerchant(String dealCode, List<MerchantSelectDranoToModel> items) {
    if (dealCode == null) {
      return -1;
    }
    for (int i = 0; i < items.size(); i++) {
      MerchantSelectDranoToModel item = items.get(i);
      if (item == null) {
        continue;
      }
      if (dealCode.equalsIgnoreCase(item.getDealCode())) {
        return i;
      }
    }
    return -1;
  }


  /**
   * Reads the payload from its end. The last character is a flag that must be 1, the four before
   * it are a hex checksum, then come one flag character and ten merchant characters. When that
   * flag is 1, the sixteen characters before the merchant part are cipher text and at least 32
   * characters are needed. The remaining prefix is the data part, which is empty for a
   * 32-character payload.
   */
  private boolean verifyQrPayload(String qrPayload) {
    // Seventeen is the shortest payload with sixteen trailing characters and one data character; a
    // 20-character payload without cipher text leaves four data characters.
    if (qrPayload.length() >= 17) {
      String evFlag = qrPayload.substring(qrPayload.length() - 1);
      String checkSum = qrPayload.substring(qrPayload.length() - 5, qrPayload.length() - 1);
      String maFlag = qrPayload.substring(qrPayload.length() - 6, qrPayload.length() - 5);
      String merchantPart = qrPayload.substring(qrPayload.length() - 16, qrPayload.length() - 6);
      if (!evFlag.equals("1")) {
        return false;
      }
      String dataPart;
      String cipherTextPart = "";
      String newCheckSum;
      if (maFlag.equals("1")) {
        if (qrPayload.length() < 32) {
          return false;
        }
        cipherTextPart = qrPayload.substring(qrPayload.length() - 32, qrPayload.length() - 16);
        dataPart = qrPayload.substring(0, qrPayload.length() - 32);
        // The checksum covers every part before it in payload order; it is compared as written, so
        // it matches only in lowercase hex.
        newCheckSum = crc16Hex((dataPart + cipherTextPart + maFlag + merchantPart).getBytes());
      } else {
        dataPart = qrPayload.substring(0, qrPayload.length() - 16);
        newCheckSum = crc16Hex((dataPart + maFlag + merchantPart).getBytes());
      }
      // Fields are set only on a match, so handleQrCode reads them only after a true result.
      if (newCheckSum.equals(checkSum)) {
        this.cipherPart = cipherTextPart;
        this.merchantPart = merchantPart;
        this.dataPart = dataPart;
        this.flagPart = maFlag;
        return true;
      }
      return false;
    }
    return false;
  }

  // CRC-16 with polynomial 0x1021 and initial value 0xffff, as 4 hex digits
  private String crc16Hex(byte[] xs) {
    // Each byte is fed in most significant bit first; when the incoming bit differs from bit 15,
    // the shifted register is XORed with the polynomial.
    int out = 0xffff;
    for (byte x : xs) {
      for (int bit = 0; bit < 8; bit++) {
        int dataBit = (x >> 7 - bit & 0b1) == 1 ? 1 : 0;
        int topBit = (out >> 15 & 0b1) == 1 ? 1 : 0;
        // Bits shifted past bit 15 build up in the int, but they never reach bit 15 or the XOR,
        // and the final mask drops them.
        out <<= 1;
        if ((dataBit ^ topBit) != 0) {
          out ^= 0x1021;
        }
      }
    }

    out = out & 65535;
    String hex = Integer.toHexString(out);
    // Pads to four digits, so a value of 0x2a gives 002a; any letters come out in lowercase.
    if (hex.length() < 4) {
      hex = "0000".substring(0, 4 - hex.length()) + hex;
    }

    return hex;
  }
}
