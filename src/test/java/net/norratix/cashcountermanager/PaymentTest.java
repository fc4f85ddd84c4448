/*
 * Checks paying a bill out of the drawer and the day summary screen, whose six TextViews summary()
 * reads in order: total sold, bills paid, opening balance, current balance, cash added and cash
 * withdrawn. The amounts come from sales, additions, withdrawals and payments set up through the
 * same screens a user taps, plus one earlier-day drawer row.
 */
package net.norratix.cashcountermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import net.norratix.cashcountermanager.Drawer.DrawerWithDraw;
import net.norratix.cashcountermanager.Payment.PayBills;
import net.norratix.cashcountermanager.Payment.Payment_history;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class PaymentTest extends AppTest {

    static void pay(int button, int count) {
        PayBills bill = open(R.id.paybills, PayBills.class);
        click(bill, button, count);
        next(bill);
        // After a payment the screen starts home again and closes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bill.isFinishing());
    }

    static List<String> summary() {
        Payment_history day = open(R.id.payment_history, Payment_history.class);
        return Arrays.asList(text(day, R.id.total_sell), text(day, R.id.purchase_bill), text(day, R.id.opening_balance),
                text(day, R.id.current_balance), text(day, R.id.add_cash), text(day, R.id.withdraw_cash));
    }

    @Test
    public void billIsPaidFromTheDrawer() {
        DrawerTest.addCash(R.id.m500, 2, R.id.m100, 1);
        // The balance row's id is kept so that the later check can tell whether the payment
        // changed this row or added a new one.
        String balance = rows("SELECT id FROM drawer_cash WHERE status = 'Y'").get(0);
        pay(R.id.m500, 3);
        // Three taps on 500 record only two, the drawer's whole stock, and the bill_total and
        // bill_history columns hold 0.
        assertEquals(Arrays.asList("P 0 2 0 0 0 0 0 0 0 0 0 0 0"),
                rows("SELECT status, " + NOTES + ", bill_total, bill_history FROM cash_history"));
        // The same Y row is rewritten in place: 500 goes from 2 to 0, and the 100 note is left.
        assertEquals(Arrays.asList(balance + " Y 0 0 0 1 0 0 0 0 0 0 0"),
                rows("SELECT id, status, " + NOTES + " FROM drawer_cash WHERE status != 'AC'"));
    }

    @Test
    public void daySummaryAddsUpTodaysMoney() {
        SellTest.sale(new int[] {R.id.m2000, 1}, R.id.one, R.id.eight, R.id.zero2);
        DrawerTest.addCash(R.id.m500, 2, R.id.m100, 1);
        DrawerWithDraw out = open(R.id.withdraw_drawer, DrawerWithDraw.class);
        click(out, R.id.m100, 1);
        next(out);
        pay(R.id.m500, 1);
        // Added 1000 + 100 = 1100, withdrew 100, paid 500, so the current balance is 1100 - 100 -
        // 500 = 500; the sale's 1800 counts as sold.
        assertEquals(Arrays.asList("\u20B9 1800", "\u20B9 500", "\u20B9 1100", "\u20B9 500", "\u20B9 1100", "\u20B9 100"),
                summary());
    }

    @Test
    public void openingBalanceIsYesterdaysLastDrawer() {
        // Home starts before the old row exists, so it is carried in when addCash starts home
        // again.
        start(MainActivity.class);
        drawerRow(daysAgo(1), "Y", "1 0 0 0 0 0 0 0 0 0 0");
        DrawerTest.addCash(R.id.m100, 1);
        List<String> day = summary();
        // The opening balance is yesterday's 2000, and the current balance is 2000 + 100 added =
        // 2100.
        assertEquals(Arrays.asList("\u20B9 2000", "\u20B9 2100", "\u20B9 100"), day.subList(2, 5));
    }
}
