/*
 * Pins how AmountParser turns text into doubles, with every failure giving 0 rather than an
 * exception, and the bounds of its random integer.
 */
package com.zalverio.app.capitastar.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalverio.app.capitastar.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** How amounts typed by a member or stored as text become numbers (balances, eCV amounts, STAR$). */
@RunWith(AppTestRunner.class)
public class AmountParserTest {

    @Test
    public void amountTextIgnoresCurrencyAndGroupingAndUnreadableTextIsZero() {
        // The currency prefix and the comma grouping are dropped, so "S$1,234.50" becomes 1234.5.
        assertEquals(1234.5, AmountParser.parseAmount("S$1,234.50"), 0);
        assertEquals(-1, AmountParser.parseAmount("-1"), 0);
        assertEquals(0, AmountParser.parseAmount(""), 0);
        assertEquals(0, AmountParser.parseAmount(null), 0);
        // Text that cannot be read as one number gives 0, as do empty and null text.
        assertEquals(0, AmountParser.parseAmount("1.2.3"), 0);
        assertEquals(0, AmountParser.toDouble("12,5"), 0);
        assertEquals(1.3521, AmountParser.toDouble(" 1.3521 "), 0);
    }

    @Test
    public void randomPositionStaysWithinBothBounds() {
        // Two hundred draws from 1 to 3 must all land inside both bounds, which are inclusive.
        for (int i = 0; i < 200; i++) {
            int position = AmountParser.randomBetween(1, 3);
            assertTrue(position >= 1 && position <= 3);
        }
        // With equal bounds the only result is that bound.
        assertEquals(5, AmountParser.randomBetween(5, 5));
    }
}
