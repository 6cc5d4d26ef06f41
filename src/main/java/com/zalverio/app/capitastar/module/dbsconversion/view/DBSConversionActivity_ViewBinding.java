/*
 * Binds the conversion screen's views to fields of a DBSConversionActivity, wires the next
 * button's click to its handler, and undoes both in unbind. The constructor looks up each view in
 * source by id. The layout passed in must therefore contain every listed id, each with a matching
 * view type. The activity's fields are usable only after construction and until unbind, which
 * clears the fields, detaches the click listener and may run only once.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class DBSConversionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private DBSConversionActivity target;

  /**
   * Plain view for btnNext, kept apart from the activity field so unbind can still detach its
   * listener after that field is nulled.
   */
  private View nextButtonView;

  public DBSConversionActivity_ViewBinding(final DBSConversionActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // type. The quoted text names the field in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTermConditionsCbTermCondition = Utils.findRequiredViewAsType(source, R.id.cb_term_condition, "field 'mTermConditionsCbTermCondition'", CheckBox.class);
    target.tvTermConditionContent = Utils.findRequiredViewAsType(source, R.id.tv_term_condition_content, "field 'tvTermConditionContent'", TextView.class);
    // btnNext is looked up once and used twice: it is cast to RelativeLayout for the field and
    // kept as a plain view for the click listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mButtonNext' and method 'onNextButtonClicked'");
    target.mButtonNext = Utils.castView(view, R.id.btnNext, "field 'mButtonNext'", RelativeLayout.class);
    nextButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not call onNextButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClicked(clickedView);
      }
    });
    target.mProcessingView = Utils.findRequiredView(source, R.id.processing_frame, "field 'mProcessingView'");
    target.tvEmptyTermCondition = Utils.findRequiredViewAsType(source, R.id.tvEmptyTermCondition, "field 'tvEmptyTermCondition'", TextView.class);
    target.ivPointLogo = Utils.findRequiredViewAsType(source, R.id.iv_point_logo, "field 'ivPointLogo'", ImageView.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
    target.tvMinMaxInfo = Utils.findRequiredViewAsType(source, R.id.tvMinMaxInfo, "field 'tvMinMaxInfo'", TextView.class);
    target.tvConvertInfo = Utils.findRequiredViewAsType(source, R.id.tvConvertInfo, "field 'tvConvertInfo'", TextView.class);
    target.edtAmountInput = Utils.findRequiredViewAsType(source, R.id.edtAmountInput, "field 'edtAmountInput'", CustomEditText.class);
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tvTotalBalance, "field 'tvTotalBalance'", TextView.class);
    target.tvConvertType = Utils.findRequiredViewAsType(source, R.id.tv_convert_type, "field 'tvConvertType'", TextView.class);
    target.tvLabelEnterAmount = Utils.findRequiredViewAsType(source, R.id.tv_label_enter_amount, "field 'tvLabelEnterAmount'", TextView.class);
    target.tvAutoRoundDownInfo = Utils.findRequiredViewAsType(source, R.id.tvAutoRoundDownInfo, "field 'tvAutoRoundDownInfo'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DBSConversionActivity target = this.target;
    // Reading target into a local and nulling the field before anything else makes a second unbind
    // fail here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTermConditionsCbTermCondition = null;
    target.tvTermConditionContent = null;
    target.mButtonNext = null;
    target.mProcessingView = null;
    target.tvEmptyTermCondition = null;
    target.ivPointLogo = null;
    target.tvErrorInfo = null;
    target.tvMinMaxInfo = null;
    target.tvConvertInfo = null;
    target.edtAmountInput = null;
    target.tvTotalBalance = null;
    target.tvConvertType = null;
    target.tvLabelEnterAmount = null;
    target.tvAutoRoundDownInfo = null;
    target.scrollView = null;

    // The anonymous listener captures the final target, so removing it stops the button from
    // keeping the activity reachable after unbind.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
