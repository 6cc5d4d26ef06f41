/*
 * Draws a campaign play board: a background image stretched to the width given by setListWidth,
 * with stamp images, counter badges and an optional push-message bubble placed on top at
 * coordinates scaled by the same factor. render drives the whole build: it stores the campaign
 * detail, sizes the background, rebuilds the stamp container and then loads the background image
 * with Glide. Each counter badge compares its count with the last count saved in shared
 * preferences for that section and stamp, so a changed count can move from the old value to the
 * new one. The push-message icon can wiggle on a timed on/off loop run by one shared Handler, and
 * that loop is cancelled when the view detaches.
 */
package com.zalverio.app.capitastar.customviews.campaign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.campaigndetail.model.ItemPlayBoardCampaignDetail;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewAnimUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import app.logging.AppLogger;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class GameBoardView extends RelativeLayout {

    private Context context;
    private FrameLayout stampContainer;
    private ImageView backgroundView;
    /**
     * Target width in pixels for the board; the background height and the scale for every
     * coordinate and bitmap are derived from it, so it must be set before render.
     */
    private int listWidth;
    private PlayBoardCallback playBoardCallback;
    /**
     * Created lazily by the first scheduleWiggle call and reused afterwards, so only one handler
     * ever carries the wiggle loop.
     */
    private Handler handler;
    /**
     * The most recently posted wiggle step; kept so the next schedule or onDetachedFromWindow can
     * remove it before anything else is posted.
     */
    private Runnable wiggleRunnable;
    /**
     * Set by render and read by readStampCount for the section id, so counter badges can only be
     * built after render has stored it.
     */
    private ItemPlayBoardCampaignDetail campaignDetail;

    public interface PlayBoardCallback{
        void onStampClick();
    }

    /**
     * Shared-preferences key of the string set that holds every saved "sectionId|stamp|count"
     * entry.
     */
    private String KEY_COUNTER_GAME_STAMP_CAMPAIGN = "KEY_COUNTER_GAME_STAMP_CAMPAIGN";

    public void setPlayBoardCallback(PlayBoardCallback callback){
        this.playBoardCallback =  callback;
    }

    // Entries are stored as "sectionId|stamp|count"; returns {stored count, new count}
    private int[] readStampCount(String gameStamp, int newGameStampCount){
        // values[1] always echoes the incoming count; only values[0] depends on what is stored.
        int[] values = new int[2];
        values[1] = newGameStampCount;
        Set<String> stringSet = SharePreferenceUtils.getStringSet2(getContext(), KEY_COUNTER_GAME_STAMP_CAMPAIGN);
        String stringV = "";
        for (String data:stringSet) {
            // The trailing "|" in the prefix keeps stamp "A" from matching a saved entry for stamp
            // "AB" in the same section.
            if(data.startsWith(campaignDetail.getSectionId() + "|" + gameStamp + "|")){
                stringV = data;
                break;
            }
        }

        // First sighting of this stamp: the new count is saved and 0 is reported as the old count,
        // e.g. no entry and new count 3 gives {0, 3} and saves "S|A|3".
        if(TextUtils.isEmpty(stringV)){
            stringSet.add(campaignDetail.getSectionId() + "|" + gameStamp + "|" + newGameStampCount);
            SharePreferenceUtils.saveStringSet(this.getContext(),KEY_COUNTER_GAME_STAMP_CAMPAIGN,stringSet);
            values[0] = 0;
        }else{
            // split takes a regex, so the bar is quoted to be matched literally; index 2 holds the
            // count, and a non-numeric count throws NumberFormatException, which reaches the catch
            // in render.
            String[] array = stringV.split(Pattern.quote("|"));
            int count = Integer.parseInt(array[2]);
            // Example: stored "S|A|2" with new count 3 swaps the entry for "S|A|3" and returns {2,
            // 3}; an equal count leaves preferences untouched.
            if(count != newGameStampCount){
                //replace new count
                stringSet.remove(stringV);
                stringSet.add(campaignDetail.getSectionId() + "|" + gameStamp + "|" + newGameStampCount);
                SharePreferenceUtils.saveStringSet(this.getContext(),KEY_COUNTER_GAME_STAMP_CAMPAIGN,stringSet);
            }
            values[0] = count;
        }

        return values;
    }

    public GameBoardView(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GameBoardView(@NonNull Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        // Inflating with this as root attaches the layout directly, so both lookups below search
        // the freshly added children.
        inflate(context, R.layout.layout_game_board_view, this);
        stampContainer = (FrameLayout) findViewById(R.id.container_game_stamp);
        backgroundView = (ImageView) findViewById(R.id.play_board_background);

    }

    private View createCountView(ItemPlayBoardCampaignDetail.GameStampDetail gameStampDetail, String stampCounterTextColor, String stampBoundingBoxColor, double scale) {
        int[] centerCoodinate = scaleCoordinates(gameStampDetail.getStampCounterCoordinateX(), gameStampDetail.getStampCounterCoordinateY(), scale);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_ticker_gamestamp_count, stampContainer, false);
        TickerView currentCountTextView = view.findViewById(R.id.tickerCount);

        // The cast needs the inflated badge layout to have a GradientDrawable background; setColor
        // and setStroke then recolour that drawable in place.
        GradientDrawable background = (GradientDrawable) view.getBackground();

        // Set the desired color
        background.setColor(ViewColorUtils.parseColor(stampBoundingBoxColor));

        // Set a border/stroke
        background.setStroke(
                getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp), // Border thickness in pixels
                ViewColorUtils.parseColor("") // Border color
        );


        //set number stamp
        int[] values = readStampCount(gameStampDetail.getGameStamp(), gameStampDetail.getGameStampCount());
        // Only a changed count gets the animated update; an unchanged one just shows the stored
        // value.
        if(values[0] != values[1]){
            ViewAnimUtils.setTextDelayed(currentCountTextView, values[1]);
        }

        // The badge first shows the previously saved count with no animation, so a changed count
        // starts from the old number, e.g. shows 2 before being moved to 3.
        currentCountTextView.setText(String.valueOf(values[0]), false);

        ViewColorUtils.applyTextColor(currentCountTextView, stampCounterTextColor);

        // setX and setY place the badge's top-left corner at the scaled counter coordinate inside
        // the FrameLayout.
        view.setX(centerCoodinate[0]);
        view.setY(centerCoodinate[1]);

        return view;
    }

    private ImageView createStampImage(ItemPlayBoardCampaignDetail.GameStampDetail gameStampDetail, double scale) {
        int[] originCoordinate = scaleCoordinates(gameStampDetail.getGameStampImageCoordinateX(), gameStampDetail.getGameStampImageCoordinateY(), scale);
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);

        // A stamp with a positive count shows its full image; zero or a negative count shows the
        // greyed-out image.
        String imageUrl = gameStampDetail.getGameStampCount() > 0 ? gameStampDetail.getGameStampImage() : gameStampDetail.getGreyedOutImage();
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setBitmap(resource, transition);
                    }

                    public void setBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {

                        // Bitmap size is multiplied by the board scale, e.g. a 200x100 bitmap at
                        // scale 0.5 becomes 100x50; the values go into the same LayoutParams
                        // instance the ImageView already holds.
                        int scaledWidth = (int) (bitmap.getWidth() * scale);
                        int scaledHeight = (int) (bitmap.getHeight() * scale);

                        // Update LayoutParams with the new size
                        params.width = scaledWidth;
                        params.height = scaledHeight;

                        // Set the image bitmap to the ImageView
                        imageView.setImageBitmap(bitmap);
                    }

                });

        // The position is set right away from the scaled coordinates, before the bitmap arrives,
        // so only the size waits on the load.
        imageView.setX(originCoordinate[0]);
        imageView.setY(originCoordinate[1]);

        return imageView;
    }

    private View createPushMessageView(ItemPlayBoardCampaignDetail playBoardCampaignDetail, double scale) {
        int[] originCoordinate = scaleCoordinates(playBoardCampaignDetail.getFlagCoordinateX(), playBoardCampaignDetail.getFlagCoordinateY(), scale);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_play_board_push_message, stampContainer, false);
        // The bubble stays hidden until the icon load either succeeds or fails, so it is never
        // shown without an icon.
        view.setVisibility(INVISIBLE);
        TextView textView = view.findViewById(R.id.message_text);
        // The message text box is 37.5% of the board width, e.g. 405 px when listWidth is 1080.
        textView.getLayoutParams().width = (int) (listWidth * 0.375f);
        CardView cardBackground = view.findViewById(R.id.container_text);
        ImageView icon = view.findViewById(R.id.message_icon);

        textView.setText(playBoardCampaignDetail.getMessage());

        // An invalid or missing background colour falls back to the whiteTwo colour resource.
        if(ViewColorUtils.isValidColor(playBoardCampaignDetail.getTextboxBackgroundColor())){
            cardBackground.setCardBackgroundColor(ViewColorUtils.parseColor(playBoardCampaignDetail.getTextboxBackgroundColor()));
        }else{
            cardBackground.setCardBackgroundColor(context.getResources().getColor(R.color.ms_whiteTwo));
        }

        ViewTextUtils.loadBackgroundWithFallback(textView, playBoardCampaignDetail.getTextColor(), R.color.ms_black);

        // Clicking anywhere on the bubble goes through onPlayBoardClick, which reports a stamp
        // click to the callback.
        view.setOnClickListener(it -> {
            onPlayBoardClick(it);
        });

        Glide.with(context)
                .asBitmap()
                .load(playBoardCampaignDetail.getIconImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        showIcon(resource, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable error) {
                        super.onLoadFailed(error);
                        // On a failed load the default logo is shown instead, and the bubble is
                        // still positioned, made visible and given its wiggle.
                        if(icon != null){
                            icon.setImageResource(R.drawable.logo_capitastar_square);
                            view.setX(originCoordinate[0]);
                            view.setY(originCoordinate[1]);
                            view.setVisibility(VISIBLE);
                            startWiggle(playBoardCampaignDetail, icon);
                        }
                    }

                    public void showIcon(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if(icon != null){
                            view.setVisibility(VISIBLE);
                            // The cast requires the icon's parent in the bubble layout to be a
                            // RelativeLayout.
                            RelativeLayout.LayoutParams iconlayoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();

                            // The icon is scaled with the same factor as the board, e.g. 96x96 at
                            // scale 1.5 becomes 144x144.
                            int scaledWidth = (int) (bitmap.getWidth() * scale);
                            int scaledHeight = (int) (bitmap.getHeight() * scale);

                            // Update LayoutParams with the new size
                            iconlayoutParams.width = scaledWidth;
                            iconlayoutParams.height = scaledHeight;

                            // Set the image bitmap to the ImageView
                            icon.setImageBitmap(bitmap);
                            icon.setLayoutParams(iconlayoutParams);

                            view.setX(originCoordinate[0]);
                            view.setY(originCoordinate[1]);
                            view.setVisibility(VISIBLE);

                            // Posting defers the wiggle to a later message-loop turn, after the
                            // new layout params have been applied to the icon.
                            icon.post(()->{
                                startWiggle(playBoardCampaignDetail, icon);
                            });
                        }
                    }
                });

        return view;
    }

    private void onPlayBoardClick(View view) {
        // The clicked view is disabled for a short time before the callback fires; with no
        // callback set, the click only does that.
        ViewTextUtils.disableViewTemporarily(view);
        if(playBoardCallback != null){
            playBoardCallback.onStampClick();
        }
    }

    /**
     * Performs one step of the wiggle loop: true starts the rotation, false stops it, and the
     * opposite step is scheduled after the same delay, so the icon wiggles for one period, rests
     * for the next and so on.
     */
    private void runWiggle(boolean status, View view, Animation rotation, int duration) {
        if(status){
            view.startAnimation(rotation);
        }else{
            view.clearAnimation();
        }
        scheduleWiggle(view, rotation, duration, !status);
    }

    private void scheduleWiggle(View view, Animation rotation, int duration, boolean status){
        // Removing the pending step before posting keeps at most one loop step queued on the
        // handler.
        if(handler == null) handler = new Handler();
        else handler.removeCallbacks(wiggleRunnable);

        AppLogger.error("loop animation wiggle status : " + status + " duration: " + duration);
        // The runnable is assigned while posting, so wiggleRunnable always names the step that is
        // currently queued.
        this.handler.postDelayed(wiggleRunnable = () -> {
            runWiggle(status, view, rotation, duration);
        }, duration);
    }

    private void startWiggle(ItemPlayBoardCampaignDetail playBoardCampaignDetail, ImageView icon) {
        if(playBoardCampaignDetail.isWiggleAnimation()){
            // Tilts between -1.5 and +1.5 degrees around the icon's centre, taking 200 ms each way
            // and reversing forever until cleared.
            Animation rotate = new RotateAnimation(-1.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotate.setDuration(200);
            rotate.setRepeatMode(Animation.REVERSE);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());

            icon.startAnimation(rotate);

            // The duration is given in seconds and turned into milliseconds, e.g. 3 gives 3000 ms
            // of wiggling, then 3000 ms at rest, repeating.
            scheduleWiggle(icon, rotate, playBoardCampaignDetail.getAnimationDuration() * 1000, false);

        }else{
            icon.clearAnimation();
        }
    }

    private void addStamps(List<ItemPlayBoardCampaignDetail.GameStampDetail> gameStampDetail, String stampCounterTextColor, String stampBoundingBoxColor, double scale) {
        if(gameStampDetail != null){
            for (int i = 0; i < gameStampDetail.size(); i++) {
                ItemPlayBoardCampaignDetail.GameStampDetail gameStamp = gameStampDetail.get(i);
                // The stamp image is added before its badge, so the badge draws above it in the
                // FrameLayout.
                stampContainer.addView(createStampImage(gameStamp,scale));
                // Badges exist only for positive counts, so a zero-count stamp never reads or
                // writes its saved preference entry.
                if(gameStamp.getGameStampCount() > 0){
                    stampContainer.addView(createCountView(gameStamp, stampCounterTextColor, stampBoundingBoxColor, scale));
                }
            }
        }
    }

    private void resizeBackground(int backgroundImageWidth, int backgroundImageHeight){
        // The background keeps its aspect ratio at the board width, e.g. a 750x1000 image with
        // listWidth 1080 gives ratio 1.44 and height 1440.
        double ratioBackground = listWidth / (double) backgroundImageWidth;

        int heightAfterRatio = (int) (backgroundImageHeight * ratioBackground);
        ViewGroup.LayoutParams backgroundParams = backgroundView.getLayoutParams();
        backgroundParams.height = heightAfterRatio;
        backgroundView.setLayoutParams(backgroundParams);
    }

    /**
     * Multiplies both coordinates by the scale and truncates toward zero, e.g. (100, 250) at 1.44
     * becomes (144, 360).
     */
    public int[] scaleCoordinates(int x, int y, double scale) {
        // Apply the scale factor to the coordinates
        int scaledX = (int) (x * scale);
        int scaledY = (int) (y * scale);

        // Return the scaled coordinates in an array
        return new int[]{scaledX, scaledY};
    }

    public void render(ItemPlayBoardCampaignDetail playBoardCampaignDetail) {
        // Stored first because readStampCount, reached through the badge builders below, reads the
        // section id from it.
        this.campaignDetail = playBoardCampaignDetail;
        resizeBackground(playBoardCampaignDetail.getBackgroundImageWidth(),
                playBoardCampaignDetail.getBackgroundImageHeight());
        try{
            // Same factor as the background ratio; if listWidth is still 0 the scale is 0 and
            // every item collapses to the top-left at zero size.
            double scale = listWidth / (double) playBoardCampaignDetail.getBackgroundImageWidth();
            // Clearing first lets render be called again without stacking duplicate stamps and
            // bubbles.
            stampContainer.removeAllViews();
            addStamps(playBoardCampaignDetail.getGameStampDetail(), playBoardCampaignDetail.getStampCounterTextColor(), playBoardCampaignDetail.getStampCounterBackgroundColor(), scale);
            // The bubble needs both a non-empty message and the push-message flag.
            if(!TextUtils.isEmpty(playBoardCampaignDetail.getMessage()) && playBoardCampaignDetail.isPushMessageFlag()){
                stampContainer.addView(createPushMessageView(playBoardCampaignDetail, scale));

                // A synthetic stamp with the key "push-message" lets the reward counter reuse
                // createCountView and its saved-count comparison, keyed per section like the real
                // stamps.
                ItemPlayBoardCampaignDetail.GameStampDetail gameStampDetail = new ItemPlayBoardCampaignDetail.GameStampDetail();
                gameStampDetail.setGameStamp("push-message");
                gameStampDetail.setGameStampCount(playBoardCampaignDetail.getVoucherRewardedCount());
                gameStampDetail.setStampCounterCoordinateX(playBoardCampaignDetail.getCounterCoordinateX());
                gameStampDetail.setStampCounterCoordinateY(playBoardCampaignDetail.getCounterCoordinateY());
                // Unlike real stamps, this badge is added even when the rewarded count is 0.
                stampContainer.addView(createCountView(gameStampDetail, playBoardCampaignDetail.getStampCounterTextColor(), playBoardCampaignDetail.getStampCounterBackgroundColor(), scale));
            }

        }catch (Exception e){
            AppLogger.debug("Error render game stamp: " + e.toString());
        }

        // Sits outside the try, so the background still loads when building stamps or the bubble
        // throws.
        Glide.with(context)
                .load(playBoardCampaignDetail.getBackgroundImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(backgroundView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //stop handler
        if(handler != null){
            AppLogger.error("remove handle animation wiggle");
            // Dropping the queued step ends the wiggle loop, since each step only runs after the
            // previous one has been posted.
            handler.removeCallbacks(wiggleRunnable);
        }
    }

    public void setListWidth(int listWidth) {
        this.listWidth = listWidth;
    }
}
