/*
 * Base activity that makes the window transparent and attaches a left-edge swipe gesture in
 * onCreate, binds views after setContentView and unbinds them in onDestroy, and registers in-app
 * messaging only while a logged-in user is on a screen other than the two sign-in activities.
 * Every activity it starts gets the caller's flattened component name as an extra, unless the
 * intent carries FLAG_ACTIVITY_CLEAR_TOP. Whether a swipe finishes depends on canSwipeBack, and
 * swiping can be toggled through setSwipeLocked once onCreate has run.
 */
package app.ui.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.logging.AppLogger;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

public class BaseActivity extends TrackedActivity {


    private Unbinder unbinder;
    /**
     * Assigned in onCreate and null before then.
     */
    private SlidrInterface lockHelper;


    private SlidrConfig buildSwipeConfig() {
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
                        // When the slide state reports 1, WindowUtils makes the window
                        // translucent, so the screen beneath can show during the drag.
                        if (state == 1) {
                            WindowUtils.makeTranslucent(BaseActivity.this);
                        }
                    }

                    @Override
                    public void onSlideOpened() {

                    }

                    @Override
                    public boolean onSlideClosed() {
                        // The result comes from canSwipeBack, which is false unless a subclass
                        // overrides it.
                        return canSwipeBack();
                    }
                })
                .build();
    }

    /**
     * Clears the window background, then moves the theme's windowBackground resource onto the
     * decor view's first child, so the content keeps its background while the window itself is
     * transparent.
     */
    private void applyTransparentWindow() {
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // get the android:windowBackGround from current theme
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // Zero when the theme defines no resource for windowBackground.
        int resource = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) this.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        if(child instanceof ViewGroup){
            ((ViewGroup)decor.getChildAt(0)).setBackgroundResource(resource);
        }else {
            AppLogger.error("View is not the ViewGroup");
        }


    }

    protected boolean canSwipeBack(){
        return false;
    }
    /**
     * Must be called after onCreate, because lockHelper is only assigned there.
     */
    public void setSwipeLocked(boolean locked){
        // true unlocks swiping, false locks it
        if(locked)
            lockHelper.unlock();
        else
            lockHelper.lock();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTransparentWindow();
        lockHelper = Slidr.attach(this, buildSwipeConfig());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //disable taking snapshot for specific API levels
            setRecentsScreenshotEnabled(false);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null when setContentView(int) was never called.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered on every pause; onResume decides whether to register again.
        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only for a logged-in user outside SsoActivity and OTCLoginActivity; in every
        // other case it is unregistered again.
        if (!UserManager.getInstance().isLoggedIn() || this instanceof SsoActivity || this instanceof OTCLoginActivity)
            BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this);
        else
            BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this);


    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding needs the inflated layout, so it follows super.setContentView; in this class
        // only this overload binds.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Start an activity from the current context;
     * this allows the activity to be aware of its caller,
     * and conveys information to the child activity.
     *
     * @param intent The intent to start.
     */

    @Override
    public void startActivity(Intent intent) {
        String compName = getComponentName().flattenToString();

        int flags = intent.getFlags();

        // An intent with FLAG_ACTIVITY_CLEAR_TOP, such as a return to an activity already in the
        // task, gets no parentContextClzz extra.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0)
            intent.putExtra("parentContextClzz", compName);



        super.startActivity(intent);
    }

    /**
     * Start an activity from the current context;
     * this allows the activity to be aware of its caller,
     * and conveys information to the child activity.
     *
     * @param intent The intent to start.
     */

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        String compName = getComponentName().flattenToString();

        int flags = intent.getFlags();

        // Same rule as startActivity: no caller name is added when FLAG_ACTIVITY_CLEAR_TOP is set.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0)
            intent.putExtra("parentContextClzz", compName);

        super.startActivityForResult(intent, requestCode);
    }
}
