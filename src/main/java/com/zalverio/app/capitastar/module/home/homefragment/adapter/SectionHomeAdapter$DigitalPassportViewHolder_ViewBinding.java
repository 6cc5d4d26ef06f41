/*
 * Binds the digital passport holder's views: the progress seek bar and text, the play-now card,
 * label, image and container, the background banner, the passport game card, and the section
 * title, subtitle and divider. It releases them all on unbind. Base bindings run first in the
 * constructor and last in unbind, so the shared fields stay set while this class's fields are
 * filled and cleared.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionHomeAdapter$DigitalPassportViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  /**
   * Non-null from construction until the first unbind. Its null value is what marks this binding
   * as already cleared.
   */
  private SectionHomeAdapter.DigitalPassportViewHolder viewHolder6;

  public SectionHomeAdapter$DigitalPassportViewHolder_ViewBinding(SectionHomeAdapter.DigitalPassportViewHolder viewHolder6,
      View view) {
    super(viewHolder6, view);

    this.viewHolder6 = viewHolder6;

    viewHolder6.seekBar = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    viewHolder6.tvInfoProgress = Utils.findRequiredViewAsType(view, R.id.tv_info_progress, "field 'tvInfoProgress'", TextView.class);
    viewHolder6.btnPlayNowButton = Utils.findRequiredViewAsType(view, R.id.btn_play_now, "field 'btnPlayNowButton'", CardView.class);
    // The play-now label is looked up under btn_login_label, so the layout must keep that id on
    // the label for binding to succeed.
    viewHolder6.btnPlayNowLabel = Utils.findRequiredViewAsType(view, R.id.btn_login_label, "field 'btnPlayNowLabel'", TextView.class);
    viewHolder6.imvBackgroundBanner = Utils.findRequiredViewAsType(view, R.id.banner_image, "field 'imvBackgroundBanner'", ImageView.class);
    viewHolder6.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_section_title, "field 'mTitleTextView'", TextView.class);
    viewHolder6.mSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_section_title_sub, "field 'mSubTitle'", TextView.class);
    // This required lookup overwrites the base's optional one for the divider.
    viewHolder6.mDividerContainer = Utils.findRequiredViewAsType(view, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
    viewHolder6.mCardPassportGame = Utils.findRequiredViewAsType(view, R.id.card_passport_game, "field 'mCardPassportGame'", CardView.class);
    // Untyped required lookup: only presence is checked, so any View type is accepted for this
    // container.
    viewHolder6.btnPlayNowContainer = Utils.findRequiredView(view, R.id.container_btn_play_now, "field 'btnPlayNowContainer'");
    viewHolder6.btnPlayNowImage = Utils.findRequiredViewAsType(view, R.id.btn_play_now_image, "field 'btnPlayNowImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.DigitalPassportViewHolder viewHolder6 = this.viewHolder6;
    if (viewHolder6 == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder6 = null;

    viewHolder6.seekBar = null;
    viewHolder6.tvInfoProgress = null;
    viewHolder6.btnPlayNowButton = null;
    viewHolder6.btnPlayNowLabel = null;
    viewHolder6.imvBackgroundBanner = null;
    viewHolder6.mTitleTextView = null;
    viewHolder6.mSubTitle = null;
    viewHolder6.mDividerContainer = null;
    viewHolder6.mCardPassportGame = null;
    viewHolder6.btnPlayNowContainer = null;
    viewHolder6.btnPlayNowImage = null;

    super.unbind();
  }
}
