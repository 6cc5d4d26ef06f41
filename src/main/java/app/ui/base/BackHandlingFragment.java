/*
 * Base fragment that adds back handling: it reads a back-press flag from its arguments, merges new
 * arguments, can turn one child view into a left-edge swipe-back area, and lets onReady be
 * deferred. runDeferredInit either calls onReady at once or sets a flag that onActivityCreated
 * consumes, so each request runs onReady once.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

public class BackHandlingFragment extends ButterKnifeFragment {

    private boolean deferredInit;


    protected ParentCallback parentCallback;
    /**
     * Set once, in the first onResume where getSwipeViewId returns a nonzero id; it stays null
     * otherwise.
     */
    SlidrInterface lockHelper;


    public interface ParentCallback {
        void onFinishRequested();
        void onFragmentSelected(Fragment fragment);
    }







    /**
     * The swipe starts from the left edge with no scrim; when a slide closes, onSwipeBack runs and
     * true is returned to the swipe library.
     */
    private SlidrConfig buildSwipeConfig(){
        return new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .scrimColor(0)
                .edge(true)
                .listener(new SlidrListener() {
                    @Override
                    public void onSlideChange(float progress) {

                    }

                    @Override
                    public void onSlideStateChanged(int state) {

                    }

                    @Override
                    public void onSlideOpened() {

                    }

                    @Override
                    public boolean onSlideClosed() {
                        onSwipeBack();
                        return true;
                    }
                })
                .build();
    }

    @Override
    public void onReady() {
        super.onReady();
    }


    /**
     * Zero means no swipe area; a subclass returns the id of a view inside its layout to enable
     * one.
     */
    protected int getSwipeViewId(){
        return 0;
    }

    protected void onSwipeBack() {
        // do operation on  swipe back triggered
    }
    /**
     * False unless the arguments hold the KEY_BACK_PRESS_ON_FRAGMENT key, in which case that key's
     * boolean value is returned.
     */
    public boolean shouldHandleBackPress(){
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("KEY_BACK_PRESS_ON_FRAGMENT")) {
            return arguments.getBoolean("KEY_BACK_PRESS_ON_FRAGMENT");
        }
        return false;
    }


    /**
     * Arguments for this fragment when it is shown again (FragmentHostActivity.showFragment);
     * they are merged into its arguments before onReady runs.
     */
    public void onNewArguments(Bundle args) {
        setArgumentsSafely(args);
    }

    public boolean isBackEnabled() {
        return true;
    }
    public boolean hasCustomBackAction() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is cleared before onReady is called, so a pending deferred init runs only once.
        if(deferredInit){
            deferredInit = false;
            onReady();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Not assigned when the context does not implement ParentCallback, so users of
        // parentCallback must allow for null.
        if(context instanceof ParentCallback){
            parentCallback = (ParentCallback) context;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs getView to be non-null and to contain the view with the id from getSwipeViewId;
        // the replacement happens once, because lockHelper is set afterwards.
        if(lockHelper == null && getSwipeViewId() != 0){
            lockHelper = Slidr.replace(getView().findViewById(getSwipeViewId()), buildSwipeConfig());

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A clickable root consumes touches that would otherwise reach views beneath this
        // fragment's view.
        view.setClickable(true);
        view.setFocusableInTouchMode(true);
    }

    public void clearBackPressArg(){
        // Assumes the fragment has a non-null arguments bundle.
        getArguments().remove("KEY_BACK_PRESS_ON_FRAGMENT");
    }

    public void runDeferredInit() {
        // runs onReady now if the view exists, otherwise once onActivityCreated is reached
        if(isAdded() && getView() != null){
            // This also cancels any pending deferred call, since onReady has just run.
            deferredInit = false;
            onReady();
        }else{
            deferredInit = true;
        }

    }
}
