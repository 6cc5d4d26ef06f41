/*
 * Connects an EcvTextInputLayout to the views inside a source view. The constructor looks up each
 * required view by id and stores it in the target's fields. For the four option buttons and the
 * edit button, it also installs debounced click listeners that call the target's handler methods.
 * The target and the five clicked views are kept as fields so that unbind can later null the
 * target's fields and detach those listeners. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class EcvTextInputLayout_ViewBinding implements Unbinder {
  private EcvTextInputLayout target;

  /**
   * Each view that gets a click listener is also held here, apart from the target, because unbind
   * nulls the target's fields before it detaches the listeners.
   */
  private View viewOption1;

  private View viewOption2;

  private View viewOption3;

  private View viewOption4;

  private View viewEdit;

  public EcvTextInputLayout_ViewBinding(final EcvTextInputLayout target, View source) {
    this.target = target;

    View view;
    // If an id is missing, or its view is of another class, the lookup throws, and the quoted
    // description names the field in the message; so the layout must contain every id bound below.
    target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.edt_select_ecv_amount, "field 'mEdtAmount'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_amount_option_1, "field 'btnOption1' and method 'buttonOption1Clicked'");
    target.btnOption1 = Utils.castView(view, R.id.btn_amount_option_1, "field 'btnOption1'", GreyOutStateLinearLayout.class);
    viewOption1 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid double
    // tap reaches buttonOption1Clicked once; the other listeners below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOption1Clicked();
      }
    });
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.text_amount_option_1, "field 'tvOption1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_amount_option_2, "field 'btnOption2' and method 'buttonOption2Clicked'");
    target.btnOption2 = Utils.castView(view, R.id.btn_amount_option_2, "field 'btnOption2'", GreyOutStateLinearLayout.class);
    viewOption2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOption2Clicked();
      }
    });
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.text_amount_option_2, "field 'tvOption2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_amount_option_3, "field 'btnOption3' and method 'buttonOption3Clicked'");
    target.btnOption3 = Utils.castView(view, R.id.btn_amount_option_3, "field 'btnOption3'", GreyOutStateLinearLayout.class);
    viewOption3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOption3Clicked();
      }
    });
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.text_amount_option_3, "field 'tvOption3'", TextView.class);
    target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.text_amount_option_4, "field 'tvOption4'", TextView.class);
    // The fourth button routes to buttonOtherAmountClicked rather than to a numbered option
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_amount_option_4, "field 'btnOption4' and method 'buttonOtherAmountClicked'");
    target.btnOption4 = Utils.castView(view, R.id.btn_amount_option_4, "field 'btnOption4'", GreyOutStateLinearLayout.class);
    viewOption4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOtherAmountClicked();
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.mContainerInputAmount = Utils.findRequiredViewAsType(source, R.id.amount_input_container, "field 'mContainerInputAmount'", RelativeLayout.class);
    // The edit control is bound as a TextView, not as a GreyOutStateLinearLayout like the option
    // buttons.
    view = Utils.findRequiredView(source, R.id.ecv_gifting_edit_button, "field 'btnEdit' and method 'onBtnEditClick'");
    target.btnEdit = Utils.castView(view, R.id.ecv_gifting_edit_button, "field 'btnEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnEditClick();
      }
    });
    target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvLabelTitle'", TextView.class);
    target.tvLabelDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvLabelDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    EcvTextInputLayout target = this.target;
    // A second unbind call fails here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtAmount = null;
    target.btnOption1 = null;
    target.tvOption1 = null;
    target.btnOption2 = null;
    target.tvOption2 = null;
    target.btnOption3 = null;
    target.tvOption3 = null;
    target.tvOption4 = null;
    target.btnOption4 = null;
    target.tvDescription = null;
    target.mContainerInputAmount = null;
    target.btnEdit = null;
    target.tvLabelTitle = null;
    target.tvLabelDescription = null;

    // Listeners are removed through the saved views because the target's fields are already null;
    // removing them also drops each anonymous listener's reference to the target.
    viewOption1.setOnClickListener(null);
    viewOption1 = null;
    viewOption2.setOnClickListener(null);
    viewOption2 = null;
    viewOption3.setOnClickListener(null);
    viewOption3 = null;
    viewOption4.setOnClickListener(null);
    viewOption4 = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
