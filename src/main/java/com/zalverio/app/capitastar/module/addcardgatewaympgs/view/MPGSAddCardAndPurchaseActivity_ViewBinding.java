/*
 * Butter Knife binding for the add-card-and-purchase activity. The constructor looks up the
 * toolbar, web view and loading container in the source view and assigns them to the activity's
 * fields. unbind clears those fields again, so construction must come first and unbind may run
 * only once.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MPGSAddCardAndPurchaseActivity_ViewBinding implements Unbinder {
    private MPGSAddCardAndPurchaseActivity target;

    public MPGSAddCardAndPurchaseActivity_ViewBinding(MPGSAddCardAndPurchaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
        // another class, so the layout must keep these ids and view types.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.add_card_web_view, "field 'mWebView'", WebView.class);
        target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MPGSAddCardAndPurchaseActivity target = this.target;
        // A second unbind finds target already null and throws, which makes each binding
        // single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mWebView = null;
        target.mLoadingContainer = null;
    }
}
