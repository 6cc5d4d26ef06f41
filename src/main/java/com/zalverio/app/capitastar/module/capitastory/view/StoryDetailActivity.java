/*
 * Full-screen pager of stories, each page a StoryFragment, which the user can page through,
 * long-press to pause, or drag away to close. The list either comes from the launching intent or,
 * when an id is passed, from the presenter, which calls back showStory, showFallbackStory or a
 * popup. setupViews builds the pager only after the stories list is final. Playback is paused and
 * resumed on the current fragment, found by its pager tag, whenever dragging, long-pressing, page
 * swipes or the activity lifecycle interrupt it. Each selected page is recorded as seen in shared
 * preferences.
 */
package com.zalverio.app.capitastar.module.capitastory.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.story.StoryDetailPresenter;
import app.ui.base.FragmentHostActivity;
import app.logging.AppLogger;
import util.common.ComponentProvider;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.PagerScrollAnimator;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.thefuntasty.hauler.HaulerView;
import com.thefuntasty.hauler.DragDirection;
import com.thefuntasty.hauler.OnDragActivityListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

public class StoryDetailActivity extends FragmentHostActivity implements StoryDetailView, StoryNavigation {

    @Inject
    StoryDetailPresenter presenter;
    @BindView(R.id.viewPagerStory)
    ViewPager2 viewPager;

    /**
     * Non-empty only when the screen was opened with a story id, which switches to presenter
     * loading and auto-play.
     */
    private String storyId;
    /**
     * Page to show first, read from the intent and defaulting to 0.
     */
    private int startPosition;
    private StoryPagerAdapter adapter;
    /**
     * Replaced by onCreate, showStory and showFallbackStory, so setupViews must run after the last
     * replacement.
     */
    private ArrayList stories = new ArrayList<>();
    /**
     * Set by onLongPress and cleared on the following UP or CANCEL in dispatchTouchEvent.
     */
    private boolean longPressed;

    @BindView(R.id.haulerView)
    HaulerView haulerView;

    /**
     * Stays null until setupViews runs, so dispatchTouchEvent checks it before use.
     */
    GestureDetector gestureDetector;

    /**
     * Builds the adapter over the current stories, jumps to startPosition without animation, then
     * wires drag-to-dismiss and long-press handling.
     */
    private void setupViews() {
        viewPager.setPageTransformer(new DepthPageTransformer());
        adapter = new StoryPagerAdapter(this);
        adapter.setStories(stories);
        // Auto-play is on only for the id path, e.g. storyId "abc" gives true and null gives
        // false.
        adapter.setAutoPlay(!TextUtils.isEmpty(storyId));
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        // set starting position
        viewPager.setCurrentItem(startPosition,false);

        // set on drag listener
        haulerView.setOnDragActivityListener(new OnDragActivityListener() {
            @Override
            public void onDrag(float elasticOffset, float rawOffset) {
                AppLogger.debug("drag : " + elasticOffset + "   v1" + rawOffset);
                if (viewPager != null) {
                    // disable paging while the view is being dragged
                    if (elasticOffset == 0) {
                        // Checking the current state makes the resume, and the pause below, fire
                        // once per change rather than on every drag callback.
                        if (!viewPager.isUserInputEnabled()) {
                            viewPager.setUserInputEnabled(true);
                            getCurrentStoryFragment().resumeStory();
                        }
                    } else {
                        if (viewPager.isUserInputEnabled()) {
                            viewPager.setUserInputEnabled(false);
                            getCurrentStoryFragment().pauseStory();
                        }
                    }
                }
            }
        });

        // set action when dragged to dismiss
        haulerView.setOnDragDismissedListener(StoryDetailActivity.this::onDragDismissed);

        // A long press pauses playback and locks both paging and dragging until the finger lifts.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public void onLongPress(MotionEvent e) {
                longPressed = true;
                if (viewPager != null) {
                    if(viewPager.isUserInputEnabled()) {
                        viewPager.setUserInputEnabled(false);
                        getCurrentStoryFragment().pauseStory();
                        // Dragging is disabled too, so moving the held finger cannot start a
                        // dismiss.
                        haulerView.setDragEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Dragging up closes with the slide-out-to-right animation; any other direction uses
     * slide-out-down.
     */
    private void onDragDismissed(DragDirection direction) {
        closeStory(direction == DragDirection.UP);
    }

    private void onExclusivePopupDismissed() {
        closeStory(false);
    }

    private void onPopupDismissed() {
        closeStory(false);
    }


    /**
     * Stores story id to first-seen time in milliseconds under one preferences key.
     */
    @SuppressWarnings("unchecked")
    public void markStorySeen(StoryModel model) {
        // Stories without an id are never recorded; the fallback story is one of them.
        if (!TextUtils.isEmpty(model.getId())) {
            LinkedHashMap<String, Long> mapStories = SharePreferenceUtils.getMap(getContext(), "KEY_STORIES_SEEN");
            // An id already present keeps its first timestamp and nothing is written.
            if (!ValidationUtils.mapContainsKey(mapStories, model.getId())) {
                // No saved map yet means this is the first story recorded.
                if (mapStories == null) {
                    mapStories = new LinkedHashMap<>();
                }
                mapStories.put(model.getId(), System.currentTimeMillis());
                SharePreferenceUtils.saveMap(getContext(), "KEY_STORIES_SEEN", mapStories);
            }
        }
    }

    @Override
    public void goToNextStory() {
        int currentPosition = viewPager.getCurrentItem();

        // With 3 stories at page 2, 3 < 3 fails and the screen closes instead of scrolling.
        if (currentPosition + 1 < viewPager.getAdapter().getItemCount()) {
            PagerScrollAnimator.scrollByPages(viewPager, currentPosition + 1, PagerScrollAnimator.createInterpolator(4), 500L);
        } else {
            closeStory(false);
        }
    }

    @Override
    public void goToPreviousStory() {
        int currentPosition = viewPager.getCurrentItem();
        // At page 0 this does nothing.
        if (currentPosition > 0) {
            PagerScrollAnimator.scrollByPages(viewPager, currentPosition - 1, PagerScrollAnimator.createInterpolator(4), 500L);
        }
    }


    /**
     * Tilts pages around a vertical axis while swiping.
     */
    public class DepthPageTransformer implements ViewPager2.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Pages left of centre pivot on their right edge and pages right of centre on their
            // left edge, so they hinge at the seam between them.
            view.setPivotX(position < 0f ? view.getWidth(): 0f);
            view.setPivotY(view.getHeight() * 0.5f);
            // Ten degrees per page of offset, e.g. position -0.5 gives -5 degrees and 0 gives
            // none.
            view.setRotationY(10f * position);
        }
    }

    @Override
    public void onBackPressed() {
        // handle click back button
        closeStory(false);

    }

    @Override
    public void closeStory(boolean isSlideToLeft){
        // The transition override goes after finish so it replaces the default exit animation.
        finish();
        if(isSlideToLeft) {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_right);
        } else {
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
        }

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void showFallbackStory() {
        // Replaces any intent list with a single placeholder page.
        stories = new ArrayList<StoryModel>();
        // An empty story (no id, no pages) stands for the fallback page.
        final StoryModel fallback = new StoryModel();
        stories.add(fallback);
        setupViews();
    }

    @Override
    public void showStory(StoryModel story) {
        stories = new ArrayList<StoryModel>();
        stories.add(story);
        // check location
        String curLocation = UserManager.getInstance().getCredentials().getCountryCode();

        // A story without a country code is shown anywhere.
        if (TextUtils.isEmpty(story.getCountryCode()) || story.getCountryCode().equalsIgnoreCase(curLocation)) {
            setupViews();
        } else {
            // Any country code other than SG is named Malaysia in the message.
            String curLocationName = story.getCountryCode().equalsIgnoreCase("SG") ? "Singapore" : "Malaysia";
            // setupViews is the dialog's dismiss action, so the story still opens after the user
            // acknowledges the location notice.
            CommonDialogs.showGenericErrorDialogWithListener(this, this::setupViews,
                    getString(R.string.story_change_location_title, curLocationName),
                    getString(R.string.story_change_location_desc),
                    getResources().getString(R.string.action_ok));
        }
    }

    @Override
    public void showErrorPopup() {
        // Dismissing the failure dialog closes the screen.
        CommonDialogs.showGenericFailDialogWithListener(this, this::onPopupDismissed);
    }

    @Override
    public void showExclusivePopup() {
        // Dismissing this dialog also closes the screen without showing any story.
        CommonDialogs.showGenericErrorDialogWithIcon(this, this::onExclusivePopupDismissed,
                getString(R.string.story_exclusive_popup_title),
                getString(R.string.story_exclusive_popup_desc),
                getResources().getString(R.string.action_ok), R.drawable.ic_phone_fail);
    }

    /**
     * Lifecycle
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_detail);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.makeTranslucent(this);
        // Injection must run before the presenter is used on the next line.
        ComponentProvider.provideSessionComponent().inject(this);
        // Hands this activity to the presenter so its load results come back through the
        // StoryDetailView methods.
        presenter.onResult(this);
        // look for story list as intent param
        stories = getIntent().getParcelableArrayListExtra("story_data");
        startPosition = getIntent().getIntExtra("story_pos", 0);

        storyId = getIntent().getStringExtra("story_id");
        // condition to deeplink
        if (!TextUtils.isEmpty(storyId)) {
            presenter.loadStoryDetail(storyId);
        } else {
            // condition where show normally
            setupViews();
        }

    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        // The callback was registered in setupViews.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause view if activity still on background
        StoryFragment curFrag = getCurrentStoryFragment();
        // Null when no page fragment exists yet, e.g. while the presenter is still loading.
        if(curFrag != null) {
            curFrag.pauseStory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume the current story
        StoryFragment curFrag = getCurrentStoryFragment();
        if(curFrag != null) {
            curFrag.resumeStory();
        }
    }
    /********************************************/

    public StoryFragment getCurrentStoryFragment() {
        // The fragment is looked up by the tag the pager's fragment adapter gives it, "f" plus the
        // item id, which for this adapter is the position, e.g. "f2" for page 3.
        return (StoryFragment) getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
    }

    /**
     * Creates one StoryFragment per story, each reporting navigation back to this activity.
     */
    private class StoryPagerAdapter extends FragmentStateAdapter {

        ArrayList stories;
        private boolean autoPlay;

        public StoryPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setStories(ArrayList stories) {
            this.stories = stories;
        }

        @Override
        public int getItemCount() {
            // The count comes from the activity's list, not the adapter's own field.
            return StoryDetailActivity.this.stories.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            StoryFragment fragment = new StoryFragment();
            fragment.setStory((StoryModel) stories.get(position));
            // Fragments get auto-play only when the screen was opened by id.
            fragment.setFromDeeplink(autoPlay);
            fragment.setStoryListener(StoryDetailActivity.this);
            return fragment;
        }

    }

    /**
     * Pauses when a swipe starts and resumes only if the swipe settles back on the page it began
     * from.
     */
    ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        // Page current when the last user drag began; -1 before any drag.
        private int dragStartPage = -1;
        private boolean userScrolling;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            AppLogger.debug("page change "+ state);
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                userScrolling = true;
                // track start page
                dragStartPage = viewPager.getCurrentItem();
                getCurrentStoryFragment().pauseStory();
            }

            // Only drags are tracked, so programmatic scrolls from goToNextStory never trigger the
            // resume here.
            if (userScrolling && state == ViewPager2.SCROLL_STATE_IDLE) {
                userScrolling = false;
                // If the swipe landed on another page, the new page's fragment handles its own
                // start.
                if (viewPager.getCurrentItem() == dragStartPage) {
                    // canceled scrolling by settling back to same page -> resume
                    getCurrentStoryFragment().resumeStory();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Every page that becomes selected, including by programmatic scroll, is marked seen.
            markStorySeen((StoryModel) stories.get(position));
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector first so a long press is seen even over child views.
        if(gestureDetector!=null) {
            gestureDetector.onTouchEvent(ev);
        }
        // stop dispatch touch up and touch move if long press
        if(ev.getAction() == MotionEvent.ACTION_MOVE && longPressed) {
            // While held after a long press, moves are consumed so children never page or tap.
            return false;
        }
        // Lifting or cancelling ends the hold, restoring paging, playback and dragging, and the
        // event is consumed.
        if ((ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) && longPressed) {
            longPressed = false;
            viewPager.setUserInputEnabled(true);
            getCurrentStoryFragment().resumeStory();
            haulerView.setDragEnabled(true);
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The activity serves as its own context for preference access and presenter use.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
