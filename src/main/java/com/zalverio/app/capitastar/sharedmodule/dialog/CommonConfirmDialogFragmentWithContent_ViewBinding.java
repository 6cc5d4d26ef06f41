/*
 * Wires CommonConfirmDialogFragmentWithContent to its layout through ButterKnife. The constructor
 * looks up each required view by id, stores it in the fragment's field and routes clicks on the ok
 * view to the fragment's ok method. unbind undoes all of it. The constructor needs the inflated
 * layout as source, and unbind works only once per binding.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.capitamallsasia.capitastar.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonConfirmDialogFragmentWithContent_ViewBinding implements Unbinder {
  private CommonConfirmDialogFragmentWithContent target;

  private View viewOk;

  @UiThread
  public CommonConfirmDialogFragmentWithContent_ViewBinding(
      CommonConfirmDialogFragmentWithContent target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.description, "field 'tvDescription'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, com.capitamallsasia.capitastar.R.id.logo, "field 'imgLogo'", ImageView.class);
    // The same view serves both as the tvButton field and as the click source, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, com.capitamallsasia.capitastar.R.id.ok, "field 'tvButton' and method 'ok'");
    target.tvButton = Utils.castView(view, com.capitamallsasia.capitastar.R.id.ok, "field 'tvButton'", TextView.class);
    viewOk = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, then
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonConfirmDialogFragmentWithContent target = this.target;
    // A second unbind throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.tvContent = null;
    target.imgLogo = null;
    target.tvButton = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // fragment.
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
