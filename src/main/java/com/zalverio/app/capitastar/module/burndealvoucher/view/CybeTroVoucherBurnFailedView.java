/*
 * Shows the voucher groups that failed to burn as one block of text, with one line per group. A
 * caller hands the groups to setData and then calls updateResultText, which formats each group
 * with a string resource and writes the joined lines into the text view found at construction.
 * setData alone changes nothing on screen.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherGroupModel;

import java.util.List;

public class CybeTroVoucherBurnFailedView extends LinearLayout {

  private CustomTextView resultText;

  private List<VoucherGroupModel> voucherGroups;

  public CybeTroVoucherBurnFailedView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    // Layout settings
    this.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // Inflate the content layout here
    View.inflate(getContext(), R.layout.layout_burn_vouchers_failed_list, this);

    resultText = (CustomTextView) findViewById(R.id.burn_vouchers_failed_list);

  }

  public void updateResultText() {
    // With no groups the method returns before touching the text view, so any earlier text stays
    // shown.
    if (voucherGroups == null || voucherGroups.isEmpty()) {
      return;
    }

    StringBuilder builder = new StringBuilder();
    for (int index = 0; index < voucherGroups.size(); index++) {
      builder.append(getResources().getString(R.string.burn_deal_voucher_result_item_text,
          voucherGroups.get(index).getVoucherList().size(), voucherGroups.get(index).getTitle()));

      // The separator goes only between entries: with three groups, newlines follow the first and
      // second lines but not the third.
      if (index < voucherGroups.size() -1) {
        builder.append("\n");
      }
    }

    if (resultText != null) {
      resultText.setText(builder);
    }
  }

  public void setData(List<VoucherGroupModel> voucherGroups) {
    this.voucherGroups = voucherGroups;
  }
}
