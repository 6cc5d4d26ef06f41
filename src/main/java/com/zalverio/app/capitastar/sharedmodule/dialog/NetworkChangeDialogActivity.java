/*
 * Hosts the network-error dialog in a translucent activity so that only the dialog is seen.
 * onCreate reuses a dialog restored by the fragment manager or creates one, sets its title, icon,
 * message, button text, style and listener every time, and shows it only when it is new; the
 * button dismisses the dialog and finishes the activity.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.os.Bundle;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;

public class NetworkChangeDialogActivity extends FragmentHostActivity {
    /**
     * Set in onCreate and used by both dismissDialog and onDestroy.
     */
    CommonDialogOneButtonFragmentV2 dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.makeTranslucent(this);

        // A dialog restored with the activity keeps no texts, icon or listener: it is set up again
        // below instead of a second one being shown over it.
        if (savedInstanceState != null) {
            // If several are found, the last one in the list is kept.
            for (Object restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof CommonDialogOneButtonFragmentV2) {
                    dialog = (CommonDialogOneButtonFragmentV2) restored;
                }
            }
        }
        boolean isRestored = dialog != null;

        if (!isRestored) {
            dialog = new CommonDialogOneButtonFragmentV2();
        }
        dialog.setTitle(getString(R.string.add_card_title_error_network));
        dialog.setIconResId(R.drawable.add_card_network_fail);
        dialog.setMessage(getString(R.string.add_card_error_network));
        dialog.setButtonText(getString(R.string.dismiss));
        dialog.setTitleStyle(R.style.Heading_4_Black);
        // Set again on restore too, because the lambda refers to this activity instance.
        dialog.setButtonListener(() -> dismissDialog());
        if (!isRestored) {
            CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), dialog);
        }
    }

    private void dismissDialog() {
        dialog.dismissAllowingStateLoss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
