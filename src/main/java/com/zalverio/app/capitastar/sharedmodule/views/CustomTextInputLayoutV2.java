package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.FontUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.StyleableConstants;

/**
 * TextInputLayout that turns off the built-in hint and error and shows its own label row above the
 * field and its own error text below it.
 */
public class CustomTextInputLayoutV2 extends TextInputLayout {

    private int errorAppearance;
    private int labelAppearance;
    private int subTitleAppearance;

    // Thêm nội dung cụ thể
    private CharSequence labelText;     // Nội dung label
    private CharSequence subTitleText;  // Nội dung subTitle
    // Biến để check có error hay không
    private boolean hasError = false;
    private Drawable editBackground;
    private int labelResId;
    private int subTitleResId;
    private int labelBottomPadding;
    private int errorBottomPadding;

    /**
     * 3) CÁC VIEW NỘI BỘ
     */
    CustomTextView labelView;      // Label
    CustomTextView errorView;      // Error
    CustomTextView subTitleView;   // SubTitle (nếu có)

    /**
     * 4) EDITTEXT
     */
    private int originalTextColor;
    private int hintColor;
    private int normalBackgroundRes;

    /**
     * 5) CONSTRUCTOR & INIT
     */
    public CustomTextInputLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Lấy các giá trị từ attrs
        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, StyleableConstants.TextView, 0, 0);
        // labelName and labelSubName are read twice. A resource id wins, and otherwise the raw text is used.
        try {
            // Id style cho error
            errorAppearance = ta.getResourceId(StyleableConstants.TextView_errorTextAppearance, 0);
            // Id style cho label
            labelAppearance = ta.getResourceId(StyleableConstants.TextView_labelTextAppearance, 0);
            // Id style cho subTitle
            subTitleAppearance = ta.getResourceId(StyleableConstants.TextView_labelSubTextAppearance, 0);

            // Lấy trực tiếp text nếu user đã set
            labelText = ta.getString(StyleableConstants.TextView_labelName);
            subTitleText = ta.getString(StyleableConstants.TextView_labelSubName);


            normalBackgroundRes = ta.getResourceId(StyleableConstants.TextView_errorDrawable, 0);

            // Hoặc get resId -> string (nếu muốn linh hoạt hơn)
            labelResId = ta.getResourceId(StyleableConstants.TextView_labelName, 0);
            if (labelResId != 0) {
                labelText = context.getResources().getString(labelResId);
            }
            else {
                labelText = ta.getText(StyleableConstants.TextView_labelName);
            }

            subTitleResId = ta.getResourceId(StyleableConstants.TextView_labelSubName, 0);
            if (subTitleResId != 0) {
                subTitleText = context.getResources().getString(subTitleResId);
            } else {
                subTitleText = ta.getText(StyleableConstants.TextView_labelSubName);
            }
            // The label bottom padding defaults to 8dp, and the error bottom padding defaults to
            // 0.
            labelBottomPadding = ta.getDimensionPixelSize(StyleableConstants.TextView_labelNameBottomMargin,getResources().getDimensionPixelSize(R.dimen.dimen_size_8dp));

            errorBottomPadding = ta.getDimensionPixelSize(StyleableConstants.TextView_errorTextBottomMargin,0);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    /**
     * 6) KHỞI TẠO CÁC THÀNH PHẦN
     */
    private void init(Context context) {
        // Tạo label + subTitle luôn, để sẵn
        createLabelView();
    }

    /**
     * 7) TẠO LABEL + SUBTITLE
     */
    private void createLabelView() {
        // Nếu không có nội dung thì không tạo label
        if (TextUtils.isEmpty(labelText)) {
            return;
        }

        // LinearLayout ngang
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Tạo label
        labelView = new CustomTextView(getContext());
        labelView.setMaxLines(1);       // Một dòng
        labelView.setText(labelText);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setPadding(0, 0, 0, labelBottomPadding);
        TextViewCompat.setTextAppearance(labelView, labelAppearance);

        // Thêm label vào LinearLayout
        linearLayout.addView(labelView);

        // Nếu có style subTitle, tạo subTitle
        if (subTitleAppearance != 0) {
            int padding = getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
            subTitleView = new CustomTextView(getContext());
            subTitleView.setMaxLines(1);  // Một dòng
            subTitleView.setText(subTitleText);
            subTitleView.setPadding(padding, 0, 0, 0);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            TextViewCompat.setTextAppearance(subTitleView, subTitleAppearance);

            linearLayout.addView(subTitleView);
        }

        // Thêm LinearLayout vào TextInputLayout (ở index 0)
        addView(linearLayout, 0);
    }

    /**
     * 8) TẠO VIEW ERROR
     */
    private void createErrorView() {
        errorView = new CustomTextView(getContext());
        // Gives this view the textinput_error id, so lookups by that id find it.
        errorView.setId(R.id.textinput_error);
        errorView.setMaxLines(3);
        errorView.setEllipsize(TextUtils.TruncateAt.END);
        // getDimension is truncated here. Example: 4dp at density 2.625 is 10.5 px, giving 10 px,
        // where getDimensionPixelSize elsewhere would give 11 px.
        int padding = (int) getContext().getResources().getDimension(R.dimen.dimen_size_4dp);
        errorView.setPadding(0, padding, 0, errorBottomPadding);
        TextViewCompat.setTextAppearance(errorView, errorAppearance);
        errorView.setVisibility(GONE);

        // Thêm errorView vào TextInputLayout
        addView(errorView, getChildCount());
    }

    /**
     * 10) ẨN/CLEAR ERROR
     */
    public void clearError() {
        hasError = false;
        // errorView exists only after an EditText has been added, and this check stands in for
        // that.
        if (getEditText() != null) {
            // Xóa nội dung lỗi
            errorView.setText("");
            // Ẩn trạng thái lỗi của EditText
            hideErrorState();
        }
    }

    /**
     * 11) ẨN LABEL
     */
    public void hideLabel() {
        if (labelView != null) {
            labelView.setVisibility(GONE);
        }
    }

    /**
     * 12) ẨN ERROR STATE
     */
    private void hideErrorState() {
        errorView.setVisibility(GONE);
        // Restores the background captured when the EditText was added.
        if (editBackground != null) {
            getEditText().setBackground(editBackground);
        }
    }

    /**
     * 13) APPLY MÀU HINT
     */
    private void applyHintColor() {
        if (getEditText() != null && hintColor != 0) {
            getEditText().setHintTextColor(hintColor);
        }
    }

    /**
     * 14) HIỆN HIỆU ỨNG ERROR
     */
    private void showErrorState() {
        // The error text is shown only when it is non-empty. In error state the EditText gets
        // normalBackgroundRes when one is set.
        if (!TextUtils.isEmpty(errorView.getText())) {
            errorView.setVisibility(VISIBLE);
        }
        if (normalBackgroundRes != 0) {
            getEditText().setBackgroundResource(normalBackgroundRes);
        }
    }

    /**
     * 15) onFocusChanged
     */
    public void onFocusChanged(boolean hasFocus) {
        // Focus hides the error while the user edits, and losing focus shows it again while
        // hasError is still set. Nothing in this class calls this method, so the owner must
        // forward focus changes.
        if (hasFocus) {
            if (hasError) {
                hideErrorState();
            }
        } else {
            if (hasError) {
                showErrorState();
            }
        }
    }

    /**
     * 16) SHOW ERROR
     */
    public void showError(String errorString) {
        // The flag is set even without an EditText, but the error text is stored only once one
        // exists.
        hasError = true;
        if (getEditText() != null) {
            ViewTextUtils.setMultiFontText(getContext(), errorView, errorString);
            showErrorState();
        }
    }

    /**
     * 17) addView (khi EditText được add)
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // This runs for each EditText added. A second one creates another error view and replaces
        // errorView and editBackground.
        if (child instanceof EditText) {
            // Tạo errorView khi layout có 1 EditText
            createErrorView();
            editBackground = child.getBackground();
        }
    }

    /**
     * 19) Getter ErrorView
     */
    public View getErrorView() {
        return errorView;
    }

    /**
     * 20) onAttachedToWindow
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ẩn label mặc định của TextInputLayout
        setErrorEnabled(false);
        setHintEnabled(false);
        applyHintColor();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (getEditText() != null) {
            getEditText().setEnabled(enabled);
            if (!enabled) {
                // The first disable captures the current color, and later calls reuse it, so
                // disabled text keeps its enabled color. A color value of 0 counts as not captured
                // yet.
                if (originalTextColor == 0) {
                    originalTextColor = getEditText().getCurrentTextColor();
                }
                getEditText().setTextColor(originalTextColor);
            }
            else {
                if (originalTextColor != 0) {
                    getEditText().setTextColor(originalTextColor);
                }
            }
        }
    }

    @Override
    public void setError(CharSequence error) {
        // null is ignored, so setError(null) does not clear the error. clearError does that.
        if (error != null) {
            showError(error.toString());
        }
    }

    /**
     * CẤU HÌNH HINT TEXT APPEARANCE
     */
    @Override
    public void setHintTextAppearance(int resId) {
        super.setHintTextAppearance(resId);
        // Lấy color từ style
        TypedArray attributes = getContext().obtainStyledAttributes(resId, StyleableConstants.TextView);
        // The hint color changes only when the style sets textColor. The font name can then override
        // it through FontUtils. If no EditText exists yet, onAttachedToWindow applies the color
        // later.
        if (attributes.hasValue(StyleableConstants.TextView_android_textColor)) {
            hintColor = attributes.getColor(StyleableConstants.TextView_android_textColor, 0);
            String fontName = attributes.getString(StyleableConstants.TextView_masterStyleName);
            hintColor = FontUtils.getFontColor(fontName, hintColor);
            applyHintColor();
        }
        attributes.recycle();
    }

    /**
     * Đổi label
     */
    public void setLabelName(String labelName) {
        // The label row is built only in the constructor, so a name set here when no label exists
        // is stored but not shown.
        this.labelText = labelName;
        // Cập nhật trực tiếp lên labelView nếu đã tạo
        if (labelView != null) {
            labelView.setText(labelName);
        }
    }

    /**
     * Đổi subTitle
     */
    public void setSubTitle(String subTitleName) {
        // Cập nhật trực tiếp lên subTitleView nếu đã tạo
        if (subTitleView != null) {
            subTitleView.setText(subTitleName);
        }
    }

    /**
     * Lấy text lỗi
     */
    @Override
    public String getError() {
        // This requires an EditText, because errorView is null until one is added.
        return errorView.getText().toString();
    }

}
