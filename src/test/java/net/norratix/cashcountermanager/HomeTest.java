/*
 * Checks the home screen: that the launcher entry opens it, that it creates both tables and the
 * db_create_drawer flag, that each button leads to its screen, and that an earlier day's drawer
 * balance is carried into today. Screens are reached through the Intents home starts, read back
 * from Robolectric's shadow, so a button that starts the wrong screen fails in follow's class-name
 * check. The rate-us test also controls which Intents can be resolved, to cover both the market
 * link and its web fallback.
 */
package net.norratix.cashcountermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;

import net.norratix.cashcountermanager.Drawer.DrawerAddMoney;
import net.norratix.cashcountermanager.Drawer.DrawerShowCash;
import net.norratix.cashcountermanager.Drawer.DrawerWithDraw;
import net.norratix.cashcountermanager.Payment.PayBills;
import net.norratix.cashcountermanager.Payment.Payment_history;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class HomeTest extends AppTest {

    /** Starts the app from its launcher entry, as a phone does, and prints the home screen. */
    @Test
    public void launcherStartsHomeAndCreatesTables() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch Intent comes from the manifest's launcher entry, so this checks the manifest
        // as well as the activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The buttons are found as the children of the sell button's parent layout, and each child
        // is cast to Button.
        LinearLayout buttons = (LinearLayout) home.findViewById(R.id.sell).getParent();
        StringBuilder shown = new StringBuilder(home.getTitle() + ":");
        for (int i = 0; i < buttons.getChildCount(); i++) {
            shown.append(" [").append(((Button) buttons.getChildAt(i)).getText()).append(']');
        }
        // The printed line shows the title and every button label in order, as a view of the home
        // screen.
        System.out.println(shown);
        assertEquals(8, buttons.getChildCount());
        assertEquals(Arrays.asList("cash_history", "drawer_cash"),
                rows("SELECT name FROM sqlite_master WHERE name IN ('cash_history', 'drawer_cash') ORDER BY name"));
        assertEquals("done", new SharedPrefs().getshared("db_create_drawer", home));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity home = start(MainActivity.class);
        // Seven buttons are paired by position with the seven screens below; rate_us, the eighth
        // child, is covered separately.
        int[] buttons = {R.id.sell, R.id.add_money, R.id.show_drawer, R.id.withdraw_drawer, R.id.paybills,
                R.id.payment_history, R.id.how_to_use};
        Class<?>[] screens = {AddMoney.class, DrawerAddMoney.class, DrawerShowCash.class, DrawerWithDraw.class,
                PayBills.class, Payment_history.class, HowToUse.class};
        for (int i = 0; i < buttons.length; i++) {
            // The same home instance is clicked each time, and follow reads the next started
            // Intent after each click.
            click(home, buttons[i], 1);
            follow(home, screens[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void howToUseShowsHelp() {
        assertTrue(text(open(R.id.how_to_use, HowToUse.class), R.id.help_text).startsWith("Sell: tap a note or coin"));
    }

    @Test
    public void rateUsOpensMarketElseWebStore() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.rate_us, 1);
        // With no resolution checks, the first click starts the market link as it is.
        assertEquals("market://details?id=net.norratix.cashcountermanager",
                shadowOf(home).getNextStartedActivity().getDataString());

        // With no app for market links, the web store page opens instead.
        String web = "http://play.google.com/store/apps/details?id=net.norratix.cashcountermanager";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolver, so the market Intent now has nothing to handle it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an unresolvable Intent throws, which makes the app
        // fall back to the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, R.id.rate_us, 1);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void earlierDaysDrawerIsCarriedIntoTodayOnce() {
        // The first start creates the tables, so drawerRow has somewhere to write.
        start(MainActivity.class);
        drawerRow(daysAgo(2), "Y", "1 2 3 4 5 6 7 8 9 10 11");
        start(MainActivity.class);
        // The second start must find a Y row already dated today and carry nothing more, leaving
        // exactly two rows.
        start(MainActivity.class);
        // The two-day-old row is kept as U with its date, and its counts move into a new Y row
        // dated today in yyyy-MM-dd.
        assertEquals(Arrays.asList("U 1 2 3 4 5 6 7 8 9 10 11 " + daysAgo(2), "Y 1 2 3 4 5 6 7 8 9 10 11 " + daysAgo(0)),
                rows("SELECT status, " + NOTES + ", date_time FROM drawer_cash ORDER BY id"));
    }
}
