/*
 * Renders the failed-burn summary from the v2 layout: setData stores the group list, and
 * updateResultText turns it into text for the view bound at construction. The list is read only
 * when updateResultText runs, so later changes to it stay off screen until the method is called
 * again.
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

/**
 * Same behaviour as CybeTroVoucherBurnFailedView, but it inflates the v2 layout, which must also
 * contain the burn_vouchers_failed_list id.
 */
public class CybeTroVoucherBurnFailedViewV2 extends LinearLayout {

  private CustomTextView resultText;

  private List<VoucherGroupModel> voucherGroups;

  public CybeTroVoucherBurnFailedViewV2(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    // Layout settings
    this.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // Inflate the content layout here
    View.inflate(getContext(), R.layout.layout_burn_vouchers_failed_list_v2, this);

    // findViewById returns null when the inflated layout lacks this id, which is why
    // updateResultText checks resultText before setting text.
    resultText = (CustomTextView) findViewById(R.id.burn_vouchers_failed_list);

  }

  public void updateResultText() {
    if (voucherGroups == null || voucherGroups.isEmpty()) {
      return;
    }

    StringBuilder builder = new StringBuilder();
    for (int index = 0; index < voucherGroups.size(); index++) {
      // The format arguments are, in order, the size of the group's voucher list and the group's
      // title; a group holding 2 vouchers supplies 2 as the first argument.
      builder.append(getResources().getString(R.string.burn_deal_voucher_result_item_text,
          voucherGroups.get(index).getVoucherList().size(), voucherGroups.get(index).getTitle()));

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
