/*
 * Checks selling: counting the cash a customer gives, typing the bill on the calculator screen,
 * saving the sale to cash_history and showing the change. The counting screen hands its counts to
 * the bill screen as Intent extras, and the bill screen's Next writes the row and starts
 * ChangeDisplay with the cash given minus the bill. Calculator tests start the bill screen
 * directly to check its total and history lines, the operator rules, and the cases where Next is
 * refused.
 */
package net.norratix.cashcountermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class SellTest extends AppTest {

    static String sales() {
        // Each sale row is status, the eleven note counts, bill_total and bill_history, joined
        // with spaces, and rows are joined with commas.
        return String.join(", ", rows("SELECT status, " + NOTES + ", bill_total, bill_history FROM cash_history"));
    }

    @Test
    public void countingShowsLinesAndTotalAndHandsCountsOn() {
        AddMoney counter = open(R.id.sell, AddMoney.class);
        click(counter, R.id.m500, 3);
        click(counter, R.id.coin1, 2);
        // Minus takes coin1 from 2 back to 1.
        click(counter, R.id.minusc1, 1);
        // Minus on a count already at zero leaves it at zero rather than going negative.
        click(counter, R.id.minusm2000, 1);
        // The total is 3 x 500 + 1 x 1 = 1501.
        assertEquals(Arrays.asList("1500", "x3", "1", "x1", "0", "x0", "1501"),
                Arrays.asList(text(counter, R.id.rsm500), text(counter, R.id.countm500), text(counter, R.id.rsc1),
                        text(counter, R.id.countc1), text(counter, R.id.rsm2000), text(counter, R.id.countm2000),
                        text(counter, R.id.total)));

        next(counter);
        Intent next = shadowOf(counter).getNextStartedActivity();
        // A default of -1 tells a missing extra apart from a real count of 0, as for i2000.
        assertEquals(Arrays.asList(3, 1, 0), Arrays.asList(next.getIntExtra("i500", -1),
                next.getIntExtra("icoin1", -1), next.getIntExtra("i2000", -1)));
        assertTrue(counter.isFinishing());
    }

    @Test
    public void nextWithNothingCountedOnlyToasts() {
        AddMoney counter = open(R.id.sell, AddMoney.class);
        click(counter, R.id.m10, 1);
        click(counter, R.id.minusm10, 1);
        next(counter);
        assertEquals("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", ShadowToast.getTextOfLatestToast());
        // Counting up and back down to zero is the same as counting nothing, so no screen is
        // started.
        assertNull(shadowOf(counter).getNextStartedActivity());
    }

    /** Counts the cash given (pairs of button and count), Next, types the bill and taps Next. */
    static ManualProducts sale(int[] cash, int... billKeys) {
        AddMoney counter = open(R.id.sell, AddMoney.class);
        // The cash arguments go in pairs of button and count, as in DrawerTest.addCash.
        for (int i = 0; i < cash.length; i += 2) {
            click(counter, cash[i], cash[i + 1]);
        }
        next(counter);
        ManualProducts bill = follow(counter, ManualProducts.class);
        keys(bill, billKeys);
        next(bill);
        return bill;
    }

    @Test
    public void saleIsSavedAndChangeShown() {
        ManualProducts bill = sale(new int[] {R.id.m2000, 1, R.id.m500, 1}, R.id.one, R.id.eight, R.id.zero2);
        // 2000 and 500 notes are given against an 1800 bill (one, eight, then the 00 key);
        // bill_history stays empty when no operator was used.
        assertEquals("Y 1 1 0 0 0 0 0 0 0 0 0 1800 ", sales());
        // The change is 2500 - 1800 = 700.
        assertEquals("\u20B9 700", text(follow(bill, ChangeDisplay.class), R.id.change));
    }

    @Test
    public void billAboveTheCashGivenShowsChangeBelowZero() {
        ManualProducts bill = sale(new int[] {R.id.m500, 1},
                R.id.five, R.id.zero2, R.id.plus, R.id.three, R.id.zero2, R.id.equal);
        // The typed sum 500 + 300 = 800 becomes bill_total and is also kept as bill_history.
        assertEquals("Y 0 1 0 0 0 0 0 0 0 0 0 800 800", sales());
        // Only 500 was given, so the change is 500 - 800 = -300 and no check stops it.
        assertEquals("\u20B9 -300", text(follow(bill, ChangeDisplay.class), R.id.change));
    }

    static void keys(ManualProducts bill, int... keys) {
        for (int key : keys) {
            click(bill, key, 1);
        }
    }

    @Test
    public void calculatorChainsResultsIntoTheHistoryLine() {
        ManualProducts bill = start(ManualProducts.class);
        // Leading zeros, including the multi-zero key, keep the total at 0.
        keys(bill, R.id.zero, R.id.zero3);
        assertEquals("0", text(bill, R.id.total));
        keys(bill, R.id.one, R.id.two, R.id.plus, R.id.three, R.id.equal);
        // After the first equals, the history line starts with that result.
        assertEquals(Arrays.asList("15", "15"), Arrays.asList(text(bill, R.id.total), text(bill, R.id.history)));
        keys(bill, R.id.multiply, R.id.two, R.id.equal, R.id.minus, R.id.four, R.id.equal);
        // A new operator after equals works on the last result, 15 x 2 = 30, then 30 - 4 = 26, and
        // the history line grows with each step.
        assertEquals(Arrays.asList("26", "15 x 2 - 4"), Arrays.asList(text(bill, R.id.total), text(bill, R.id.history)));
        keys(bill, R.id.divide, R.id.four, R.id.equal, R.id.clear);
        // Clear acts on the total only, leaving the history line intact.
        assertEquals(Arrays.asList("6", "15 x 2 - 4 / 4"), Arrays.asList(text(bill, R.id.total), text(bill, R.id.history)));
        keys(bill, R.id.ac);
        assertEquals(Arrays.asList("0", ""), Arrays.asList(text(bill, R.id.total), text(bill, R.id.history)));
    }

    @Test
    public void secondOperatorOrNextWhilePendingOrOnAFractionIsRefused() {
        ManualProducts bill = start(ManualProducts.class);
        // A second operator while one is pending is refused with a toast, and the total keeps the
        // pending expression.
        keys(bill, R.id.nine, R.id.minus, R.id.plus);
        assertEquals("Press Equal to ADD", ShadowToast.getTextOfLatestToast());
        assertEquals("9 - ", text(bill, R.id.total));
        next(bill);
        assertEquals("Add Some Amount before clicking NEXT", ShadowToast.getTextOfLatestToast());
        keys(bill, R.id.ac, R.id.one, R.id.five, R.id.divide, R.id.two, R.id.equal);
        // 15 / 2 gives a fraction, 7.5.
        assertEquals("7.5", text(bill, R.id.total));
        next(bill);
        // Next on a fractional total writes no sale and starts no screen.
        assertEquals(Collections.emptyList(), rows("SELECT id FROM cash_history"));
        assertNull(shadowOf(bill).getNextStartedActivity());
    }

    @Test
    public void allClearDropsTheHalfTypedOperand() {
        ManualProducts bill = start(ManualProducts.class);
        // All clear drops the pending 1 + 2 entirely, so only 5 + 3 is computed.
        keys(bill, R.id.one, R.id.plus, R.id.two, R.id.ac, R.id.five, R.id.plus, R.id.three, R.id.equal);
        assertEquals("8", text(bill, R.id.total));
    }
}
