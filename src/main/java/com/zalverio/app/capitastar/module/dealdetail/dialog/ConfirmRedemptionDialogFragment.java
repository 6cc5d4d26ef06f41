/*
 * Shows a checkout confirmation dialog for a deal whose details come from the fragment arguments
 * read in onCreate, and reports the user's choice to a ConfirmRedemptionListener. onCreate builds
 * the analytics properties once and logs a screen view; each button logs a tap with those same
 * properties, dismisses the dialog and then notifies the listener. The listener must be set before
 * onCreateView to receive the inflated content view, and the selected location is applied in
 * onStart.
 */
package com.zalverio.app.capitastar.module.dealdetail.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.google.gson.JsonObject;

import app.ui.dialog.BaseDialogFragment;
import app.analytics.AnalyticsTracker;

/**
 * Description : The Confirm Redemption Dialog
 **/
public class ConfirmRedemptionDialogFragment extends BaseDialogFragment {

    @BindView(R.id.ll_container_location)
    LinearLayout mContainerLocation;
    @BindView(R.id.tv_location_selected)
    TextView mTvLocationSelected;

    public interface ConfirmRedemptionListener {
        void onContentViewCreated(View contentView);
        void onButtonCancelClicked();
        void onButtonConfirmClicked();
    }

    /**
     * Optional; each of the three callbacks is checked for null before use.
     */
    private ConfirmRedemptionListener listener;
    private String selectedLocation;
    private int quantity;
    private int voucherValue;
    private Deal dealModel;
    /**
     * Shared by the screen view and both button events, and filled once in onCreate.
     */
    private JsonObject analyticsProps = new JsonObject();

    public void setListener(ConfirmRedemptionListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.dialog_confirm_redemption_btn_cancel)
    public void onButtonCancelClicked() {
        AnalyticsTracker.trackButtonTapWithData(getActivity(), "CheckOutScreen", "BackButton", "Check Out", "Tap on Back Button" , analyticsProps);
        dismiss();
        if (listener != null) listener.onButtonCancelClicked();
    }

    @OnClick(R.id.dialog_confirm_redemption_btn_confirm)
    public void onButtonConfirmClicked() {
        // Event forwarding is turned on in the tracking manager before the confirm tap is logged.
        DataTrackingManager.getInstance(getContext()).enableEventForwarding();
        AnalyticsTracker.trackButtonTapWithData(getActivity(), "CheckOutScreen", "CheckoutConfirmButton", "Check Out", "Tap on Checkout Confirm Button" , analyticsProps);
        // The dialog is dismissed before the listener hears of the choice.
        dismiss();
        if (listener != null) listener.onButtonConfirmClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave dealModel null, which the next check handles.
        if (getArguments() != null) {
            selectedLocation = getArguments().getString("deal location selected");
            quantity = getArguments().getInt("deal quantity");
            voucherValue = getArguments().getInt("deal voucher value");
            dealModel = (Deal) getArguments().getSerializable("deal model");
        }
        // With no deal there is nothing to confirm or track, so the dialog closes; the
        // AllowingStateLoss form still works after the state has been saved.
        if(dealModel == null) {
            dismissAllowingStateLoss();
            return;
        }

        analyticsProps.addProperty("dealType", dealModel.getDealType());
        analyticsProps.addProperty("valueName", dealModel.getTitle());
        analyticsProps.addProperty("valueId", dealModel.getDealId());
        analyticsProps.addProperty("dealPoint", dealModel.getPointsNeeded());
        analyticsProps.addProperty("stockBalance", dealModel.getStockBalance());
        // A missing argument reads as 0, so an absent or non-positive quantity or voucher value is
        // left out of the properties.
        if(quantity > 0) {
            analyticsProps.addProperty("quantity", quantity);
        }
        if(voucherValue > 0) {
            analyticsProps.addProperty("voucherValue", voucherValue);
        }
        AnalyticsTracker.trackScreenViewWithData(getActivity(), "CheckOutScreen", "Check Out", analyticsProps);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateView(inflater, R.layout.dialog_confirm_redemption, container);
        // Content is clipped to its background outline, and the window background is transparent,
        // so the layout's own shape is what shows.
        contentView.setClipToOutline(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog; only the two buttons do.
        setCancelable(false);

        // Lets the caller fill in deal-specific views before the dialog appears.
        if (listener != null) listener.onContentViewCreated(contentView);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The location row is made visible only for a non-empty location; otherwise it keeps the
        // visibility set in the layout.
        if(!TextUtils.isEmpty(selectedLocation)) {
            mContainerLocation.setVisibility(View.VISIBLE);
            mTvLocationSelected.setText(selectedLocation);
        }
    }
}
