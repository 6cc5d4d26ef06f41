/*
 * Connects SortEVouchersDialog to its layout: the constructor finds the two check mark images and
 * stores them in the dialog, then attaches click handlers to the two option rows that call the
 * dialog's matching click methods. unbind clears the image fields and detaches both handlers; it
 * can run only once and throws if the bindings are already cleared.
 */
package com.zalverio.app.capitastar.module.evouchers.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SortEVouchersDialog_ViewBinding implements Unbinder {
  private SortEVouchersDialog target;

  /**
   * The option rows are kept here so that unbind can remove their click handlers later.
   */
  private View expiringSoonView;

  private View mostRecentView;

  public SortEVouchersDialog_ViewBinding(SortEVouchersDialog target, View source) {
    this.target = target;

    target.mEVouchersSortIvMostRecentSelect = Utils.findRequiredViewAsType(source, R.id.e_vouchers_sort_iv_most_recent_select, "field 'mEVouchersSortIvMostRecentSelect'", ImageView.class);
    target.mEVouchersSortIvExpiringSoonSelect = Utils.findRequiredViewAsType(source, R.id.e_vouchers_sort_iv_expiring_soon_select, "field 'mEVouchersSortIvExpiringSoonSelect'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.e_vouchers_sort_expiring_soon, "method 'onSortExpiringSoonClick'");
    expiringSoonView = view;
    // Each handler is a debouncing listener, which drops a click that arrives before the previous
    // one has been fully handled, so a quick double tap reaches the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortExpiringSoonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.e_vouchers_sort_most_recent, "method 'onSortMostRecent'");
    mostRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortMostRecent();
      }
    });
  }

  @Override
  public void unbind() {
    SortEVouchersDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEVouchersSortIvMostRecentSelect = null;
    target.mEVouchersSortIvExpiringSoonSelect = null;

    expiringSoonView.setOnClickListener(null);
    expiringSoonView = null;
    mostRecentView.setOnClickListener(null);
    mostRecentView = null;
  }
}
