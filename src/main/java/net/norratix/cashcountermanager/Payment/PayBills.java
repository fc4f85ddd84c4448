/*
 * Lets the user take notes and coins out of the cash drawer to pay a purchase bill, never more of
 * a denomination than the latest active drawer_cash row holds. onCreate opens the local SQLite
 * database, creates cash_history on first run, binds the views and loads the drawer counts through
 * getCashData. The money_add and money_minus click handlers change the per-denomination selection,
 * and each ends by calling change_total to refresh the total. next writes the selection to
 * cash_history with status "P", subtracts it from the drawer row through change_drawerDb, then
 * opens MainActivity and closes this screen.
 */
package net.norratix.cashcountermanager.Payment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import net.norratix.cashcountermanager.MainActivity;
import net.norratix.cashcountermanager.R;
import net.norratix.cashcountermanager.SharedPrefs;

public class PayBills extends AppCompatActivity
{
    /**
     * Views for eleven denominations: notes 2000, 500, 200, 100, 50, 20, 10 and 5, then coins 5, 2
     * and 1. Each rs view shows count times face value, and each count view shows "x" plus the
     * count.
     */
    TextView rs2000, rs500, rs200, rs100, rs50, rs20, rs10, rs5, rscoin1, rscoin2, rscoin5, total, title;
    TextView count2000, count500, count200, count100, count50, count20, count10, count5, countcoin1, countcoin2, countcoin5;

    Context context;
    SharedPrefs share;
    /**
     * One handle shared by every method. It is opened in onCreate and closed in onDestroy, so no
     * query may run after onDestroy.
     */
    SQLiteDatabase database;

    /**
     * Counts picked for this bill, one per denomination. itotal is their summed value and is
     * updated only by change_total.
     */
    int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0,i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0, itotal = 0;
    String uname = "", cname = "", id = "";
    /**
     * Drawer counts loaded by getCashData; each picked count is capped at its match here. If no
     * active drawer row exists they stay 0, so money_add can never raise a count and next cannot
     * proceed.
     */
    int i20001 = 0, i5001 = 0, i2001 = 0, i1001 = 0, i501 = 0, i201 = 0,i101 = 0, i51 = 0, icoin51 = 0, icoin21 = 0, icoin11 = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        share = new SharedPrefs();
        uname = share.getshared("username", context);
        cname = share.getshared("company", context);

        database = context.openOrCreateDatabase("cashcounter.db", MODE_PRIVATE, null);
        // The preference flag makes the drop-and-create run only while the flag is not "done".
        // Once set, later launches keep the history, but if preferences are cleared the next
        // launch drops cash_history with its rows. This block creates only cash_history;
        // getCashData reads drawer_cash, which must already exist.
        if (!share.getshared("db_create", context).equals("done"))
        {
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
            // There are twelve note columns for eleven denominations, and next always passes "0"
            // for note12. Counts and totals are stored as VARCHAR text, not numbers.
            database.execSQL("CREATE TABLE IF NOT EXISTS cash_history(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), " +
                    "note5 VARCHAR(10), note6 VARCHAR(10), note7 VARCHAR(10), note8 VARCHAR(10), " +
                    "note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10), " +
                    "user_name VARCHAR(100), bill_no VARCHAR(100), company_name VARCHAR(100), " +
                    "date_time VARCHAR(100), status VARCHAR(100), bill_total VARCHAR(100), bill_history VARCHAR(100)" +
                    ");");
            share.addshared("db_create", "done", context);
        }

        // The rsm ids belong to the notes, while rs5, rs2 and rsc1 belong to the coins.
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
        title = (TextView) findViewById(R.id.title);
        title.setText("Purchase Bill");

        // Must run after the database is opened above, because it reads the drawer counts that cap
        // every later money_add.
        getCashData();
    }

    @Override
    protected void onDestroy()
    {
        database.close();
        super.onDestroy();
    }

    public void getCashData()
    {
        // Picks the active row with the highest ID. Columns are read by position: 0 is the row id,
        // and 1 to 11 are counts from note 2000 down to coin 1. Integer.parseInt throws
        // NumberFormatException if a column is null or not a whole number.
        Cursor cursor = database.rawQuery("SELECT * from drawer_cash WHERE STATUS = 'Y' ORDER BY ID DESC LIMIT 1", null);
        if (cursor.getCount() > 0)
        {
            // The loop body ends in break, so it runs at most once and works like an if on
            // moveToFirst.
            while (cursor.moveToFirst())
            {
                // Kept so change_drawerDb later updates this same row.
                id = cursor.getString(0);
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
                break;
            }
        }
        cursor.close();
    }

    /**
     * Only the ids listed here do anything; any other view falls to default and just refreshes the
     * total. A count rises only while it is below the drawer count. For example, with 3 notes of
     * 500 in the drawer, the fourth tap leaves i500 at 3, showing "1500" and "x3".
     */
    public void money_add(View view)
    {
        switch (view.getId())
        {
            case R.id.m500:
                if (i500<i5001)
                {
                    i500++;
                    rs500.setText(i500*500 + "");
                    count500.setText("x" + i500);
                }
                break;

            case R.id.m2000:
                if (i2000<i20001)
                {
                    i2000++;
                    rs2000.setText(i2000*2000 + "");
                    count2000.setText("x" + i2000);
                }
                break;

            case R.id.m200:
                if (i200<i2001)
                {
                    i200++;
                    rs200.setText(i200*200 + "");
                    count200.setText("x" + i200);
                }
                break;

            case R.id.m100:
                if (i100<i1001)
                {
                    i100++;
                    rs100.setText(i100*100 + "");
                    count100.setText("x" + i100);
                }
                break;

            case R.id.m50:
                if (i50<i501)
                {
                    i50++;
                    rs50.setText(i50*50 + "");
                    count50.setText("x" + i50);
                }
                break;

            case R.id.m20:
                if (i20<i201)
                {
                    i20++;
                    rs20.setText(i20*20 + "");
                    count20.setText("x" + i20);
                }
                break;

            case R.id.m10:
                if (i10<i101)
                {
                    i10++;
                    rs10.setText(i10*10 + "");
                    count10.setText("x" + i10);
                }
                break;

            case R.id.m5:
                if (i5<i51)
                {
                    i5++;
                    rs5.setText(i5*5 + "");
                    count5.setText("x" + i5);
                }
                break;

            case R.id.coin5:
                if (icoin5<icoin51)
                {
                    icoin5++;
                    rscoin5.setText(icoin5*5 + "");
                    countcoin5.setText("x" + icoin5);
                }
                break;

            case R.id.coin2:
                if (icoin2<icoin21)
                {
                    icoin2++;
                    rscoin2.setText(icoin2*2 + "");
                    countcoin2.setText("x" + icoin2);
                }
                break;

            case R.id.coin1:
                if (icoin1<icoin11)
                {
                    icoin1++;
                    rscoin1.setText(icoin1*1 + "");
                    countcoin1.setText("x" + icoin1);
                }
                break;

            default:
                break;
        }
        change_total();
    }

    /**
     * Mirrors money_add with its own minus ids. A count falls only while it is above zero, so a
     * tap at zero changes nothing except a refresh of the total.
     */
    public void money_minus(View view)
    {
        switch (view.getId())
        {
            case R.id.minusm500:
                if (i500>0)
                {
                    i500--;
                    rs500.setText(i500*500 + "");
                    count500.setText("x" + i500);
                }
                break;

            case R.id.minusm2000:
                if (i2000>0)
                {
                    i2000--;
                    rs2000.setText(i2000*2000 + "");
                    count2000.setText("x" + i2000);
                }
                break;

            case R.id.minusm200:
                if (i200>0)
                {
                    i200--;
                    rs200.setText(i200*200 + "");
                    count200.setText("x" + i200);
                }
                break;

            case R.id.minusm100:
                if (i100>0)
                {
                    i100--;
                    rs100.setText(i100*100 + "");
                    count100.setText("x" + i100);
                }
                break;

            case R.id.minusm50:
                if (i50>0)
                {
                    i50--;
                    rs50.setText(i50*50 + "");
                    count50.setText("x" + i50);
                }
                break;

            case R.id.minusm20:
                if (i20>0)
                {
                    i20--;
                    rs20.setText(i20*20 + "");
                    count20.setText("x" + i20);
                }
                break;

            case R.id.minusm10:
                if (i10>0)
                {
                    i10--;
                    rs10.setText(i10*10 + "");
                    count10.setText("x" + i10);
                }
                break;

            case R.id.minusm5:
                if (i5>0)
                {
                    i5--;
                    rs5.setText(i5*5 + "");
                    count5.setText("x" + i5);
                }
                break;

            case R.id.minusc5:
                if (icoin5>0)
                {
                    icoin5--;
                    rscoin5.setText(icoin5*5 + "");
                    countcoin5.setText("x" + icoin5);
                }
                break;

            case R.id.minusc2:
                if (icoin2>0)
                {
                    icoin2--;
                    rscoin2.setText(icoin2*2 + "");
                    countcoin2.setText("x" + icoin2);
                }
                break;

            case R.id.minusc1:
                if (icoin1>0)
                {
                    icoin1--;
                    rscoin1.setText(icoin1*1 + "");
                    countcoin1.setText("x" + icoin1);
                }
                break;

            default:
                break;
        }
        change_total();
    }

    /**
     * Example: two 500 notes, one 20 note and three 1 coins give 1000 + 20 + 3 = 1023. The 5 note
     * and the 5 coin are counted separately but each is worth 5.
     */
    public void change_total()
    {
        itotal = (i2000 * 2000) + (i500 * 500) + (i200 * 200) +
                (i100 * 100) + (i50 * 50) + (i20 * 20) +
                (i10 * 10) + (i5 * 5) + (icoin5 * 5) + (icoin2 * 2) +
                (icoin1 * 1);

        total.setText(itotal + "");
    }

    /**
     * Nothing is written unless at least one note or coin is picked. The order matters: the bill
     * row is inserted, then the drawer is reduced by the same counts, and only then does the
     * screen change.
     */
    public void next(View view)
    {
        if (itotal > 0)
        {
            // note1 to note11 receive the counts from 2000 down to coin 1, note12 gets "0" and
            // status is "P". bill_total and bill_history are both "0", so the picked total itotal
            // is not stored in this row.
            insert_dbs(i2000+"",i500+"",i200+"",i100+"",i50+"",i20+"",i10+"",i5+"",icoin5+"",icoin2+"",icoin1+"", "0", uname, cname, share.date_time(""), "P", "0", "0");
            share.toasts("Add Difference balance back into drawer by manually selecting notes from above", context);
            // Reads the picked counts, which are never reset here, so they are still the values
            // just inserted.
            change_drawerDb();
            startActivity(new Intent(context, MainActivity.class));
            // Finishing removes this screen from the back stack, so Back cannot pay the same bill
            // twice.
            finish();
        }
        else
        {
            // Reached when itotal is 0, meaning nothing was picked.
            share.toasts("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", context);
        }
    }

    /**
     * Every value is stored as text, and bill_no is always stored empty.
     */
    public void insert_dbs(String note1, String note2, String note3, String note4, String note5, String note6, String note7, String note8, String note9, String note10, String note11, String note12, String user_name, String company_name, String date_time, String status, String bill_total, String bill_history)
    {
        // Appending "" to a String parameter turns a null argument into the text "null" rather
        // than a database NULL.
        ContentValues values = new ContentValues();
        values.put("note1", note1 + "");
        values.put("note2", note2 + "");
        values.put("note3", note3 + "");
        values.put("note4", note4 + "");
        values.put("note5", note5 + "");
        values.put("note6", note6 + "");
        values.put("note7", note7 + "");
        values.put("note8", note8 + "");
        values.put("note9", note9 + "");
        values.put("note10", note10 + "");
        values.put("note11", note11 + "");
        values.put("note12", note12 + "");
        values.put("user_name", user_name + "");
        values.put("bill_no", "");
        values.put("company_name", company_name + "");
        values.put("date_time", date_time + "");
        values.put("status", status + "");
        values.put("bill_total", bill_total + "");
        values.put("bill_history", bill_history + "");
        database.insert("cash_history", null, values);
    }

    public void change_drawerDb()
    {
        // Checks again that an active drawer row exists before changing it. The update below
        // targets the id saved by getCashData, not whatever this query finds.
        Cursor cursor = database.rawQuery("SELECT * FROM drawer_cash WHERE STATUS = 'Y' ORDER BY ID DESC LIMIT 1", null);
        if (cursor.getCount() > 0)
        {
            // money_add never lets a picked count go above its drawer count, so each difference is
            // zero or more and Math.abs leaves it unchanged. For example, 5 notes of 2000 in the
            // drawer minus 2 picked leaves 3. The capped fields now hold the new drawer counts.
            i20001 = Math.abs(i20001 - i2000);
            i5001 = Math.abs(i5001 - i500);
            i2001 = Math.abs(i2001 - i200);
            i1001 = Math.abs(i1001 - i100);
            i501 = Math.abs(i501 - i50);
            i201 = Math.abs(i201 - i20);
            i101 = Math.abs(i101 - i10);
            i51 =  Math.abs(i51 - i5);
            icoin51 =  Math.abs(icoin51 - icoin5);
            icoin21 = Math.abs(icoin21 - icoin2);
            icoin11 =  Math.abs(icoin11 - icoin1);

            // rawQuery runs the UPDATE only once the cursor is moved
            Cursor cursor1 = database.rawQuery("UPDATE drawer_cash " +
                    "SET note1 = '" + i20001 + "'," +
                    "note2 = '" + i5001 + "', " +
                    "note3 = '" + i2001 + "', " +
                    "note4 = '" + i1001 + "', " +
                    "note5 = '" + i501 + "', " +
                    "note6 = '" + i201 + "', " +
                    "note7 = '" + i101 + "', " +
                    "note8 = '" + i51 + "', " +
                    "note9 = '" + icoin51 + "', " +
                    "note10 = '" + icoin21 + "', " +
                    "note11 = '" + icoin11 + "' " +
                    "WHERE STATUS = 'Y' AND ID = '" + id +"'", null);
            // Without this move the statement is prepared but never run, and the drawer row stays
            // as it was.
            cursor1.moveToNext();
            cursor1.close();
        }
        cursor.close();
    }
}
