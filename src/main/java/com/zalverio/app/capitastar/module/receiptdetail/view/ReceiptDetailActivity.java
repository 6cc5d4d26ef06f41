/*
 * Shows the receipt detail screen, which hosts a ReceiptDetailFragment declared in the layout.
 * onCreate reads the parcelable receipt and an appeal flag from the launching intent, passes both
 * to that fragment, then titles the toolbar from the receipt type. A back press first looks for an
 * appeal input fragment in the appeal container and dismisses it; with none there, the activity
 * finishes. isContentEnabled forwards to the fragment's own flag.
 */
package com.zalverio.app.capitastar.module.receiptdetail.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationFragment;
import com.zalverio.app.capitastar.module.receiptdetail.view.fragments.ReceiptDetailFragment;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;

public class ReceiptDetailActivity extends FragmentHostActivity {
    private HistoryReceiptModel receipt;
    @BindView(R.id.toolbar) CustomToolbarView mToolbar;

    /**
     * Titles follow the receipt type: "pendingReceipt" and "pendingAppeal" give Receipt Pending,
     * "approvedReceipt" and "notEligible" give Receipt Approved, and "discardedReceipt" and
     * "discardedAppeal" give Receipt Rejected. Any other type leaves the title as it was. The left
     * toolbar button closes the screen, and the right one does nothing.
     */
    private void setupToolbar() {
        if ("pendingReceipt".equals(receipt.getReceiptType()))
            mToolbar.setTitle("Receipt Pending");
        else if ("pendingAppeal".equals(receipt.getReceiptType()))
            mToolbar.setTitle("Receipt Pending");
        else if ("approvedReceipt".equals(receipt.getReceiptType())
                || "notEligible".equals(receipt.getReceiptType()))
            mToolbar.setTitle("Receipt Approved");
        else if ("discardedReceipt".equals(receipt.getReceiptType()))
            mToolbar.setTitle("Receipt Rejected");
        else if ("discardedAppeal".equals(receipt.getReceiptType()))
            mToolbar.setTitle("Receipt Rejected");

        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // ReceiptDetailFragment.showAppealInput adds the appeal input fragment to this same
        // container id.
        Fragment dorroVioInputInformationFragment = getSupportFragmentManager()
                .findFragmentById(R.id.receipt_detail_fl_appeal_information_container);

        // While the appeal input is showing, back goes to its dismiss instead of closing the
        // screen.
        if (dorroVioInputInformationFragment instanceof DorroVioInputInformationFragment) {
            ((DorroVioInputInformationFragment) dorroVioInputInformationFragment).dismiss();
        }
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_detail);

        setSwipeLocked(true);

        WindowUtils.setTransparentStatusBar(this);

        // getBooleanExtra returns false when the extra is absent, so the appeal only opens
        // automatically when the caller asks for it.
        boolean appealAllowed = getIntent().getBooleanExtra("APPEAL_RECEIPT",false);
        // The fragment comes from the layout, so it exists once setContentView has run; the cast
        // relies on that.
        ReceiptDetailFragment receiptDetailFragment = (ReceiptDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_receipt_detail);
        if (getIntent().getExtras() != null) {
            receipt = getIntent().getExtras().getParcelable("RECEIPT_DATA");
            receiptDetailFragment.setReceipt(receipt);
            receiptDetailFragment.setAppealAllowed(appealAllowed);
        }
        // This must run after receipt is assigned, because setupToolbar reads the receipt type.
        setupToolbar();
    }

    public boolean isContentEnabled() {
        // The fragment is looked up again on every call rather than held in a field.
        ReceiptDetailFragment receiptDetailFragment = (ReceiptDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_receipt_detail);
        return receiptDetailFragment.isContentEnabled();
    }
}
