package app.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adobe.marketing.mobile.MobileCore;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.BiometricFlag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.logging.AppLogger;

/**
 * Hosts fragments tagged by class name. A logged-in user is sent back to HomeActivity when a
 * stopped host restarts.
 */
public class FragmentHostActivity extends BaseActivity {

    private boolean wasStopped = false;
    /**
     * These are static, so every host activity shares them: values written in one activity's
     * onStop are read by the next one's onStart.
     */
    private static boolean wasLongBackground = false;
    private static long lastActivityTime = 0, lastStartTime = 0;


    public void onHostReady() {

    }




    /**
     * Walks down from the top back-stack index, collecting entry ids until it reaches a fragment
     * whose class name matches, ignoring case. Each collected id is then passed with
     * POP_BACK_STACK_INCLUSIVE. Exceptions are logged and swallowed.
     */
    private void popFragmentsAbove(String currentTopClassName) {
        try {
            List<Integer> fragmentToRemove = new ArrayList<>();

            FragmentManager fragmentManager = getSupportFragmentManager();
            int index = fragmentManager.getBackStackEntryCount();
            List<Fragment> fragments = getContainerFragments(fragmentManager);
            // Fragments added without a back-stack entry sit below the entries in the list.
            int offset = fragments.size() - index;
            // A count of 3 starts at index 2; a count of 0 starts at 0.
            if (index > 0)
                index--;

            while (index >= 0) {
                Fragment fragment = fragments.get(index + offset); // get fragment reference
                if (!fragment.getClass().getName().equalsIgnoreCase(currentTopClassName)) {
                    FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index); //get the entry at current index
                    fragmentToRemove.add(backEntry.getId());
                    index--;
                } else
                    break;
            }
            for (int fragmentId : fragmentToRemove) {
                fragmentManager.popBackStack(fragmentId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
    }

    /**
     * The added fragments that sit in a container, in the order added. One without a container
     * (e.g. Glide's request manager or a dialog) has no back-stack entry of showFragment.
     */
    private static List<Fragment> getContainerFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = new ArrayList<>();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() != 0) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    private void returnToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP also stops BaseActivity from adding the parentContextClzz extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        BiometricFlag.setEnabled(true);

        startActivity(intent);
    }

    // Returns to the home page for a logged-in user who comes back after
    // the app has been in the background.
    @Override
    protected void onStart() {
        super.onStart();

        // Both must hold: this instance was stopped, and the latest stop of any host came after at
        // least a second since its start.
        if (wasStopped && wasLongBackground) {
            // This must run before lastActivityTime is overwritten below, or the elapsed time
            // would always be near zero.
            if (isHomeRedirectEnabled() && AppUtils.shouldAutoRefresh(lastActivityTime) && UserManager.getInstance().isLoggedIn()) {
                returnToHome();
            }
        }

        lastActivityTime = Calendar.getInstance().getTimeInMillis();
        lastStartTime = Calendar.getInstance().getTimeInMillis();

        wasLongBackground = false;
        wasStopped = false;
        MobileCore.lifecycleStart(null);
    }

    @Override
    protected void onStop() {
        // Whole seconds since the last onStart. Integer division turns 1500 ms into 1 and 900 ms
        // into 0, so only a full second sets wasLongBackground.
        long timeInForeground = (Calendar.getInstance().getTimeInMillis() - lastStartTime) / 1000;
        wasLongBackground = (timeInForeground >= 1) ? true : false;
        lastActivityTime = Calendar.getInstance().getTimeInMillis();
        wasStopped = true;
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only below API 26.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Per setSwipeLocked, false locks swiping, so host activities start locked.
        setSwipeLocked(false);

        // The token refresh runs only when the application is a CapitaApplication.
        if(getApplication() != null && getApplication() instanceof CapitaApplication){
            ((CapitaApplication)getApplication()).refreshAccessToken();
        }


    }

    /**
     * Subclasses return false to skip the home redirect in onStart.
     */
    public boolean isHomeRedirectEnabled() {
        return true;
    }

    public boolean isBackAllowed(){
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobileCore.lifecyclePause();
    }

    public Fragment getCurrentFragment(){
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = getContainerFragments(fragmentManager);
            // The position is the last one in the container fragment list. An empty
            // list throws, and any exception yields null.
            int position = fragments.size() - 1;
            Fragment currentFragment = fragments.get(position);
            return currentFragment;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Pops the back stack if it has any entries.
     */
    public void popBackStackSafely() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        } catch (Exception e) {
            AppLogger.errorWithException("Error popping back stack", e);
        }
    }

    /**
     * Replace the current fragment in the fragment manager with a new fragment.
     *
     * @param containerId the container to host the fragment.
     * @param fragment    the new fragment to place within above container.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction newFragment = manager.beginTransaction();
        newFragment.replace(containerId, fragment);
        newFragment.addToBackStack(null);
        newFragment.commitAllowingStateLoss();
    }

    /**
     * Show the specified fragment by its class name.
     * If the fragment already exists, the fragments above it are popped and it receives the arguments.
     *
     * @param containerId          the container to host the fragment.
     * @param fragmentClass        the class of the fragment to show.
     * @param fragmentArgs         A bundle containing any arguments to pass to the fragment.
     */
    public void showFragment(int containerId, Class fragmentClass, Bundle fragmentArgs) {

        // The class name is both the lookup tag and the tag given to new fragments, so a later
        // call for the same class finds that instance.
        String name = fragmentClass.getName();
        // create new transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        FragmentManager fmr = getSupportFragmentManager();
        Fragment fragment = fmr.findFragmentByTag(name);
        if (fragment != null) {

            // show the already existing fragment and also give it the currentArguments
            popFragmentsAbove(name);
            // Only BackHandlingFragment instances get the new arguments and onReady; others only
            // have the fragments above them popped. Null arguments are ignored.
            if(fragment instanceof BackHandlingFragment){

                BackHandlingFragment backHandlingFragment = (BackHandlingFragment) fragment;
                backHandlingFragment.onNewArguments(fragmentArgs);
                backHandlingFragment.onReady();
            }

        } else {
            // add the fragment to the backstack and new fragment instance
            transaction.add(containerId, Fragment.instantiate(this, name, fragmentArgs), name);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }
}
