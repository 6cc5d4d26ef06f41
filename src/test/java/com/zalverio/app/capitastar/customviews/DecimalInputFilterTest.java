package com.zalverio.app.capitastar.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import com.zalverio.app.capitastar.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The amount field's rule (receipt appeal): up to seven digits and two decimals, no leading zero. */
@RunWith(AppTestRunner.class)
public class DecimalInputFilterTest {

    private final DecimalInputFilter filter = new DecimalInputFilter(7, 2);

    /** null keeps the typed text; "" puts back what it replaced, i.e. rejects it. */
    private CharSequence type(String current, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(current), current.length(), current.length());
    }

    @Test
    public void keepsSevenDigitsAndTwoDecimals() {
        assertNull(type("123", ".4"));
        assertNull(type("123456", "7"));
        assertNull(type("12.3", "4"));
        assertEquals("", type("1234567", "8"));
        assertEquals("", type("12.34", "5"));
        assertEquals("", type("0", "1"));
    }

    @Test
    public void reportsTheCorrectedValue() {
        List<String> corrected = new ArrayList<>();
        filter.setListener(corrected::add);
        type("", ".");
        type("0", "5");
        assertEquals(List.of("0.", "5"), corrected);
    }
}
