package com.zalverio.app.capitastar.utils.app;

import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonOneButtonDialogFragment;

/**
 * Turns a V2 one-button click into dismissing the given CommonOneButtonDialogFragment, passing
 * the given listener as the second argument.
 */
public final class DialogDismissListener implements CommonDialogOneButtonFragmentV2.OneButtonClickListener {
  public final CommonOneButtonDialogFragment dialogFragment;
  private final CommonOneButtonDialogFragment.OnButtonClickListener listener;
  public DialogDismissListener(final CommonOneButtonDialogFragment dialogFragment, final CommonOneButtonDialogFragment.OnButtonClickListener listener) {
    this.dialogFragment = dialogFragment;
    this.listener = listener;
  }
  @Override
  public final void onClick() {
    DialogUtils.dismissOneButtonDialog(dialogFragment, listener);
  }
}
