/*
 * Robolectric tests of screens built on FragmentHostActivity, run through EmptyMembershipActivity
 * and ContactUsActivity. They check that the toolbar title and empty state come up, that toolbar
 * back and hardware back finish the screen, and that a simulated left-edge swipe finishes only a
 * screen that allows it. They also check that showFragment keeps a back stack in which showing an
 * earlier fragment pops back to it. The main looper is run after each step, so posted work is done
 * before the asserts.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.profile.view.EmptyMembershipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** A screen on FragmentHostActivity: its bound views, back (hardware, toolbar, edge swipe) and its fragment stack. */
@RunWith(AppTestRunner.class)
public class FragmentHostActivityTest {

    /**
     * Builds the activity through to resumed, then runs pending main looper tasks so that work
     * posted during start is done before any assert.
     */
    private static EmptyMembershipActivity start() {
        EmptyMembershipActivity activity = Robolectric.buildActivity(EmptyMembershipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsItsBoundViewsAndBackClosesIt() {
        EmptyMembershipActivity activity = start();
        assertEquals("Memberships", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        View empty = activity.findViewById(R.id.empty_state_container);
        assertTrue(empty.isShown());
        // The message is looked for in any text view inside the container, not at a fixed id.
        assertTrue(textsOf(empty).contains(activity.getString(R.string.memberships_empty_screen_message)));

        activity.findViewById(R.id.container_btn_left).performClick();
        assertTrue("toolbar back", activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        EmptyMembershipActivity second = start();
        second.onBackPressed();
        assertTrue("hardware back", second.isFinishing());
    }

    @Test
    public void swipingFromTheLeftEdgeClosesAnUnlockedScreenOnly() {
        // EmptyMembershipActivity unlocks swiping (setSwipeLocked(true)); ContactUsActivity keeps the host's lock.
        EmptyMembershipActivity unlocked = start();
        swipeFromLeftEdge(unlocked.getWindow().getDecorView());
        assertTrue(unlocked.isFinishing());

        ContactUsActivity locked = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        swipeFromLeftEdge(locked.getWindow().getDecorView());
        assertFalse(locked.isFinishing());
    }

    /**
     * Counts onReady calls; after being shown twice, First must have been readied only once.
     */
    public static class First extends BackHandlingFragment {
        int readyCount;

        @Override
        public void onReady() {
            readyCount++;
        }
    }

    /**
     * For Second and Third only their types matter, as stack entries above First.
     */
    public static class Second extends BackHandlingFragment {
    }

    public static class Third extends BackHandlingFragment {
    }

    @Test
    public void showingAFragmentAgainPopsThoseAboveItAndBackPopsBeforeClosing() {
        ContactUsActivity host = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        Bundle first = new Bundle();
        first.putString("a", "1");
        // Three fragments are shown on one container, each adding a back stack entry.
        host.showFragment(android.R.id.content, First.class, first);
        host.showFragment(android.R.id.content, Second.class, null);
        host.showFragment(android.R.id.content, Third.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, host.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(host.getCurrentFragment() instanceof Third);

        Bundle again = new Bundle();
        again.putString("b", "2");
        // Showing First again pops Second and Third and leaves a single entry; First's arguments
        // then hold the keys of both bundles.
        host.showFragment(android.R.id.content, First.class, again);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        First shown = (First) host.getCurrentFragment();
        assertEquals("1", shown.getArguments().getString("a"));
        assertEquals("2", shown.getArguments().getString("b"));
        assertEquals(1, shown.readyCount);

        // The first back pops the last entry without closing the screen; the second back, with an
        // empty stack, finishes the activity.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void aFragmentOutsideTheContainerIsNeitherTheCurrentOneNorPopped() {
        // As Glide's request manager, added once an image loads with the host as its context.
        ContactUsActivity host = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        host.showFragment(android.R.id.content, First.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The headless fragment is added after First with no container and no back stack entry.
        host.getSupportFragmentManager().beginTransaction().add(new Fragment(), "headless").commitNow();
        host.showFragment(android.R.id.content, Second.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Although it was added later than Second's predecessor, the headless fragment is not
        // reported as current.
        assertTrue(host.getCurrentFragment() instanceof Second);

        // Going back to First pops only Second; the headless fragment is neither an entry nor
        // popped.
        host.showFragment(android.R.id.content, First.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(host.getCurrentFragment() instanceof First);
    }

    /**
     * Touches 2 px from the left edge of the decor's first child, moves right in ten 10 ms steps
     * of 8% of its width, then lifts at 80%. For a width of 720 the last point is 2 + 576 = 578
     * px. Then 50 frames of 16 ms each are followed by computeScroll, so a settling animation can
     * run to its end.
     */
    private static void swipeFromLeftEdge(View decor) {
        View panel = ((ViewGroup) decor).getChildAt(0);
        int width = panel.getWidth();
        int y = panel.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // The down event's event time equals its down time; the moves follow 10 ms apart and the
        // up comes at 110 ms.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 2 + i * width * 0.08f, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 2 + width * 0.8f, y, 0));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
    }

    /**
     * Collects the text of every TextView under the view, depth first, one per line, including
     * views that are not shown.
     */
    private static String textsOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
