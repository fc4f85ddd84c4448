/*
 * Drives the drawer's Add Cash, Show Cash and Withdraw screens by taps and checks the drawer_cash
 * rows they leave, which drawer() lists as status followed by the eleven note counts. Each change
 * appends its own row (AC for an addition, WC for a withdrawal) plus a fresh Y row holding the
 * running balance, while the Y row it replaces is kept under another status. The earlier-day tests
 * put a Y row dated yesterday in place with drawerRow to show how a balance is carried into today.
 */
package net.norratix.cashcountermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.norratix.cashcountermanager.Drawer.DrawerAddMoney;
import net.norratix.cashcountermanager.Drawer.DrawerShowCash;
import net.norratix.cashcountermanager.Drawer.DrawerWithDraw;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class DrawerTest extends AppTest {

    /** Puts notes into the drawer through its Add Cash screen: pairs of button id and count. */
    static void addCash(int... buttonsAndCounts) {
        DrawerAddMoney add = open(R.id.add_money, DrawerAddMoney.class);
        // The arguments go in pairs, so i steps by two, and an odd-length list would read past the
        // end.
        for (int i = 0; i < buttonsAndCounts.length; i += 2) {
            click(add, buttonsAndCounts[i], buttonsAndCounts[i + 1]);
        }
        next(add);
        // A screen that only toasts stays open, so isFinishing shows that Next really saved.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addingKeepsEachAdditionAndARunningTotal() {
        // Two 500 notes land in note2 and one 2 coin in note10.
        addCash(R.id.m500, 2, R.id.coin2, 1);
        addCash(R.id.m500, 1);
        // The second addition marks the first Y row as U and appends its own AC row and a new Y
        // row with 2 + 1 = 3 in note2.
        assertEquals(Arrays.asList("AC 0 2 0 0 0 0 0 0 0 1 0", "U 0 2 0 0 0 0 0 0 0 1 0",
                "AC 0 1 0 0 0 0 0 0 0 0 0", "Y 0 3 0 0 0 0 0 0 0 1 0"), drawer());
    }

    /** Home was opened on an earlier day and left open: that day's balance is carried in. */
    static <T extends android.app.Activity> T openNextDay(int button, Class<T> screen) {
        // Home is started before the old row exists, so its own start-up carry-in misses it and
        // the carry happens on the screen opened next.
        MainActivity home = start(MainActivity.class);
        drawerRow(daysAgo(1), "Y", "1 0 0 0 0 0 0 0 0 0 4");
        click(home, button, 1);
        return follow(home, screen);
    }

    @Test
    public void firstAdditionOfTheDayStartsFromAnEarlierDay() {
        DrawerAddMoney add = openNextDay(R.id.add_money, DrawerAddMoney.class);
        click(add, R.id.m100, 1);
        next(add);
        assertEquals("Previous Day's Drawer data has been added", ShadowToast.getTextOfLatestToast());
        // Yesterday's Y row turns to U and its counts (one 2000 note, four 1 coins) are folded
        // into today's Y row together with the new 100 note.
        assertEquals(Arrays.asList("U 1 0 0 0 0 0 0 0 0 0 4", "AC 0 0 0 1 0 0 0 0 0 0 0",
                "Y 1 0 0 1 0 0 0 0 0 0 4"), drawer());
    }

    @Test
    public void showCashShowsTodaysBalanceOnly() {
        addCash(R.id.m2000, 1, R.id.coin2, 3);
        DrawerShowCash show = open(R.id.show_drawer, DrawerShowCash.class);
        // Tapping a note here changes nothing: 2000 stays at x1.
        click(show, R.id.m2000, 2);
        // The total is 2000 + 3 x 2 = 2006, and notes not in the drawer show 0.
        assertEquals(Arrays.asList("2000", "x1", "6", "x3", "0", "2006"),
                Arrays.asList(text(show, R.id.rsm2000), text(show, R.id.countm2000), text(show, R.id.rs2),
                        text(show, R.id.countc2), text(show, R.id.rsm500), text(show, R.id.total)));
        next(show);
        assertTrue(show.isFinishing());
    }

    @Test
    public void withdrawalIsCappedAndLeavesTheRest() {
        addCash(R.id.m100, 3);
        DrawerWithDraw out = open(R.id.withdraw_drawer, DrawerWithDraw.class);
        // The count stops at the drawer's three 100 notes, and 500 stays at x0 because the drawer
        // holds none.
        click(out, R.id.m100, 5);
        click(out, R.id.m500, 1);
        assertEquals(Arrays.asList("x3", "x0"), Arrays.asList(text(out, R.id.countm100), text(out, R.id.countm500)));
        click(out, R.id.minusm100, 1);
        next(out);
        // The old Y row is kept as W with the counts before the withdrawal, WC records the 2 taken
        // out, and the new Y row holds 3 - 2 = 1.
        assertEquals(Arrays.asList("AC 0 0 0 3 0 0 0 0 0 0 0", "W 0 0 0 3 0 0 0 0 0 0 0",
                "WC 0 0 0 2 0 0 0 0 0 0 0", "Y 0 0 0 1 0 0 0 0 0 0 0"), drawer());
        assertTrue(out.isFinishing());
    }

    @Test
    public void firstWithdrawalOfTheDayStartsFromAnEarlierDay() {
        DrawerWithDraw out = openNextDay(R.id.withdraw_drawer, DrawerWithDraw.class);
        click(out, R.id.coin1, 1);
        next(out);
        // Here the earlier day's Y row goes straight to W with no U row, and note11 drops from 4
        // to 3 for the coin1 taken.
        assertEquals(Arrays.asList("W 1 0 0 0 0 0 0 0 0 0 4", "WC 0 0 0 0 0 0 0 0 0 0 1",
                "Y 1 0 0 0 0 0 0 0 0 0 3"), drawer());
    }

    @Test
    public void withdrawingFromAnEmptyDrawerSavesNothing() {
        DrawerWithDraw out = open(R.id.withdraw_drawer, DrawerWithDraw.class);
        assertEquals("No Cash Available in Drawer", ShadowToast.getTextOfLatestToast());
        // The empty drawer caps coin1 at zero, so Next finds nothing selected and no row is
        // written.
        click(out, R.id.coin1, 1);
        next(out);
        assertEquals("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), drawer());
    }
}
