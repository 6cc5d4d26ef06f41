/*
 * Shows a confirmation dialog that back presses cannot dismiss, with an optional title, a
 * description, optional HTML content with tappable links, a logo and one button. Callers fill the
 * package-private fields title, description, content, logoResId and buttonText. onViewCreated
 * copies them into the views that the matching _ViewBinding class binds, so the fields must be set
 * before the view is created.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.dialog.BaseDialogFragment;

public class CommonConfirmDialogFragmentWithContent extends BaseDialogFragment {

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.description)
    TextView tvDescription;

    @BindView(R.id.content)
    TextView tvContent;

    @BindView(R.id.logo)
    ImageView imgLogo;

    @BindView(R.id.ok)
    TextView tvButton;

    /**
     * Plain fields with no saved-state handling; they are read once, in onViewCreated.
     */
    String title;
    String description;
    String content;
    int logoResId;
    String buttonText;

    @OnClick(R.id.ok)
    public void ok() {
        // Always throws a NullPointerException.
        throw null;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateView(inflater, R.layout.common_confirm_dialog_with_content, container);
        // Back presses and touches outside the dialog leave it open.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty or null title hides the view with GONE, so it takes no space above the
        // description.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvDescription.setText(description);

        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        }
        else {
            tvContent.setVisibility(View.VISIBLE);
            // Content is rendered as HTML in the named font. The URL of a tapped link goes to
            // showToast, which passes it to UrlUtils.openInAppBrowser.
            ViewTextUtils.setHtmlTextWithFont(getContext(),
                    tvContent, content, "montserrat_regular", this::showToast);
        }

        // logoResId stays 0 if it was never assigned.
        imgLogo.setImageResource(logoResId);

        tvButton.setText(buttonText);
    }

    private void showToast(String url){
        UrlUtils.openInAppBrowser(getContext(), url);
    }
}
