/*
 * Checks a scanned gift code and passes its prefix and suffix, or two nulls, to the attached view.
 * A view must be supplied through onResult or attachView before onCodeScanned runs. setScanType
 * must hold the gift-code type, or scans are ignored. validateCode stores prefix and suffix in
 * fields as a side effect, and onCodeScanned then reads them.
 */
package app.giftcode;

import com.zalverio.app.capitastar.module.scanecvgiftcode.view.MilaRelCodeView;

import hashing.HashUtils;

public class ScanGiftCodePresenter implements ScanGiftCodeContract {
    private MilaRelCodeView view;
    private String type;
    private String prefix;
    private String suffix;

    @Override
    public void onResult(Object viewCallback) {
        this.attachView((MilaRelCodeView) viewCallback);
    }

    // A valid code has 25 characters: 16-char prefix, 6-char suffix, 2-char checksum and a status flag.
    private boolean validateCode(String value) {
        if (value.length() == 25) {
            String status = value.substring(24, 25);
            String checksum = value.substring(22, 24);
            // These fields are set before the checks, even when validation later fails; the view
            // then gets nulls instead.
            suffix = value.substring(16, 22);
            prefix = value.substring(0, 16);

            // The checksum covers the first 22 characters, which are exactly prefix plus suffix.
            String secret = value.substring(0, 16) + value.substring(16, 22);
            String hash = HashUtils.checksum(secret);

            // Both must hold: the last character is "1" and the two checksum characters equal the
            // computed hash.
            return (status.equals("1") && checksum.equals(hash));
        }
        return false;
    }

    @Override
    public void onRetry() {
        this.view = null;
    }

    @Override
    public void setScanType(String type) {
        this.type = type;
    }

    public void attachView(MilaRelCodeView view) {
        this.view = view;
    }


    @Override
    public void onCodeScanned(String result) {
        if ("type_capita_scan_gift_code".equals(type)) {
            if (validateCode(result))
                view.returnSharedVoucher(prefix, suffix);
            else {
                view.returnSharedVoucher(null, null);
            }
        }
    }
}
