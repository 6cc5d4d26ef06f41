/*
 * Draws a stamp progress bar: a foreground image slid left inside a clipped container by the ratio
 * of stamps to the maximum, an icon, and optional count text. The constructor inflates the layout
 * and finds the children; bind must then be called with data to colour them and store the counts.
 * When the progress description is enabled, bind builds the label and shows the count last saved
 * for the section in shared preferences, then switches to the new count a second later. The
 * foreground position is posted so that it runs after layout has given the container a width, and
 * it is re-posted when the size changes.
 */
package com.zalverio.app.capitastar.customviews.campaign;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemMiniStampCampaignDetail;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

import java.util.Set;
import java.util.regex.Pattern;

public class CustomMiniStampProgressBar extends RelativeLayout {
//    progress_slash : hide & show
//    current_progress_value: hide & show


    private FrameLayout backgroundProgress;
    private TickerView currentValue;
    private TextView progressSlash;
    private ImageView forceGroundProgress;
    private ImageView icon;
    private FrameLayout forceGroundContainer;

    /**
     * The total stamps in the bar. A value of 0 or less means the foreground is never positioned.
     */
    private int maxValue;
    /**
     * The stamps earned, copied from the data passed to bind.
     */
    private int currentStamps;
    private Context context;

    /**
     * Delegates to the three-argument constructor, which inflates the layout and finds all child
     * views.
     */
    public CustomMiniStampProgressBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Returns {previously stored count, vouchersCount}. Each section is stored as a
     * "sectionId|count" string in one string set. Example: with stored "A|3" and count 5, the set
     * is saved with "A|5" and {3,5} is returned. With count 3, nothing is saved and {3,3} is
     * returned. With no entry for the section, "A|5" is saved and {0,5} is returned.
     */
    private int[] updateStampCounter(String sectionId, int vouchersCount) {
        int[] vouchers = new int[2];
        vouchers[1] = vouchersCount;

        String targetKey = "KEY_COUNTER_GAME_STAMP_CAMPAIGN";

        Set<String> targetSet = SharePreferenceUtils.getStringSet2(getContext(), targetKey);


        String contains = "";
        for (String value : targetSet) {
            // Matching on the "|" suffix keeps section "1" from matching an entry such as "12|4".
            if (value.startsWith(sectionId + "|")) {
                contains = value;
                break;
            }
        }

        if (TextUtils.isEmpty(contains)) {
            targetSet.add(sectionId + "|" + vouchersCount);
            SharePreferenceUtils.saveStringSet(getContext(), targetKey, targetSet);
        } else {
            // split takes a regex, and a bare "|" would split between every character, so the pipe
            // is quoted.
            String[] split = contains.split(Pattern.quote("|"));
            // The stored count must parse as an integer; otherwise parseInt throws
            // NumberFormatException.
            int containsCount = Integer.parseInt(split[1]);
            if (containsCount != vouchersCount) {
                targetSet.remove(contains);
                targetSet.add(sectionId + "|" + vouchersCount);
                SharePreferenceUtils.saveStringSet(getContext(), targetKey, targetSet);
            }
            vouchers[0] = containsCount;
            return vouchers;
        }
        vouchers[0] = 0;
        return vouchers;
    }

    /**
     * Run a second after bind to replace the old count with the new one, using the same
     * trailing-space format.
     */
    private void showTickerValue(int[] stampGet) {
        if (currentValue != null) {
            currentValue.setText(stampGet[1] + " ");
        }
    }

    /**
     * Example: container width 200, 3 of 4 stamps. The ratio is 0.75, so x is -200 + 150 = -50,
     * and 150 px stays visible inside the clipped container. A count above the maximum is capped
     * at 1, which gives x 0. The early return avoids dividing by zero.
     */
    private void updateForegroundPosition() {
        if (this.forceGroundContainer == null || this.maxValue <= 0) {
            return;
        }
        int containerWidth = this.forceGroundContainer.getWidth();
        float progressRatio = this.currentStamps > this.maxValue
                ? 1f
                : (float) this.currentStamps / (float) this.maxValue;
        this.forceGroundProgress.setVisibility(VISIBLE);
        this.forceGroundProgress.setX(-this.forceGroundContainer.getWidth() + (progressRatio * this.forceGroundContainer.getWidth()));
    }

    public void bind(ItemMiniStampCampaignDetail response) {
        ViewColorUtils.setBackgroundColor(forceGroundProgress, response.getCompletedPortionColor(), R.color.ms_denim);
        ViewColorUtils.setBackgroundAndStroke(backgroundProgress, response.getUncompletedPortionColor(), response.getBorderColor(), context.getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp), context.getResources().getColor(R.color.rgb_127_154_171_65), context.getResources().getColor(R.color.rgb_147_177_180));
        ImageUtils.loadImageWithGlide(context, icon, response.getGamestampIconImage(), R.drawable.ic_white_star);

        // Both counts must be set before the posted updateForegroundPosition runs, because it
        // reads these fields.
        this.currentStamps = response.getVouchersCount();
        this.maxValue = response.getMaxCount();

        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // With no progress description or a disabled one, the count and label are hidden and the
        // icon's right margin is cleared, so the icon is not pushed aside by empty space.
        if (response.getProgressDescription() == null || !response.getProgressDescription().isEnable()) {
            progressSlash.setVisibility(GONE);
            currentValue.setVisibility(GONE);
            iconLayoutParams.rightMargin = 0;
        } else {
            ItemMiniStampCampaignDetail.ProgressDescription progressDescription = response.getProgressDescription();
            progressSlash.setVisibility(VISIBLE);
            currentValue.setVisibility(VISIBLE);
            // The 36dp margin keeps the icon clear of the visible count text.
            iconLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_36dp);

            ViewTextUtils.loadBackgroundWithFallback(currentValue, progressDescription.getTextColor(), R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(progressSlash, progressDescription.getTextColor(), R.color.ms_whiteTwo);
            // Null or empty prefix and suffix become "". Example: prefix "", middle "of", max 10,
            // suffix "stamps" joins to " of 10 stamps", and trim removes the leading space.
            String unitPrefix = TextUtils.isEmpty(progressDescription.getUnitPrefix()) ? "" : progressDescription.getUnitPrefix();
            String unitSuffix = TextUtils.isEmpty(progressDescription.getUnitSuffix()) ? "" : progressDescription.getUnitSuffix();

            String slashContent = unitPrefix + " " + progressDescription.getUnitMiddle() + " " + maxValue + " " + unitSuffix;
            progressSlash.setText(slashContent.trim());

            // The counter store is only read and updated when the description is enabled, so
            // disabled bars never change the saved counts.
            int[] stampGet = updateStampCounter(response.getSectionId(), currentStamps);
            if (stampGet[0] != stampGet[1]) {
                // A change of count is shown after a 1000 ms delay on the current thread's looper.
                // Equal counts schedule nothing, because the immediate text below is already
                // correct.
                new Handler().postDelayed(() -> showTickerValue(stampGet), 1000);
            }
            // The previous count is shown first, so the delayed update shows the move to the new
            // value.
            currentValue.setText(stampGet[0] + " ", false);
        }

        // Clipping to the outline hides the part of the foreground image that has been shifted
        // left outside the container.
        forceGroundContainer.setClipToOutline(true);
        // Posting waits for layout, because before the first layout pass the container width is 0.
        forceGroundContainer.post(this::updateForegroundPosition);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change to a non-zero width re-positions the foreground, since the pixel
        // offset depends on the container width.
        if (w > 0 && w != oldw) {
            forceGroundContainer.post(this::updateForegroundPosition);
        }
    }

    public CustomMiniStampProgressBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout's views. The layout must contain
        // every ID looked up below; otherwise the fields are null and bind fails.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_mini_stamp_progress_bar, this);
        forceGroundContainer = findViewById(R.id.container_force_ground_progress);
        backgroundProgress = findViewById(R.id.background_progress);
        currentValue = findViewById(R.id.current_progress_value);
        progressSlash = findViewById(R.id.progress_slash);
        icon = findViewById(R.id.icon);
        forceGroundProgress = findViewById(R.id.force_ground_progress);
    }
}
