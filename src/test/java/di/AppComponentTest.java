/*
 * Checks that screens receive their presenters from dependency injection. Reflection reads each
 * screen's private presenter field, checks the presenter's type, and checks that the presenter's
 * own view field points back to that same screen.
 */
package di;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoFragment;
import com.zalverio.app.capitastar.module.profile.view.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import app.dranoto.ProfileUpdatePresenter;
import app.nativelogin.presenter2.NativeLoginPresenter;

/** Screens get from the session component the presenter that DependencyModule binds, attached to themselves. */
@RunWith(AppTestRunner.class)
public class AppComponentTest {

    @Test
    public void theLauncherSplashGetsTheBoundPresenterAttachedToIt() throws Exception {
        SsoActivity activity = Robolectric.buildActivity(SsoActivity.class).setup().get();
        // The splash fragment is added by a transaction that the looper has to run before the
        // fragment appears in getFragments().
        shadowOf(Looper.getMainLooper()).idle();
        SsoFragment splash = null;
        // The loop keeps the last SsoFragment it finds; if there is none, splash stays null and
        // the field() call below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SsoFragment) splash = (SsoFragment) fragment;
        }
        Object presenter = field(splash, "presenter");
        assertTrue(presenter instanceof NativeLoginPresenter);
        // assertSame checks identity, proving that the presenter was attached to this very
        // fragment and not to another instance.
        assertSame(splash, field(presenter, "view"));
    }

    @Test
    public void aProfileScreenGetsTheBoundPresenterAttachedToIt() throws Exception {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        Object presenter = field(activity, "presenter");
        assertTrue(presenter instanceof ProfileUpdatePresenter);
        assertSame(activity, field(presenter, "view"));
    }

    /**
     * getDeclaredField only searches the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        // Opens the private field so that get() does not throw IllegalAccessException.
        field.setAccessible(true);
        return field.get(owner);
    }
}
