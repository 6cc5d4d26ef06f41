/*
 * Checks the shared dialogs on a real ContactUsActivity under Robolectric: each dialog test asks
 * CommonDialogs to show a dialog, drains the main looper so the fragment is committed, finds the
 * DialogFragment by its tag, reads its views through the text helper and clicks a button. A third
 * test checks that FontUtils keeps the italic or bold style of a font it is asked for.
 */
package com.zalverio.app.capitastar.utils.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2.TwoButtonClickListener;
import com.zalverio.app.capitastar.utils.ui.FontUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The shared dialogs show their texts, call back the button pressed and close. */
@RunWith(AppTestRunner.class)
public class CommonDialogsTest {

    @Test
    public void aTwoButtonDialogShowsItsTextsAndReportsTheSecondButton() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog's transaction.
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Records each callback that runs, so comparing the whole list proves that exactly one
        // callback ran, and which one.
        List<String> pressed = new ArrayList<>();
        CommonDialogs.showTwoButtonDialog(activity, new TwoButtonClickListener() {
            @Override
            public void onFirstButtonClick() {
                pressed.add("first");
            }

            @Override
            public void onSecondButtonClick() {
                pressed.add("second");
            }
        }, "Leave this page?", "Your changes will be lost.", "Stay", "Leave");
        // The dialog is shown through a fragment transaction that is not run at once; without
        // idling the looper, findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects showTwoButtonDialog to add its fragment under this tag; if the tag
        // changes, shown is null and getDialog() throws.
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("generic_error_two_button_dialog");
        Dialog dialog = shown.getDialog();
        assertEquals("Leave this page?", text(dialog, R.id.dialog_common_title));
        assertEquals("Your changes will be lost.", text(dialog, R.id.dialog_common_message));
        assertEquals("Stay", text(dialog, R.id.dialog_common_button_one));
        assertEquals("Leave", text(dialog, R.id.dialog_common_button_two));
        // While a dialog with that tag is on screen, showGenericTwoButtonDialog returns null
        // instead of adding a second fragment. Its other arguments play no part here because
        // nothing is shown.
        assertNull("a second copy is not stacked on it", CommonDialogs.showGenericTwoButtonDialog(activity, null,
                "t", "m", "a", "b", -1, 0, null, null));

        // The second button should call onSecondButtonClick only, never onFirstButtonClick.
        dialog.findViewById(R.id.dialog_common_button_two).performClick();
        // Idling again lets the dismissal run before isShowing() is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("second"), pressed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSessionExpiredDialogShowsItsTitleAndReportsItsButton() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        List<String> pressed = new ArrayList<>();
        CommonDialogs.showSessionExpiredDialog(activity, () -> pressed.add("return"), "Screen", "Screen");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("session_expired")).getDialog();
        // The title and the button text come from string resources, not from the caller's
        // arguments.
        assertEquals(activity.getString(R.string.dialog_session_expired_title), text(dialog, R.id.dialog_common_title));
        assertEquals(activity.getString(R.string.action_return_to_main), text(dialog, R.id.dialog_common_button));
        // This dialog has a single button, found under a different id from the two-button layout.
        dialog.findViewById(R.id.dialog_common_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("return"), pressed);
        assertFalse(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFontThatIsNotBundledKeepsItsItalicOrBold() {
        // A name ending in -Italic must give an italic typeface, and one ending in -ExtraBold a
        // bold one.
        assertTrue(FontUtils.createTypeface(RuntimeEnvironment.getApplication(), "Montserrat-Italic").isItalic());
        assertTrue(FontUtils.createTypeface(RuntimeEnvironment.getApplication(), "Montserrat-ExtraBold").isBold());
    }

    private static String text(Dialog dialog, int id) {
        // Buttons are read as TextViews too, since Button extends TextView. An id missing from the
        // layout makes findViewById return null and this line throw.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
