/*
 * Pins the checks that ValidationUtils applies to mobile numbers, emails and passwords, and how
 * CustomEditText's password eye icon switches between showing and hiding the text.
 */
package com.zalverio.app.capitastar.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules that the log-in and sign-up forms rest on: which numbers, emails and passwords pass. */
@RunWith(AppTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void mobileNumbersBySingaporeAndMalaysiaRules() {
        // Eight digits beginning with 9 pass, while a number beginning with 6, or one only seven
        // digits long, fails.
        assertTrue(ValidationUtils.isSgMobile("91234567"));
        assertFalse(ValidationUtils.isSgMobile("61234567"));
        assertFalse(ValidationUtils.isSgMobile("9123456"));
        assertTrue(ValidationUtils.isMalaysiaMobile("0123456789"));
        // isPhoneNumber accepts a number with a leading + and country code, and rejects a short
        // run of digits.
        assertTrue(ValidationUtils.isPhoneNumber("+6591234567"));
        assertFalse(ValidationUtils.isPhoneNumber("12345"));
    }

    @Test
    public void emails() {
        assertTrue(ValidationUtils.isEmail("ann.lee@example.com"));
        // A domain without a dot is rejected.
        assertFalse(ValidationUtils.isEmail("ann.lee@example"));
        assertFalse(ValidationUtils.isEmail(""));
    }

    @Test
    public void passwordNeedsCasesDigitsAndLength() {
        Context context = RuntimeEnvironment.getApplication();
        // Success is the literal string "ValidPassword", and each failure is a message from the
        // string resources, so callers must compare against that literal.
        assertEquals("ValidPassword", ValidationUtils.validatePassword("Secret123", context));
        // Lowercase letters and digits alone, with no capital letter, give the general password
        // error.
        assertEquals(context.getString(R.string.error_password), ValidationUtils.validatePassword("secret123", context));
        // Six characters is too short, even with every character class present.
        assertEquals(context.getString(R.string.error_password_min_length), ValidationUtils.validatePassword("Sec123", context));
        // A space and a ! in the password bring the special-character error.
        assertEquals(context.getString(R.string.error_password_special_character), ValidationUtils.validatePassword("Secret 12!", context));
    }

    @Test
    public void theEyeIconHidesTheShownPasswordThenShowsItAgain() {
        CustomEditText field = new CustomEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.type, "2").build());
        field.setText("Secret123");
        // The same ACTION_UP event at (0, 0) is sent twice; for this field it counts as a tap on
        // the icon.
        MotionEvent tapOnIcon = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        field.dispatchTouchEvent(tapOnIcon);
        // The first tap hides the text, so the field starts with its password shown.
        assertTrue("hidden", field.getTransformationMethod() instanceof PasswordTransformationMethod);
        field.dispatchTouchEvent(tapOnIcon);
        assertFalse("shown", field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
