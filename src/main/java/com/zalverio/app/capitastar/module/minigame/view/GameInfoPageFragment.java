/*
 * Shows one tutorial page: an image, a title and an HTML description from a GameInfoModel handed
 * in through setPageModel. Content is bound only in onReady, which GameInfoActivity calls for the
 * currently selected page. Until then the views keep whatever the layout gives them.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BackHandlingFragment;
import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.minigame.model.GameInfoModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

public class GameInfoPageFragment extends BackHandlingFragment {

    @BindView(R.id.game_info_page_image)
    ImageView mPageImage;
    @BindView(R.id.game_info_page_title)
    TextView mPageTitle;
    @BindView(R.id.game_info_page_description)
    TextView mPageDesc;

    /**
     * Must be set before onReady; with no model, onReady binds nothing.
     */
    private GameInfoModel pageModel;

    /**
     * Loads the model's image with a logo drawable as fallback resource, sets the title and
     * renders the description as HTML with links.
     */
    private void bindPageContent() {
        if (pageModel != null) {
            ImageUtils.loadImage(getContext(),mPageImage,pageModel.getInforImage(),R.drawable.logo_capitastar_square);
            mPageTitle.setText(pageModel.getTitle());

            ViewTextUtils.setHtmlTextWithLinks(getContext(), mPageDesc, pageModel.getDescription(), null);
        }
    }

    public void setPageModel(GameInfoModel pageModel) {
        this.pageModel = pageModel;
    }
    /**
     * Each call binds again, so reselecting a page reapplies its model to the views.
     */
    @Override
    public void onReady() {

        bindPageContent();

        super.onReady();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateAndBind also connects the three page views used by bindPageContent.
        return inflateAndBind(inflater, R.layout.fragment_minigame_info_tutorial_page, container);
    }
}
