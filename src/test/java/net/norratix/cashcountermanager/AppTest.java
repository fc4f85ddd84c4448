package net.norratix.cashcountermanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Steps through the app as a user does, and reads back what it saved in cashcounter.db. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String NOTES = "note1, note2, note3, note4, note5, note6, note7, note8, note9, note10, note11";

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens a screen from the home button that leads to it. */
    static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity home = start(MainActivity.class);
        click(home, button, 1);
        return follow(home, screen);
    }

    /** Opens the screen that {@code from} started last, with the Intent it handed on. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void click(Activity screen, int id, int times) {
        for (int i = 0; i < times; i++) {
            screen.findViewById(id).performClick();
        }
    }

    /** Taps the screen's Next button. */
    static void next(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Next", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A date_time as SharedPrefs writes it, some days back. */
    static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("cashcounter.db", Context.MODE_PRIVATE, null);
    }

    /** Each row of the query as its columns joined by spaces. */
    static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(0));
                for (int i = 1; i < c.getColumnCount(); i++) {
                    row.append(' ').append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Status and counts of every drawer_cash row, oldest first. */
    static List<String> drawer() {
        return rows("SELECT status, " + NOTES + " FROM drawer_cash ORDER BY id");
    }

    /** Puts a drawer balance row of an earlier day in place, as the app left it then. */
    static void drawerRow(String date, String status, String counts) {
        ContentValues row = new ContentValues();
        String[] n = counts.split(" ");
        for (int i = 0; i < n.length; i++) {
            row.put("note" + (i + 1), n[i]);
        }
        row.put("note12", "0");
        row.put("date_time", date);
        row.put("status", status);
        try (SQLiteDatabase db = db()) {
            db.insert("drawer_cash", null, row);
        }
    }
}
