/*
 * Builds a vertical list of cancellation reasons, one inflated row per configured reason, each
 * with a radio button and optionally a text field or a linked sub-option text. Every button sits
 * in its own row, so nothing groups them, and each button's change listener enforces single
 * selection itself. Buttons are appended to reasonButtons and rows are added as children together,
 * so a position in reasonButtons also addresses the matching child. getReasonSelected returns null
 * until setReasons has run and a reason has been checked.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.CancellationReasonConfig.CancellationReason;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom compound view that handles reasons + sub-options for cancellation reasons
 */

public class CustomCancellationReasonView extends LinearLayout {
  /**
   * onReasonChanged fires when a different reason becomes selected; onSubOptionSubmitted receives
   * the non-empty URL of a clicked sub-option link.
   */
  public interface CancellationListener {
    void onReasonChanged();
    void onSubOptionSubmitted(String url);
  }

  private List<RadioButton> reasonButtons;
  /**
   * The currently checked button, or null; resetReasons sets it back to null whenever the reasons
   * are rebuilt.
   */
  private CompoundButton selectedButton;
  private CancellationListener listener;

  public CustomCancellationReasonView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomCancellationReasonView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Get selected reason and the reason's extra text (if any)
   * @return array with 2 values: [reason text, extra text], or null if nothing is selected
   */
  public String[] getReasonSelected() {
    int index = getSelectedPosition();
    if (index == -1) return null;

    String[] data = new String[2];
    // The text field exists in every row and is read even when it is hidden, so for reasons that
    // are not FILL_INFO this value is normally empty.
    String extraText = getReasonEditText(index).getText().toString();
    data[0] = reasonButtons.get(index).getText().toString();
    data[1] = extraText;
    return data;
  }

  private int getSelectedPosition() {
    // indexOf also yields -1 if selectedButton is not in the current list.
    return (reasonButtons != null && selectedButton != null) ? reasonButtons.indexOf(selectedButton) : -1;
  }

  /**
   * Sets the listener notified when a reason is selected or a sub-option link is clicked
   *
   * @param listener callback
   */
  public void setOnCheckedChangeListener(CancellationListener listener) {
    this.listener = listener;
  }

  /**
   * Sets and displays available reasons used for cancellation
   * @param reasons list of configured reasons
   */
  public void setReasons(List<CancellationReason> reasons) {
    // Null or empty input returns early and keeps the rows already shown instead of clearing them.
    if (reasons == null || reasons.isEmpty()) return;

    // Must run before the loop: it clears the old rows and selection and creates the list that
    // addReasonOption appends to.
    resetReasons();
    for (CancellationReason reason : reasons) {
      addReasonOption(reason);
    }
  }

  /**
   * Builds and displays cancellation reason element
   * @param option reason to display
   */
  private void addReasonOption(CancellationReason option) {
    View cancellationReason = inflate(getContext(), R.layout.layout_custom_cancellation_reason, null);
    RadioButton reasonButton = (RadioButton) cancellationReason.findViewById(R.id.cb_reason);
    TextInputLayout reasonTextInputLayout = (TextInputLayout) cancellationReason.findViewById(R.id.til_reason);
    EditText edtCancelReason = (EditText) cancellationReason.findViewById(R.id.edt_reason);
    TextView tvSubOption = (TextView) cancellationReason.findViewById(R.id.sub_option);

    reasonButton.setText(option.reason);

    // FILL_INFO shows the text input with subOption as its hint. HYPERLINK with a non-empty
    // subOption renders it as HTML whose links go to onSubOptionLinkClicked. Any other type, or an
    // empty hyperlink, hides the input and the link text.
    if ("FILL_INFO".equalsIgnoreCase(option.subOptionType)) {
      reasonTextInputLayout.setVisibility(View.VISIBLE);
      edtCancelReason.setHint(option.subOption);
    }else{
      reasonTextInputLayout.setVisibility(View.GONE);
      if ("HYPERLINK".equalsIgnoreCase(option.subOptionType)) {
        if(!TextUtils.isEmpty(option.subOption)) {
          tvSubOption.setVisibility(View.VISIBLE);
          ViewTextUtils.setHtmlTextWithLinks(getContext(), tvSubOption, option.subOption, this::onSubOptionLinkClicked);
        }else{
          tvSubOption.setVisibility(View.GONE);
        }
      }else{
        tvSubOption.setVisibility(View.GONE);
      }
    }

    // Mutually exclusive selection behavior
    reasonButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the old button fires this same listener with buttonView equal to
        // selectedButton, so the condition is false and that nested call does nothing.
        if (selectedButton == null || selectedButton != buttonView) {
          if (selectedButton != null) {
            selectedButton.setChecked(false);
            // These calls run while selectedButton still points to the old button, so
            // getSelectedPosition resolves to the old row; after the reassignment it resolves to
            // the new row.
            getReasonEditText(getSelectedPosition()).setText("");
            setOptionContainerVisible(getSelectedPosition(), false);
          }
          selectedButton = buttonView;
          setOptionContainerVisible(getSelectedPosition(), true);
          if (listener != null) {
            listener.onReasonChanged();
          }
        }
      }
    });
    // Appending the button and the row together keeps the list index equal to the child index,
    // which getReasonEditText and getOptionContainer depend on.
    reasonButtons.add(reasonButton);
    addView(cancellationReason);
  }

  private void onSubOptionLinkClicked(String url) {
    // Empty URLs are dropped; only non-empty ones reach the listener.
    if(!TextUtils.isEmpty(url)){
      listener.onSubOptionSubmitted(url);
    }
  }

  private EditText getReasonEditText(int position) {
    return ((ViewGroup) getChildAt(position)).findViewById(R.id.edt_reason);
  }

  private View getOptionContainer(int position) {
    // A negative position means no selection, and the null result makes setOptionContainerVisible
    // change nothing.
    if (position >= 0) {
      return getChildAt(position).findViewById(R.id.container_option);
    }
    return null;
  }

  private void resetReasons() {
    removeAllViews();
    reasonButtons = new ArrayList<>();
    selectedButton = null;
    // Every time reasons are set, this forces full-width, wrap-content height and vertical
    // orientation, overriding whatever the XML gave.
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    setOrientation(VERTICAL);
  }

  private void setOptionContainerVisible(int position, boolean visible) {
    View container = getOptionContainer(position);
    if (container != null) {
      container.setVisibility(visible ? VISIBLE : GONE);
    }
  }
}
