/*
 * Shows a list of partner models as rows, each with a top-rounded image, a title and a description
 * cut to three lines. The list comes in through setPartners and each row is filled in
 * onBindViewHolder. Image sizing and description cutting are deferred to pre-draw listeners
 * because they need measured sizes. Row taps and link taps are routed out: rows to the
 * OnPartnerClickListener set by the owner, links to the in-app browser.
 */
package com.zalverio.app.capitastar.module.ourpartner.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ourpartner.model.OurPartnerModel;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

import app.logging.AppLogger;

public class OurPartnerAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnPartnerClickListener clickListener;
    /**
     * Raw list holding OurPartnerModel items; the cast in onBindViewHolder fails if anything else
     * is put in.
     */
    private List partners;


    public OurPartnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Before setPartners is called the list is null, so the adapter reports zero rows instead
        // of throwing.
        return partners == null ? 0 : partners.size();
    }

    public void setPartners(final List items) {
        // The caller's list is kept as given, not copied, and every row is rebound since no finer
        // change is signalled.
        this.partners = items;
        this.notifyDataSetChanged();
    }

    public void setClickListener(OnPartnerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only OurPartnerHolder rows are filled; onCreateViewHolder creates no other kind, so this
        // check never skips a row.
        if (holder instanceof OurPartnerHolder) {
            final OurPartnerHolder ourPartnerHolder = (OurPartnerHolder) holder;
            final OurPartnerModel ourPartnerModel = (OurPartnerModel) partners.get(position);
            final float radius = AmountParser.toPixels(2.1f, context);
            ourPartnerHolder.mPartnerImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    // The outline is made taller than the view by one radius, so the bottom corner
                    // arcs fall outside the view and only the top corners look rounded once
                    // clipped.
                    float h = view.getHeight() + radius;
                    outline.setRoundRect(0, 0, w, (int)h, radius);
                }
            });
            ourPartnerHolder.mPartnerImage.setClipToOutline(true);

            // Sizing and loading wait for the first draw after binding, when the image has a
            // measured width to size its height from.
            ourPartnerHolder.mPartnerImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed at once so the listener runs a single time per bind; each rebind
                    // adds a fresh one.
                    ourPartnerHolder.mPartnerImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    DisplayUtils.setImageHeightByMeasuredWidth(context, ourPartnerHolder.mPartnerImage, 690, 312);
                    ImageUtils.loadImageForDensity(context, ourPartnerHolder.mPartnerImage,
                            ourPartnerModel.getImageHighUrl(),
                            ourPartnerModel.getImageMediumUrl(),
                            ourPartnerModel.getImageLowUrl(),
                            R.drawable.logo_capitastar_brand_loading);

                    // True lets this frame draw, unlike the description listener, which cancels
                    // its frame.
                    return true;
                }
            });

            ourPartnerHolder.mTvTitle.setText(ourPartnerModel.getPartnerName());
            if (!TextUtils.isEmpty(ourPartnerModel.getDescription())) {
                // Added before the HTML text is set below, so when it fires the layout already
                // reflects that text and its line count.
                ourPartnerHolder.mTvDescription.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ourPartnerHolder.mTvDescription.getViewTreeObserver().removeOnPreDrawListener(this);
                        ourPartnerHolder.mTvDescription.post(() -> {
                            // The field is rechecked because the post runs later and unbind may
                            // have nulled it; three lines or fewer need no cut.
                            if (ourPartnerHolder.mTvDescription == null || ourPartnerHolder.mTvDescription.getLineCount() <= 3) {
                                return;
                            }
                            // Cut the description after the third line and end it with an ellipsis
                            try {
                                SpannableStringBuilder result = new SpannableStringBuilder();
                                // Index 2 is the third line; its end offset is where the visible
                                // text will stop.
                                int startX = ourPartnerHolder.mTvDescription.getLayout().getLineStart(2);
                                int endX = ourPartnerHolder.mTvDescription.getLayout().getLineEnd(2);
                                // The cast throws if the text is not spannable; the catch below
                                // logs it and leaves the text as set.
                                Spannable lineThreeSp = (Spannable) ourPartnerHolder.mTvDescription.getText().subSequence(startX, endX);
                                float w = ourPartnerHolder.mTvDescription.getPaint().measureText(lineThreeSp, 0, lineThreeSp.length());
                                float wEllipsis = ourPartnerHolder.mTvDescription.getPaint().measureText("...", 0, 3);
                                // The full measured width of the view is used as the line's limit,
                                // padding included.
                                float wMax = ourPartnerHolder.mTvDescription.getMeasuredWidth();
                                AppLogger.debug("Line 3 text: " + lineThreeSp.toString() + " : w = " + w + " / " + wEllipsis + "/" + wMax);
                                // If the third line plus an ellipsis fits, only its last character
                                // is dropped, often the space or break before the next line.
                                if (wMax - (w + wEllipsis) > 0) {
                                    // line 3 and the ellipsis fit: drop only the last character
                                    result.append((Spannable) ourPartnerHolder.mTvDescription.getText().subSequence(0, endX - 1));
                                    result.append(new SpannableString("..."));
                                } else {
                                    float diff = wMax - w;
                                    int truncateChars = 3 - (int) (diff / (wEllipsis / 3));
                                    AppLogger.debug("truncate with " + truncateChars);
                                    if (truncateChars > 0) {
                                        result.append((Spannable) ourPartnerHolder.mTvDescription.getText().subSequence(0, endX - truncateChars));
                                        result.append(new SpannableString("..."));

                                    }
                                }
                                // The cut text replaces the whole description, keeping the spans
                                // of the kept part.
                                ourPartnerHolder.mTvDescription.setText(result, TextView.BufferType.SPANNABLE);
                            } catch (Exception ex) {
                                AppLogger.errorWithException("error", ex);
                            }
                        });
                        // False cancels the current draw, as the text is about to change in the
                        // posted step.
                        return false;
                    }
                });
                // Tapping a link opens its URL through openLink.
                ViewTextUtils.setHtmlTextWithLinks(context, ourPartnerHolder.mTvDescription, ourPartnerModel.getDescription(),  this::openLink);
            } else {
                // Cleared so a reused row does not keep the previous partner's description.
                ourPartnerHolder.mTvDescription.setText("");
            }
            // Each bind replaces the row's click handler, so the tap always reports the model now
            // shown.
            holder.itemView.setOnClickListener(v -> onItemClicked(ourPartnerModel, v));
        }
    }

    private void openLink(String url) {
        UrlUtils.openInAppBrowser(context, url);
    }

    private void onItemClicked(OurPartnerModel ourPartnerModel, View view) {
        // The tapped row is disabled for a while first, which keeps quick repeat taps from
        // reporting the same partner twice.
        ViewTextUtils.disableViewTemporarily(view);
        // With no listener set, a tap only disables the row.
        if (clickListener != null) {
            clickListener.onPartnerClick(ourPartnerModel.getPartnerName(), ourPartnerModel.getPartnerId());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_our_partner_normal, parent, false);
        view.setClipToOutline(true);
        return new OurPartnerHolder(view);
    }

    public class OurPartnerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.our_partner_image)
        ImageView mPartnerImage;

        @BindView(R.id.our_partner_item_title)
        TextView mTvTitle;

        @BindView(R.id.our_partner_item_description)
        TextView mTvDescription;

        public OurPartnerHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three fields from itemView by their ids; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPartnerClickListener {
        void onPartnerClick(String partnerName, String partnerId);
    }
}
