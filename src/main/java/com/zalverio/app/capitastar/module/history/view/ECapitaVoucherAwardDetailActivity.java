/*
 * Shows the details of one awarded voucher passed in through the intent. onCreate reads a
 * HistoryECapitaVoucherModel from the extras and finishes at once if none is present. Otherwise it
 * fills a UsedVoucherAdapter with the single group built by buildVoucherGroups and shows it in the
 * expandable list. Expand and collapse listeners turn the caret image, and the toolbar's left
 * button closes the screen.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.history.model.HistoryECapitaVoucherModel;
import com.zalverio.app.capitastar.module.history.model.UsedAmountModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import history.view.UsedVoucherAdapter;

import java.util.ArrayList;
import java.util.List;

public class ECapitaVoucherAwardDetailActivity extends FragmentHostActivity implements
        CustomToolbarView.ToolbarListener {
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.award_voucher_detail)
    ExpandableListView mExpandListView;

    private HistoryECapitaVoucherModel voucherModel;

    /**
     * Builds a one-element list whose group title is the currency, the formatted voucher value and
     * a fixed suffix, and whose only child is the card number. It needs voucherModel to be
     * non-null, which onCreate checks before calling it.
     */
    private List<UsedAmountModel> buildVoucherGroups() {
        List<UsedAmountModel> groups = new ArrayList<>();
        UsedAmountModel voucherGroup = new UsedAmountModel();
        voucherGroup.setSectionECVConvertGroupNameTitle(voucherModel.getCurrency() + DisplayFormatter.formatAmount(String.valueOf(voucherModel.getVoucherValue()), '.') + " " + "eCapitaVoucher");
        List<String> vouchers = new ArrayList<>();
        vouchers.add(voucherModel.getCardNo());
        voucherGroup.setCards(vouchers);
        groups.add(voucherGroup);

        return groups;
    }

    /**
     * The caret is looked up by id rather than by groupPosition, and the null check covers a
     * hierarchy where that view has not been laid out.
     */
    private void rotateArrowUp(int groupPosition) {
        ImageView imCaret = findViewById(R.id.im_arrow_used_voucher);
        if (imCaret != null) {
            imCaret.setRotation(180f);
        }
    }

    private void rotateArrowDown(int groupPosition) {
        ImageView imCaret = findViewById(R.id.im_arrow_used_voucher);
        if (imCaret != null) {
            imCaret.setRotation(0f);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecapita_voucher_award_detail);

        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);

        mToolbarView.setTitle("eCapitaVoucher Details");
        mToolbarView.setCallbackAction(this);

        if (getIntent().getExtras() != null) {
            voucherModel = getIntent().getExtras().getParcelable("KEY_SHARING_HISTORY_DATA");
        }

        // With no model there is nothing to show, so the activity closes and skips the adapter
        // setup below.
        if (voucherModel == null) {
            finish();
            return;
        }

        UsedVoucherAdapter voucherAdapter = new UsedVoucherAdapter(this);
        voucherAdapter.setGroups(buildVoucherGroups());
        mExpandListView.setAdapter(voucherAdapter);

        mExpandListView.setOnGroupExpandListener(this::rotateArrowUp);
        mExpandListView.setOnGroupCollapseListener(this::rotateArrowDown);

        // Opening group 0 at start fires the expand listener, so the caret starts rotated up.
        mExpandListView.expandGroup(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
