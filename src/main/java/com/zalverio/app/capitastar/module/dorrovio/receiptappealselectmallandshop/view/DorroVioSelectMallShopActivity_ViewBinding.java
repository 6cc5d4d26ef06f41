/*
 * Wires the activity's four view fields and its clear-search click to views found by id in the
 * source layout, and unbind undoes both. The constructor throws if a required view is missing or
 * has the wrong class. unbind throws on a second call because the stored activity is already null.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class DorroVioSelectMallShopActivity_ViewBinding implements Unbinder {
    private DorroVioSelectMallShopActivity activity;
    private View clearSearchView;

    public DorroVioSelectMallShopActivity_ViewBinding(DorroVioSelectMallShopActivity target, View source) {
        this.activity = target;
        target.mRlvMallsShops = Utils.findRequiredViewAsType(source, R.id.receipt_appeal_select_mall_rlv_malls, "field 'mRlvMallsShops'", RecyclerView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.receipt_appeal_select_mall_edt_search, "field 'mEdtSearch'", EditText.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
        target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.receipt_appeal_select_mall_iv_clear_search, "method 'onClearSearchClick'");
        this.clearSearchView = view;
        // ButterKnife's debouncing listener ignores a click that arrives too soon after the
        // previous one, so a double tap clears and reloads only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClearSearchClick();
            }
        });
    }

    @Override
    public void unbind() {
        DorroVioSelectMallShopActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mRlvMallsShops = null;
        target.mEdtSearch = null;
        target.mToolbar = null;
        target.mLoadingContainer = null;
        // Detaches the click listener, which holds the activity, before dropping the view
        // reference.
        this.clearSearchView.setOnClickListener(null);
        this.clearSearchView = null;
    }
}
