/*
 * Shows ItemPrivilegesWithBanner entries as rows with a title, an HTML description clamped to
 * three lines and a banner image, and reports row taps to a
 * SectionMembershipAdapter.SectionActionListener. setItems replaces the list and redraws it, and
 * onBindViewHolder routes each recycled PrivilegesViewHolder to bindItem. Line breaks and image
 * size depend on the laid-out width, so bindItem does the clamping, image sizing and image loading
 * in layout-change listeners stored on the holder. It removes the previous bind's listeners before
 * adding new ones. Links inside descriptions open in the in-app browser through openLink.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithBanner;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

import app.logging.AppLogger;

public class PrivilegesAdapterWithBanner extends RecyclerView.Adapter {
    private Context context;
    /**
     * Set only through setListener; until then onItemClick ignores taps.
     */
    private SectionMembershipAdapter.SectionActionListener listener;
    /**
     * Elements must be ItemPrivilegesWithBanner, since bindItem casts them; null means zero rows.
     */
    private List items;

    public PrivilegesAdapterWithBanner(Context context) {
        this.context = context;
    }

    @Override
    public PrivilegesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_member_privileges, parent, false);
        return new PrivilegesViewHolder(view);
    }

    public void setListener(SectionMembershipAdapter.SectionActionListener listener) {
        this.listener = listener;
    }

    private void openLink(String url) {
        UrlUtils.openInAppBrowser(context, url);
    }

    public void setItems(final List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PrivilegesViewHolder) holder, position);
    }

    public class PrivilegesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        CustomTextView mTitle;

        @BindView(R.id.tv_text_content)
        CustomTextView mTextContent;

        @BindView(R.id.image_privilege)
        ImageView mImage;

        @BindView(R.id.item_container)
        LinearLayout mContainer;

        /**
         * The listeners added by the last bind, kept so the next bind on this recycled holder can
         * remove them before adding new ones.
         */
        View.OnLayoutChangeListener mTextLayoutListener;
        View.OnLayoutChangeListener mImageLayoutListener;
        /**
         * Bottom margin from the inflated layout, captured once so bindItem can restore it after
         * zeroing it for the last row.
         */
        int mBottomMargin;

        public PrivilegesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mBottomMargin = ((ViewGroup.MarginLayoutParams) mContainer.getLayoutParams()).bottomMargin;
        }
    }

    public void bindItem(PrivilegesViewHolder holder, int position) {
        ItemPrivilegesWithBanner item = (ItemPrivilegesWithBanner) items.get(position);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.mContainer.getLayoutParams();
        // Only the last row loses its bottom margin. For example, with 4 items position 3 gets 0
        // and the others get the saved margin.
        lp.bottomMargin = position == items.size() - 1 ? 0 : holder.mBottomMargin;

        if (!TextUtils.isEmpty(item.getMemberPrivilege())) {
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.mTitle.setText(item.getMemberPrivilege());
        } else {
            holder.mTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.mTextContent.setVisibility(View.VISIBLE);
            // Removing the old listener first stops listeners from piling up on a recycled view,
            // where each one would clamp the text again.
            holder.mTextContent.removeOnLayoutChangeListener(holder.mTextLayoutListener);
            holder.mTextLayoutListener = new View.OnLayoutChangeListener() {
                // A new flag comes with each bind, so every new description is clamped on its
                // first layout.
                private boolean checked;

                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Line breaks depend on width, so the clamp runs on the first layout with the
                    // new text and again when the width changes.
                    // Replacing the text below keeps the width the same, so it does not trigger
                    // again.
                    if (!checked || right - left != oldRight - oldLeft) {                      // width change
                        checked = true;

                        // Acts only on text longer than three lines. The third line (index 2) is
                        // measured, and the text is cut near its end with an ellipsis.
                        int lines = holder.mTextContent.getLineCount();
                        if (lines > 3) {
                            try {
                                SpannableStringBuilder s = new SpannableStringBuilder();

                                int start = holder.mTextContent.getLayout().getLineStart(2);
                                int end = holder.mTextContent.getLayout().getLineEnd(2);
                                CharSequence currentText = (Spannable) holder.mTextContent.getText().subSequence(start, end);
                                float w = holder.mTextContent.getPaint().measureText(currentText, 0, currentText.length());

                                float threeDotWidth = holder.mTextContent.getPaint().measureText("...", 0, 3);
                                float textViewLength = holder.mTextContent.getMeasuredWidth();

                                AppLogger.debug("Line 3 text: " + currentText.toString() + " : w = " + w + " / " + threeDotWidth + "/" + textViewLength);
                                if (textViewLength - (w + threeDotWidth) > 0) {
                                    s.append((Spannable) holder.mTextContent.getText().subSequence(0, end - 1));
                                    s.append(new SpannableString("..."));
                                } else {
                                    float charWidth = threeDotWidth / 3f;
                                    int out = (int) ((textViewLength - w) / charWidth);
                                    int truncateChar = 3 - out;
                                    AppLogger.debug("truncate with " + truncateChar);
                                    if (truncateChar > 0) {
                                        s.append((Spannable) holder.mTextContent.getText().subSequence(0, end - truncateChar));
                                        s.append(new SpannableString("..."));
                                    }
                                }
                                // Set as spannable text so the spans copied from the HTML, such as
                                // links, stay on the kept part.
                                holder.mTextContent.setText(s, TextView.BufferType.SPANNABLE);
                            } catch (Exception e) {
                                // Text that is not Spannable fails the casts above and lands here,
                                // as does a null layout; the text then stays unclamped.
                                AppLogger.errorWithException("error", e);
                            }
                        }
                    }
                }
            };
            holder.mTextContent.addOnLayoutChangeListener(holder.mTextLayoutListener);
            // The text is set after the listener is attached, so the layout that follows the new
            // text reaches it.
            ViewTextUtils.setHtmlTextWithLinks(context,
                    holder.mTextContent,
                    item.getDescription(),
                    this::openLink);
        } else {
            holder.mTextContent.setVisibility(View.GONE);
        }

        // Rebinding replaces the click listener, so taps report the item now shown.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));

        holder.mImage.removeOnLayoutChangeListener(holder.mImageLayoutListener);
        holder.mImageLayoutListener = new View.OnLayoutChangeListener() {
            private boolean loaded;

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Sizing and loading wait for a layout, because they use the measured width, and
                // they repeat only when the width changes.
                if (!loaded || right - left != oldRight - oldLeft) {                       // width change
                    loaded = true;
                    // The height is set through DisplayUtils from the measured width and the pair
                    // 343, 155 before the image load starts.
                    DisplayUtils.setImageHeightByMeasuredWidth(context, holder.mImage,
                            343,
                            155);

                    // One banner URL is passed for all three densities, so every density loads the
                    // same image, with the brand logo as placeholder.
                    ImageUtils.loadImageForDensity(context, holder.mImage,
                            item.getBannerImage(), item.getBannerImage(), item.getBannerImage(),
                            R.drawable.logo_capitastar_brand_loading);
                }
            }
        };
        holder.mImage.addOnLayoutChangeListener(holder.mImageLayoutListener);
        // Requesting a layout makes the new listener run at least once, even when a recycled view
        // keeps its size.
        holder.mImage.requestLayout();

    }

    private void onItemClick(ItemPrivilegesWithBanner item, View v) {
        // Runs before the listener check, so it happens whether or not a listener is set.
        ViewTextUtils.disableViewTemporarily(v);

        if (listener != null) {
            listener.onPrivilegeClicked(item);
        }
    }
}
