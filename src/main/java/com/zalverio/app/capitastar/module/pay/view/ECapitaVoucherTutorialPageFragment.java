/*
 * Shows one tutorial page: an icon loaded from the model's image, with a square logo as
 * placeholder, then a title and a description rendered as HTML with links. setTutorialModel must
 * be called before the base class calls onReady, because the views are filled only there. With no
 * model set, the page stays as inflated.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.model.TutorialModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.base.BackHandlingFragment;

public class ECapitaVoucherTutorialPageFragment extends BackHandlingFragment {
    @BindView(R.id.ecv_tutorial_page_icon)
    ImageView mIcon;

    @BindView(R.id.ecv_tutorial_page_title)
    TextView mTitle;

    @BindView(R.id.ecv_tutorial_page_description)
    TextView mDescription;

    private TutorialModel tutorialModel;

    /**
     * Skipped entirely when no model was set, leaving the layout's defaults.
     */
    private void populateTutorialPage() {
        if (null != tutorialModel) {
            ImageUtils.loadImageWithGlide(getContext(),
                    mIcon,
                    tutorialModel.getImage(),
                    R.drawable.logo_capitastar_square);

            mTitle.setText(tutorialModel.getTitle());
            ViewTextUtils.setHtmlTextWithLinks(getContext(), mDescription, tutorialModel.getDescription(), null);
        }
    }

    public void setTutorialModel(TutorialModel model) {
        this.tutorialModel = model;
    }

    @Override
    public void onReady() {
        // Fills the views before handing control to the base onReady.
        populateTutorialPage();
        super.onReady();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflation and field binding are handed to the base class's inflateAndBind.
        return inflateAndBind(inflater, R.layout.fragment_ecapita_voucher_tutorial_page, container);
    }
}
