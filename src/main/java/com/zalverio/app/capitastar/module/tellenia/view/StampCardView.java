/*
 * Card view that inflates its own layout and, on bind, draws a stamp card. The card has an
 * optional brand logo, a background, an end date or expired label, a collected-of-total count, and
 * a grid with one cell per required stamp. Cells up to the collected count show the collected
 * image and the rest show the not-collected one, each framed with the card's empty-circle colours.
 * A default-template card has its colours replaced with fixed values and uses a bundled stamp
 * drawable instead of remote images.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.tellenia.model.StampCardModel;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.Locale;

public class StampCardView extends RelativeLayout {

    private Context context;
    private TextView endDateView;
    private TextView infoView;
    private GridLayout stampGrid;
    private ImageView backgroundView;
    private ImageView brandLogoView;

    /**
     * Used when inflated from XML; delegates with default style 0.
     */
    public StampCardView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StampCardView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates the card layout into this view, so the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_stamp_card, this);
        endDateView = findViewById(R.id.tvStampEndDate);
        infoView = findViewById(R.id.tvStampInfo);
        stampGrid = findViewById(R.id.gridStamp);
        backgroundView = findViewById(R.id.stampCardBackground);
        brandLogoView = findViewById(R.id.brandLogo);
    }

    public void bind(StampCardModel stampCard) {
        // A null or empty logo URL hides the logo; otherwise the logo is loaded from the URL.
        if (TextUtils.isEmpty(stampCard.getBrandLogo())) {
            brandLogoView.setVisibility(View.GONE);
        } else {
            brandLogoView.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithGlide(context, brandLogoView, stampCard.getBrandLogo(), 0);
        }
        // Writes fixed colours into the passed model itself, so the caller's object keeps them
        // after bind returns.
        if (stampCard.isDefaultTemplate()) {
            stampCard.setBackground("#ffffff");
            stampCard.setTextColour("#333333");
            stampCard.setEmptyCircleBorder("#29B5BE");
            stampCard.setEmptyBackground("#29B5BE");
        }
        ViewTextUtils.loadBackground(backgroundView, stampCard.getBackground());
        // A live card shows Ends on followed by its end date in dd MMM yyyy form; an expired card
        // shows the expired string.
        if (!stampCard.isExpired()) {
            endDateView.setText(String.format("Ends on %s", DateUtils.convertDateFormat(stampCard.getEndDate(), "dd MMM yyyy")));
        } else {
            endDateView.setText(context.getResources().getString(R.string.text_expired));
        }
        ViewColorUtils.applyTextColor(endDateView, stampCard.getTextColour());
        // Locale.US fixes the digit format; 3 of 10 reads 3 / 10 stamps collected.
        infoView.setText(String.format(Locale.US, "%d / %d stamps collected", stampCard.getStampCollected(), stampCard.getTotalStamp()));
        ViewColorUtils.applyTextColor(infoView, stampCard.getTextColour());
        // Clearing first lets bind run again on the same view without stacking cells from an
        // earlier card.
        stampGrid.removeAllViews();
        //Do grid view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cells count from 1, so cell i is collected when i is within the collected count. With 3
        // of 10, cells 1 to 3 are collected and 4 to 10 are not; a total of zero adds no cells.
        for (int i = 1; i <= stampCard.getTotalStamp(); i++) {
            View stampView = inflater.inflate(R.layout.item_stamp_card, stampGrid, false);
            ImageView imageView = stampView.findViewById(R.id.ivStamp);
            View layoutStamp = stampView.findViewById(R.id.stampContainer);
            if (i <= stampCard.getStampCollected()) {
                if (stampCard.isDefaultTemplate()) {
                    imageView.setImageResource(R.drawable.ic_stamp_default);
                } else {
                    ImageUtils.loadImageWithGlide(context, imageView, stampCard.getCollectedStampImage(), 0);
                }
            } else {
                // An uncollected cell on the default template gets no image and keeps whatever the
                // item layout shows.
                if (!stampCard.isDefaultTemplate()) {
                    ImageUtils.loadImageWithGlide(context, imageView, stampCard.getNotCollectedStampImage(), 0);
                }
            }
            // Empty colours fall back to fully transparent; default-template cards never reach it,
            // since their colours were just set.
            String backgroundColour = TextUtils.isEmpty(stampCard.getEmptyBackground()) ? "#00000000" : stampCard.getEmptyBackground();
            String borderColor = TextUtils.isEmpty(stampCard.getEmptyCircleBorder()) ? "#00000000" : stampCard.getEmptyCircleBorder();
            // The stroke is 1dp converted to pixels and truncated by the cast, e.g. 3 px at a
            // density of 3.0; two resource colours are passed with it.
            ViewColorUtils.setBackgroundAndStroke(layoutStamp, backgroundColour, borderColor, (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()), context.getResources().getColor(R.color.ms_whiteTwo), context.getResources().getColor(R.color.borderStampEmpty));
            stampGrid.addView(stampView);
        }
    }
}
