/*
 * Dialog that lets the user choose between most recent and expiring soon ordering. The caller sets
 * the listener and the current sort key before the dialog is shown. onViewCreated reads the key to
 * show the check mark beside the active option, and tapping either row dismisses the dialog and
 * then reports the choice to the listener.
 */
package com.zalverio.app.capitastar.module.evouchers.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;

import app.ui.dialog.BaseDialogFragment;

public class SortEVouchersDialog extends BaseDialogFragment {

    @BindView(R.id.e_vouchers_sort_iv_most_recent_select)
    ImageView mEVouchersSortIvMostRecentSelect;
    @BindView(R.id.e_vouchers_sort_iv_expiring_soon_select)
    ImageView mEVouchersSortIvExpiringSoonSelect;

    private OnSortOptionListener listener;
    /**
     * Only the exact value "RecentlyAdded" marks most recent as active; any other value, null
     * included, marks expiring soon.
     */
    private String sortKey;

    public interface OnSortOptionListener{
        void onExpiringSoonSelected();
        void onMostRecentSelected();
    }

    public void setListener(OnSortOptionListener sortOptionListener){
        this.listener = sortOptionListener;
    }

    /**
     * Must be called before the view is created, since onViewCreated reads the key only once and
     * later changes are not shown.
     */
    public void setSortKey(String key){
        this.sortKey = key;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.dialog_sort_e_vouchers, container);
        setCancelable(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        // Clears the window's default background so that only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if("RecentlyAdded".equals(sortKey)){
            mEVouchersSortIvExpiringSoonSelect.setVisibility(View.GONE);
            mEVouchersSortIvMostRecentSelect.setVisibility(View.VISIBLE);
        }else{
            mEVouchersSortIvExpiringSoonSelect.setVisibility(View.VISIBLE);
            mEVouchersSortIvMostRecentSelect.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.e_vouchers_sort_expiring_soon)
    public void onSortExpiringSoonClick() {
        // Dismissing first closes the dialog before the listener runs, and the state-loss variant
        // still dismisses if the host has already saved its state. The listener must have been
        // set, as it is called directly.
        dismissAllowingStateLoss();

        listener.onExpiringSoonSelected();
    }

    @OnClick(R.id.e_vouchers_sort_most_recent)
    public void onSortMostRecent() {
        dismissAllowingStateLoss();
        listener.onMostRecentSelected();
    }
}
