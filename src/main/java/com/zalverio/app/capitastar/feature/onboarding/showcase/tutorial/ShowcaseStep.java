package com.zalverio.app.capitastar.feature.onboarding.showcase.tutorial;

import android.graphics.RectF;

import com.zalverio.app.capitastar.customviews.ShowcaseView;

/**
 * One step of the onboarding tutorial: the area it highlights, how its message card sits against
 * it (arrow rotation, side, above or below, distance) and what the card says. A darkOverlay step
 * dims the whole screen behind the highlight.
 */
public class ShowcaseStep {

    public final RectF target;
    /** The step's picture (showcase_image_*); the showcase view draws its arrow instead. */
    public final int imageRes;
    /** The arrow's rotation in degrees. */
    public final int offset;
    public final ShowcaseView.TipDirection side;
    public final ShowcaseView.VerticalPosition alignment;
    /** The distance between the highlight and the message card, in pixels. */
    public final int margin;
    /** The highlight's corner size, in pixels. */
    public final int corner;
    public final String title;
    /** Rewritten while the step shows when the subtitle that applies changes. */
    public String content;
    public final boolean darkOverlay;

    public ShowcaseStep(RectF target, int imageRes, int offset, ShowcaseView.TipDirection side,
                        ShowcaseView.VerticalPosition alignment, int margin, int corner, String title,
                        String content, boolean darkOverlay) {
        this.target = target;
        this.imageRes = imageRes;
        this.offset = offset;
        this.side = side;
        this.alignment = alignment;
        this.margin = margin;
        this.corner = corner;
        this.title = title;
        this.content = content;
        this.darkOverlay = darkOverlay;
    }
}
