/*
 * Opens the top-up amount dialog and closes it again, linking the two through the fragment tag
 * "top_up_dialog_fragment". Both public entry points funnel into showDialog, which logs a screen
 * view, puts optional arguments in a Bundle and forwards the fragment's callbacks to an optional
 * TopupDialogListener.
 */
package app.ui.topup;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker;
import com.zalverio.app.capitastar.module.topup.dialog.TopupDialogFragment;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import java.util.List;

public class TopupDialogHelper {
    public interface TopupDialogListener{
        void onConfirm();
        void onDismiss();
    }
    public static void dismissTopupDialogs( FragmentManager fragmentManager){
        List<Fragment> fragments = fragmentManager.getFragments();
        if(!fragments.isEmpty()){
            for(int i = 0; i < fragments.size(); i++){
                // Every fragment carrying the tag is dismissed and is assumed to be a
                // TopupDialogFragment; allowing state loss lets this run after the activity has
                // saved its state.
                if("top_up_dialog_fragment".equals(fragments.get(i).getTag())){
                    TopupDialogFragment topupDialog = ((TopupDialogFragment) fragments.get(i));
                    topupDialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * No listener is passed, so the dialog's callbacks are ignored.
     */
    public static void show(FragmentActivity activity, double voucherAmount, String open_from) {
        showDialog(activity, voucherAmount, null, open_from);
    }

    private static void showDialog(FragmentActivity activity, double voucherAmount, TopupDialogListener listener, String open_from) {
        AnalyticsTracker.trackScreenViewNamed( activity , "EnterAmountTopUpPopUp" , "Enter Amount Top Up" , "View Pop Up");

        TopupDialogFragment topupDialogFragment = new TopupDialogFragment();
        final Bundle bundle = new Bundle();
        // Double.MIN_VALUE marks "no amount", as passed by showWithListener, and leaves the key
        // out of the bundle.
        if(voucherAmount != Double.MIN_VALUE)
            bundle.putDouble("key_capita_voucher_amount", voucherAmount);
        // A null or empty origin likewise leaves its key out.
        if(!TextUtils.isEmpty(open_from))
            bundle.putString("key_open_from", open_from);
        topupDialogFragment.setArguments(bundle);
        // The fragment's onResumed is forwarded as onConfirm; with no listener both callbacks do
        // nothing.
        topupDialogFragment.setListener(new TopupDialogFragment.DialogListener() {
            @Override
            public void onResumed() {
                if(listener != null)
                    listener.onConfirm();
            }

            @Override
            public void onDismiss() {
                if(listener != null)
                    listener.onDismiss();
            }
        });
        CommonDialogs.showDialogFragment(activity.getSupportFragmentManager(), topupDialogFragment, "top_up_dialog_fragment");
    }

    public static void showWithListener(FragmentActivity activity, TopupDialogListener listener) {
        showDialog(activity, Double.MIN_VALUE, listener, null);
    }
}
