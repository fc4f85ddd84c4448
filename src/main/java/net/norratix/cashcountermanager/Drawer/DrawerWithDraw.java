/*
 * Lets the user pick how many of each note and coin to take out of a cash drawer kept in a local
 * SQLite table, then records the withdrawal and the new balance. When the screen is created, the
 * table is created once and the newest row with status 'Y' is loaded as the per-denomination upper
 * limits. Add and minus taps change the chosen counts within those limits, and each tap recomputes
 * the total. On next, a 'WC' row stores the withdrawn counts. The older 'Y' rows are set to 'W',
 * and a fresh 'Y' row holds the counts that remain.
 */
package net.norratix.cashcountermanager.Drawer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import net.norratix.cashcountermanager.R;
import net.norratix.cashcountermanager.SharedPrefs;

public class DrawerWithDraw extends AppCompatActivity {
    /**
     * The helper supplies stored preferences, toasts, logging and date strings, and is shared by
     * every method here.
     */
    SharedPrefs share;
    Context context;
    /**
     * The handle is opened in onCreate, used by every query and insert, and closed in onDestroy.
     */
    SQLiteDatabase database;


    TextView title;
    TextView rs2000, rs500, rs200, rs100, rs50, rs20, rs10, rs5, rscoin5, rscoin2, rscoin1;
    TextView count2000, count500, count200, count100, count50, count20, count10, count5, countcoin5, countcoin2, countcoin1;
    TextView total;
    /**
     * These are the counts chosen for withdrawal. They start at 0, never go below 0, and never
     * exceed the matching limit loaded by getCashData.
     */
    int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0, i10 = 0, i5 = 0;
    int icoin5 = 0, icoin2 = 0, icoin1 = 0;
    int itotal = 0;

    // Counts currently available in the drawer; upper limits for withdrawal
    int i20001 = 0, i5001 = 0, i2001 = 0, i1001 = 0, i501 = 0, i201 = 0, i101 = 0, i51 = 0;
    int icoin51 = 0, icoin21 = 0, icoin11 = 0;

    /**
     * The user and company names come from preferences in onCreate. today_time is set only when
     * next runs.
     */
    String uname = "", cname = "", today_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        share=new SharedPrefs();
        uname = share.getshared("username",context);
        cname = share.getshared("company",context);

        // A preference flag guards this block, so the drop-and-create runs only until the flag
        // reads "done". On that first pass any existing drawer_cash table is discarded.
        database = context.openOrCreateDatabase("cashcounter.db", Context.MODE_PRIVATE, null);
        if (!share.getshared("db_create_drawer",context).equals("done")) {
            database.execSQL("DROP TABLE IF EXISTS drawer_cash;");
            // Column 0 is id, and note1..note12 follow as columns 1..12. Cursor reads by index
            // elsewhere depend on this order. Counts are kept as text.
            database.execSQL("CREATE TABLE IF NOT EXISTS drawer_cash (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), note5 VARCHAR(10), note6 VARCHAR(10), note7 VARCHAR(10), note8 VARCHAR(10), note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10), user_name VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100));");
            share.addshared("db_create_drawer","done",context);
        }

        title = (TextView) findViewById(R.id.title);
        rs2000 = (TextView) findViewById(R.id.rsm2000);
        rs500 = (TextView) findViewById(R.id.rsm500);
        rs200 = (TextView) findViewById(R.id.rsm200);
        rs100 = (TextView) findViewById(R.id.rsm100);
        rs50 = (TextView) findViewById(R.id.rsm50);
        rs20 = (TextView) findViewById(R.id.rsm20);
        rs10 = (TextView) findViewById(R.id.rsm10);
        rs5 = (TextView) findViewById(R.id.rsm5);
        rscoin5 = (TextView) findViewById(R.id.rs5);
        rscoin2 = (TextView) findViewById(R.id.rs2);
        rscoin1 = (TextView) findViewById(R.id.rsc1);

        count2000 = (TextView) findViewById(R.id.countm2000);
        count500 = (TextView) findViewById(R.id.countm500);
        count200 = (TextView) findViewById(R.id.countm200);
        count100 = (TextView) findViewById(R.id.countm100);
        count50 = (TextView) findViewById(R.id.countm50);
        count20 = (TextView) findViewById(R.id.countm20);
        count10 = (TextView) findViewById(R.id.countm10);
        count5 = (TextView) findViewById(R.id.countm5);
        countcoin5 = (TextView) findViewById(R.id.countc5);
        countcoin2 = (TextView) findViewById(R.id.countc2);
        countcoin1 = (TextView) findViewById(R.id.countc1);
        total = (TextView) findViewById(R.id.total);
        title.setText("WithDraw Cash from Drawer / Counter");
        // The limits must be loaded after the database is open and before any add tap, because
        // each add is checked against them.
        getCashData();
    }

    @Override
    protected void onDestroy() {
        // The same database handle opened in onCreate is closed here, once the activity is
        // finished or destroyed.
        database.close();
        super.onDestroy();
    }

    public void getCashData() {
        // Takes the newest current row: the highest id with status 'Y'. Since a new 'Y' row is
        // inserted after each withdrawal, this is the latest recorded balance.
        Cursor cursor = database.rawQuery("SELECT * from drawer_cash WHERE STATUS = 'Y' ORDER BY ID DESC LIMIT 1", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Indices 1..11 are note1..note11. Each stored value must be decimal text or parseInt
            // throws.
            i20001 = Integer.parseInt(cursor.getString(1));
            i5001 = Integer.parseInt(cursor.getString(2));
            i2001 = Integer.parseInt(cursor.getString(3));
            i1001 = Integer.parseInt(cursor.getString(4));
            i501 = Integer.parseInt(cursor.getString(5));
            i201 = Integer.parseInt(cursor.getString(6));
            i101 = Integer.parseInt(cursor.getString(7));
            i51 = Integer.parseInt(cursor.getString(8));
            icoin51 = Integer.parseInt(cursor.getString(9));
            icoin21 = Integer.parseInt(cursor.getString(10));
            icoin11 = Integer.parseInt(cursor.getString(11));
        } else {
            // With no row, every limit stays 0, so no add tap can raise any count.
            share.toasts("No Cash Available in Drawer",context);
        }
        cursor.close();
    }


    /**
     * Switches on the tapped view's id. A count rises by one only while it is below the drawer
     * limit for that denomination. For example, with a limit of 3, a fourth tap on 2000 leaves the
     * count at 3.
     */
    public void money_add(View view) {
        switch (view.getId()) {
            case R.id.m2000:
                if (i2000 < i20001) {
                    i2000++;
                    // The amount label shows count times face value, and the count label shows "x"
                    // plus the count. For example, 3 taps give "6000" and "x3".
                    rs2000.setText("" + i2000 * 2000);
                    count2000.setText("x" + i2000);
                }
                break;

            case R.id.m500:
                if (i500 < i5001) {
                    i500++;
                    rs500.setText("" + i500 * 500);
                    count500.setText("x" + i500);
                }
                break;

            case R.id.m200:
                if (i200 < i2001) {
                    i200++;
                    rs200.setText("" + i200 * 200);
                    count200.setText("x" + i200);
                }
                break;

            case R.id.m100:
                if (i100 < i1001) {
                    i100++;
                    rs100.setText("" + i100 * 100);
                    count100.setText("x" + i100);
                }
                break;

            case R.id.m50:
                if (i50 < i501) {
                    i50++;
                    rs50.setText("" + i50 * 50);
                    count50.setText("x" + i50);
                }
                break;

            case R.id.m20:
                if (i20 < i201) {
                    i20++;
                    rs20.setText("" + i20 * 20);
                    count20.setText("x" + i20);
                }
                break;


            case R.id.m10:
                if (i10 < i101) {
                    i10++;
                    rs10.setText("" + i10 * 10);
                    count10.setText("x" + i10);
                }
                break;

            case R.id.m5:
                if (i5 < i51) {
                    i5++;
                    rs5.setText("" + i5 * 5);
                    count5.setText("x" + i5);
                }
                break;

            case R.id.coin5:
                if (icoin5 < icoin51) {
                    icoin5++;
                    rscoin5.setText("" + icoin5 * 5);
                    countcoin5.setText("x" + icoin5);
                }

                break;

            case R.id.coin2:
                if (icoin2 < icoin21) {
                    icoin2++;
                    rscoin2.setText("" + icoin2 * 2);
                    countcoin2.setText("x" + icoin2);
                }

                break;

            case R.id.coin1:
                if (icoin1 < icoin11) {
                    icoin1++;
                    rscoin1.setText("" + icoin1 * 1);
                    countcoin1.setText("x" + icoin1);
                }
                break;
        }
        // The total is recomputed even when no case matched or the limit blocked the increment.
        change_total();
    }

    /**
     * Mirrors money_add but lowers the count, stopping at 0, so no count can turn negative.
     */
    public void money_minus(View view) {
        switch (view.getId()) {
            case R.id.minusm2000:
                if (i2000 > 0) {
                    i2000--;
                    rs2000.setText("" + i2000 * 2000);
                    count2000.setText("x" + i2000);
                }

                break;
            case R.id.minusm500:
                if (i500 > 0) {
                    i500--;
                    rs500.setText("" + i500 * 500);
                    count500.setText("x" + i500);
                }

                break;
            case R.id.minusm200:

                if (i200 > 0) {
                    i200--;
                    rs200.setText("" + i200 * 200);
                    count200.setText("x" + i200);
                }
                break;
            case R.id.minusm100:

                if (i100 > 0) {
                    i100--;
                    rs100.setText("" + i100 * 100);
                    count100.setText("x" + i100);
                }

                break;
            case R.id.minusm50:
                if (i50 > 0) {
                    i50--;
                    rs50.setText("" + i50 * 50);
                    count50.setText("x" + i50);
                }

                break;
            case R.id.minusm20:

                if (i20 > 0) {
                    i20--;
                    rs20.setText("" + i20 * 20);
                    count20.setText("x" + i20);
                }
                break;
            case R.id.minusm10:

                if (i10 > 0) {
                    i10--;
                    rs10.setText("" + i10 * 10);
                    count10.setText("x" + i10);
                }

                break;

            case R.id.minusm5:
                if (i5 > 0) {
                    i5--;
                    rs5.setText("" + i5 * 5);
                    count5.setText("x" + i5);
                }

                break;
            case R.id.minusc5:

                if (icoin5 > 0) {
                    icoin5--;
                    rscoin5.setText("" + icoin5 * 5);
                    countcoin5.setText("x" + icoin5);
                }
                break;
            case R.id.minusc2:

                if (icoin2 > 0) {
                    icoin2--;
                    rscoin2.setText("" + icoin2 * 2);
                    countcoin2.setText("x" + icoin2);
                }
                break;
            case R.id.minusc1:

                if (icoin1 > 0) {
                    icoin1--;
                    rscoin1.setText("" + icoin1 * 1);
                    countcoin1.setText("x" + icoin1);
                }
                break;
        }
        change_total();
    }

    public void change_total() {
        // The 5 note and the 5 coin both weigh 5. For example, two 2000 notes, three 10 notes and
        // one 5 coin give 4000 + 30 + 5 = 4035.
        itotal = (i2000 * 2000) + (i500 * 500) + (i200 * 200) + (i100 * 100) + (i50 * 50) + (i20 * 20) + (i10 * 10) + (i5 * 5) + (icoin5 * 5) + (icoin2 * 2) + (icoin1 * 1);
        total.setText("" + itotal);
    }


    public void next(View view) {
        // At least one unit must be chosen, otherwise only the toast is shown and nothing is
        // written.
        if (itotal > 0) {
            today_time = share.date_time("date");
            // Records the withdrawn counts as a 'WC' row. note12 is always 0.
            insert_dbs("" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "" + 0, uname, cname, today_time, "WC");
            // Looks for the newest 'Y' row whose date_time starts with the current date string.
            // The prefix match covers rows stored with a longer value.
            Cursor cursor = database.rawQuery("SELECT * FROM drawer_cash WHERE date_time LIKE '" + share.date_time("date") + "%' AND STATUS = 'Y' ORDER BY ID DESC LIMIT 1", null);
            if (cursor.getCount() > 0) {
              cursor.moveToFirst();
                // Replaces each chosen count with its distance from the stored count. For example,
                // withdrawing 2 of 5 stored 2000 notes gives |2 − 5| = 3 left.
                i2000 = Math.abs(i2000 - Integer.parseInt(cursor.getString(1)));
                i500 = Math.abs(i500 - Integer.parseInt(cursor.getString(2)));
                i200 = Math.abs(i200 - Integer.parseInt(cursor.getString(3)));
                i100 = Math.abs(i100 - Integer.parseInt(cursor.getString(4)));
                i50 = Math.abs(i50 - Integer.parseInt(cursor.getString(5)));
                i20 = Math.abs(i20 - Integer.parseInt(cursor.getString(6)));
                i10 = Math.abs(i10 - Integer.parseInt(cursor.getString(7)));
                i5 = Math.abs(i5 - Integer.parseInt(cursor.getString(8)));
                icoin5 = Math.abs(icoin5 - Integer.parseInt(cursor.getString(9)));
                icoin2 = Math.abs(icoin2 - Integer.parseInt(cursor.getString(10)));
                icoin1 = Math.abs(icoin1 - Integer.parseInt(cursor.getString(11)));

                // Sets today's 'Y' rows to 'W' so that only the row inserted below stays current.
                // A cursor from rawQuery runs lazily, so moving it is what executes the update.
                Cursor cursor1 = database.rawQuery("UPDATE drawer_cash SET STATUS = 'W' WHERE DATE_TIME LIKE '" + share.date_time("date") + "%' AND STATUS = 'Y'", null);
                cursor1.moveToNext();
                cursor1.close();
            } else {
                // With no row for today, falls back to the newest 'Y' row whose date_time is not
                // exactly the current date string. If none exists, the counters keep the withdrawn
                // counts, and those are inserted as the new 'Y' row.
                Cursor cursor1 = database.rawQuery("SELECT * FROM drawer_cash WHERE date_time != '" + share.date_time("date") + "' AND STATUS = 'Y' ORDER BY ID DESC LIMIT 1", null);
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    i2000 = Math.abs(i2000 - Integer.parseInt(cursor1.getString(1)));
                    i500 = Math.abs(i500 - Integer.parseInt(cursor1.getString(2)));
                    i200 = Math.abs(i200 - Integer.parseInt(cursor1.getString(3)));
                    i100 = Math.abs(i100 - Integer.parseInt(cursor1.getString(4)));
                    i50 = Math.abs(i50 - Integer.parseInt(cursor1.getString(5)));
                    i20 = Math.abs(i20 - Integer.parseInt(cursor1.getString(6)));
                    i10 = Math.abs(i10 - Integer.parseInt(cursor1.getString(7)));
                    i5 = Math.abs(i5 - Integer.parseInt(cursor1.getString(8)));
                    icoin5 = Math.abs(icoin5 - Integer.parseInt(cursor1.getString(9)));
                    icoin2 = Math.abs(icoin2 - Integer.parseInt(cursor1.getString(10)));
                    icoin1 = Math.abs(icoin1 - Integer.parseInt(cursor1.getString(11)));

                    // Logs the date of the carried-over row through the helper.
                    share.printme("DrawerWithDraw"," DATE -> "+cursor1.getString(cursor1.getColumnIndex("date_time")));
                    // Unlike the same-day branch, this sets every 'Y' row to 'W' whatever its
                    // date.
                    Cursor cursor2 = database.rawQuery("UPDATE drawer_cash SET STATUS = 'W' WHERE STATUS = 'Y'", null);
                    cursor2.moveToNext();
                    cursor2.close();
                    share.toasts("Previous Day's Drawer data has been added",context);
                }
                cursor1.close();
            }
            // Inserts the remaining counts as the new current row. It gets the highest id, so the
            // next getCashData reads it first.
            insert_dbs("" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "" + 0, uname, cname, today_time, "Y");
            cursor.close();
            // Closes the screen. onDestroy then closes the database.
            finish();
        } else {
            share.toasts("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN",context);
        }


    }

    /**
     * Each argument is stored as text in the column of the same name. A null argument is stored as
     * the text "null" through string concatenation.
     */
    public void insert_dbs(String note1, String note2, String note3, String note4, String note5, String note6, String note7, String note8, String note9, String note10, String note11, String note12, String user_name, String company_name, String date_time, String status) {
        ContentValues values = new ContentValues();
        values.put("note1", "" + note1);
        values.put("note2", "" + note2);
        values.put("note3", "" + note3);
        values.put("note4", "" + note4);
        values.put("note5", "" + note5);
        values.put("note6", "" + note6);
        values.put("note7", "" + note7);
        values.put("note8", "" + note8);
        values.put("note9", "" + note9);
        values.put("note10", "" + note10);
        values.put("note11", "" + note11);
        values.put("note12", "" + note12);
        values.put("user_name", "" + user_name);
        values.put("company_name", "" + company_name);
        values.put("date_time", "" + date_time);
        values.put("status", "" + status);
        // The new row takes the next AUTOINCREMENT id, which orders it as newest for the ORDER BY
        // ID DESC queries.
        database.insert("drawer_cash", null, values);
    }

}
