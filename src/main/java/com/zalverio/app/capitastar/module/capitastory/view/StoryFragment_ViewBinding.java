/*
 * Binds StoryFragment's views from its inflated layout and routes five clickable views to its
 * handlers. Lookups that also fill a field pass the view to the fragment; share and CTA are both
 * stored on the fragment and wired for clicks, while reverse, skip and close are only wired. The
 * five click views are kept here so unbind can detach their listeners. The constructor must run
 * before unbind, and unbind clears every field it set so the fragment holds no views afterwards.
 */
package com.zalverio.app.capitastar.module.capitastory.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.story.StoriesProgressView;
import com.google.android.exoplayer2.ui.PlayerView;

public class StoryFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; null after unbind.
     */
    private StoryFragment target;

    /**
     * Click targets held so unbind can remove their listeners.
     */
    private View viewShare;

    private View viewCta;

    private View viewReverse;

    private View viewSkip;

    private View viewClose;

    /**
     * Every lookup is required, so a layout missing any of these ids throws with the quoted
     * description in the message.
     */
    public StoryFragment_ViewBinding(final StoryFragment target, View source) {
        this.target = target;

        target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.storiesProgressView, "field 'storiesProgressView'", StoriesProgressView.class);
        target.containerCallout = Utils.findRequiredViewAsType(source, R.id.containerCallout, "field 'containerCallout'", RelativeLayout.class);
        target.imageContent = Utils.findRequiredViewAsType(source, R.id.imageContent, "field 'imageContent'", ImageView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'mPlayerView'", PlayerView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // Share is both stored on the fragment and wired to onShareClicked.
        viewShare = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onShareClicked'");
        target.ivShare = viewShare;
        // The debouncing wrapper drops a quick second tap while one is being handled.
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onShareClicked(source);
            }
        });
        // The CTA view goes to btnCta and clicks to onCTAClicked.
        viewCta = Utils.findRequiredView(source, R.id.btn_cta, "field 'btnCta' and method 'onCTAClicked'");
        target.btnCta = viewCta;
        viewCta.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onCTAClicked(source);
            }
        });
        target.tvCtaLabel = Utils.findRequiredViewAsType(source, R.id.tvCtaLabel, "field 'tvCtaLabel'", TextView.class);
        target.ivStoryImage = Utils.findRequiredViewAsType(source, R.id.ivStoryImage, "field 'ivStoryImage'", ImageView.class);
        target.tvExpiredLabel = Utils.findRequiredViewAsType(source, R.id.tvExpiredLabel, "field 'tvExpiredLabel'", TextView.class);
        // Reverse, skip and close are not stored on the fragment; they only forward clicks, to
        // onReverseClicked, onSkipClicked and onCloseClicked.
        viewReverse = Utils.findRequiredView(source, R.id.reverse, "method 'onReverseClicked'");
        viewReverse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onReverseClicked(source);
            }
        });
        viewSkip = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
        viewSkip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onSkipClicked(source);
            }
        });
        viewClose = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClicked'");
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onCloseClicked(source);
            }
        });
    }

    /**
     * Must be called at most once, after the constructor has run.
     */
    @Override
    public void unbind() {
        StoryFragment target = this.target;
        // A repeated unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storiesProgressView = null;
        target.containerCallout = null;
        target.imageContent = null;
        target.mPlayerView = null;
        target.ivBackground = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.ivShare = null;
        target.btnCta = null;
        target.tvCtaLabel = null;
        target.ivStoryImage = null;
        target.tvExpiredLabel = null;

        // Removing listeners drops their references to the fragment before the view references are
        // released.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCta.setOnClickListener(null);
        viewCta = null;
        viewReverse.setOnClickListener(null);
        viewReverse = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
