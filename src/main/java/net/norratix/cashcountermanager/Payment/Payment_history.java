/*
 * Shows one day's cash summary for a counter: sales, purchase payments, opening and closing drawer
 * balances, and cash added and withdrawn. onCreate opens the local SQLite database and creates the
 * cash_history and drawer_cash tables once, guarded by SharedPrefs flags. It then binds six
 * TextViews and runs six fetch methods in turn. Each fetch selects rows by a status code and a
 * date_time prefix, sums them through a Cursor, stores the amount in a total field and writes it
 * to its view after the rupee sign. Sales use bill_total; every other amount is valued from the
 * note count columns.
 */
package net.norratix.cashcountermanager.Payment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.norratix.cashcountermanager.R;
import net.norratix.cashcountermanager.SharedPrefs;

public class Payment_history extends AppCompatActivity
{
    /**
     * Set to this activity in onCreate and passed to every SharedPrefs call and to
     * openOrCreateDatabase.
     */
    Context context;
    SharedPrefs share;
    /**
     * Opened in onCreate and closed in onDestroy; the fetch methods must run between those two
     * points.
     */
    SQLiteDatabase database;
    TextView total_sell,purchase_bill,opening_balance,closing_balance,add_cash,withdraw_cash;
    int i2000=0,i500=0,i200=0,i100=0,i50=0,i20=0,i10=0,i5=0,icoin5=0,icoin2=0,icoin1=0,itotal=0;
    String uname="",cname="",id="";
    /**
     * The total_ fields hold the last computed amount for each view and stay 0 when a query
     * returns no rows.
     */
    int i20001 = 0, i5001=0,i2001=0,i1001=0,i501=0,i201=0,i101=0,i51=0,icoin51=0,icoin21=0,icoin11=0,totalsell=0,total_purchase=0,total_add_cash=0,total_withdraw=0,total_opening=0,total_closing=0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);
        context = this;
        share = new SharedPrefs();
        uname = share.getshared("username",context);
        cname = share.getshared("company",context);
        // Opens the file in the app's private storage, creating it if absent, so the later table
        // checks work on a first run too.
        database = context.openOrCreateDatabase("cashcounter.db", Context.MODE_PRIVATE, null);

        // The DROP before the CREATE means that, until the flag reads "done", any existing
        // cash_history table is wiped; once the flag is stored, this block is skipped on every
        // later launch.
        if(!(share.getshared("db_create",context).equals("done"))) {
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
            database.execSQL("CREATE TABLE IF NOT EXISTS cash_history(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), note5 VARCHAR(10), note6 VARCHAR(10), note7 VARCHAR(10), note8 VARCHAR(10), note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10), user_name VARCHAR(100), bill_no VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100), bill_total VARCHAR(100), bill_history VARCHAR(100));");
            share.addshared("db_create", "done",context);
        }
        // Same one-time pattern for drawer_cash, under its own flag. This table has no bill_no,
        // bill_total or bill_history columns, so only the note columns can be summed from it.
        if(!(share.getshared("db_create_drawer",context).equals("done")))
        {
            database.execSQL("DROP TABLE IF EXISTS drawer_cash;");
            database.execSQL("CREATE TABLE IF NOT EXISTS drawer_cash (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), note5 VARCHAR(10), note6 VARCHAR(10), note7 VARCHAR(10), note8 VARCHAR(10), note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10), user_name VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100));");
            share.addshared("db_create_drawer", "done",context);
        }


        total_sell = (TextView)findViewById(R.id.total_sell);
        purchase_bill = (TextView)findViewById(R.id.purchase_bill);
        opening_balance = (TextView)findViewById(R.id.opening_balance);
        closing_balance = (TextView)findViewById(R.id.current_balance);
        add_cash = (TextView)findViewById(R.id.add_cash);
        withdraw_cash = (TextView)findViewById(R.id.withdraw_cash);

       // The six fetches are independent and each closes its own cursor. A view is left with its
       // layout text when its query finds no rows.
       fetch_total_sell();
        fetch_purchase_bill();
        fetch_opening_balance();
        fetch_closing_balance();
        fetch_add_cash();
        fetch_withdraw_cash();

    }

    /**
     * Closing here releases the handle opened in onCreate; no query runs after this point.
     */
    @Override
    protected void onDestroy()
    {
        database.close();
        super.onDestroy();
    }

    public void fetch_total_sell()
    {
        // Reset before summing so the result reflects only the current query.
        itotal =0;
        String query="";
        Cursor cursor;
            // The date_time value must begin with the string returned by share.date_time("date")
            // for the LIKE prefix to match a row.
            query = "SELECT * FROM cash_history WHERE status = 'Y' AND date_time like '" + share.date_time("date") + "%' ORDER BY ID DESC";
        cursor = database.rawQuery(query,null);
        // With no matching rows the view is not updated.
        if(cursor.getCount()>0)
        {
            while (cursor.moveToNext())
            {
                // note counts are parsed but not summed; the sale total comes from bill_total
                Integer.parseInt(cursor.getString(1));
                // Each parse throws NumberFormatException on a null or non-numeric count. Such a
                // row therefore aborts the whole sum and the exception leaves onCreate.
                Integer.parseInt(cursor.getString(2));
                Integer.parseInt(cursor.getString(3));
                Integer.parseInt(cursor.getString(4));
                Integer.parseInt(cursor.getString(5));
                Integer.parseInt(cursor.getString(6));
                Integer.parseInt(cursor.getString(7));
                Integer.parseInt(cursor.getString(8));
                Integer.parseInt(cursor.getString(9));
                Integer.parseInt(cursor.getString(10));
                Integer.parseInt(cursor.getString(11));

                // getColumnIndex finds bill_total by name, so this read does not depend on column
                // order. Example: two rows with bill_total 350 and 1200 give itotal 1550.
                itotal +=  Integer.parseInt(cursor.getString(cursor.getColumnIndex("bill_total"))) ;

            }
           total_sell.setText("\u20B9 "+itotal);
        }
        cursor.close();
    }

    public void fetch_purchase_bill()
    {
        String query="";
        Cursor cursor;
            // Rows marked 'P' are valued by their note counts, not by bill_total.
            query = "SELECT * FROM cash_history WHERE status = 'P'  AND date_time like '" + share.date_time("date") + "%' ORDER BY ID DESC";


        cursor = database.rawQuery(query,null);
        if(cursor.getCount()>0)
        {
            // Column 0 is id in both tables, so getString(1) through getString(11) map to note1
            // through note11; note12 is never read.
            int n2000=0,n500=0,n200=0,n100=0,n50=0,n20=0,n10=0,n5=0,coin5=0,coin2=0,coin1=0;
            while (cursor.moveToNext()) {
                n2000 += Integer.parseInt(cursor.getString(1));
                n500 += Integer.parseInt(cursor.getString(2));
                n200 += Integer.parseInt(cursor.getString(3));
                n100 += Integer.parseInt(cursor.getString(4));
                n50 += Integer.parseInt(cursor.getString(5));
                n20 += Integer.parseInt(cursor.getString(6));
                n10 += Integer.parseInt(cursor.getString(7));
                n5 += Integer.parseInt(cursor.getString(8));
                coin5 += Integer.parseInt(cursor.getString(9));
                coin2 += Integer.parseInt(cursor.getString(10));
                coin1 += Integer.parseInt(cursor.getString(11));
            }
            // Each count is multiplied by its face value. note8 and note9 both count at 5.
            // Example: note1 = 3, note4 = 2 and note11 = 4 give 6000 + 200 + 4 = 6204.
            total_purchase = n2000*2000+n500*500+n200*200+n100*100+n50*50+n20*20+n10*10+n5*5+coin5*5+coin2*2+coin1*1;
            purchase_bill.setText("\u20B9 "+total_purchase);
        }
        cursor.close();
    }

    // opening balance: yesterday's last 'U' drawer record, else today's first 'AC' record
    public void fetch_opening_balance()
    {
        // 86,400,000 ms is exactly one day and fits in an int. The result is the current moment
        // shifted back 24 hours.
        Date oneDayBefore = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000 );

        // Formats in the device's default time zone. The yyyy-MM-dd string becomes the LIKE
        // prefix, so stored date_time values must start in this form to match.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String output = format.format(oneDayBefore);

        String query="";
        Cursor cursor,cursor1;
            // DESC with LIMIT 1 picks the single newest 'U' row from the previous day, so the loop
            // below runs at most once.
            query = "SELECT * FROM drawer_cash WHERE status = 'U' AND date_time like '" + output + "%' ORDER BY ID DESC LIMIT 1";

        cursor = database.rawQuery(query,null);
        if(cursor.getCount()>0)
        {
            int n2000=0,n500=0,n200=0,n100=0,n50=0,n20=0,n10=0,n5=0,coin5=0,coin2=0,coin1=0;
            while (cursor.moveToNext()) {
                n2000 += Integer.parseInt(cursor.getString(1));
                n500 += Integer.parseInt(cursor.getString(2));
                n200 += Integer.parseInt(cursor.getString(3));
                n100 += Integer.parseInt(cursor.getString(4));
                n50 += Integer.parseInt(cursor.getString(5));
                n20 += Integer.parseInt(cursor.getString(6));
                n10 += Integer.parseInt(cursor.getString(7));
                n5 += Integer.parseInt(cursor.getString(8));
                coin5 += Integer.parseInt(cursor.getString(9));
                coin2 += Integer.parseInt(cursor.getString(10));
                coin1 += Integer.parseInt(cursor.getString(11));
            }
           // Uses the same face values as in fetch_purchase_bill, applied to one row.
           total_opening=n2000*2000+n500*500+n200*200+n100*100+n50*50+n20*20+n10*10+n5*5+coin5*5+coin2*2+coin1*1;

            opening_balance.setText("\u20B9 "+total_opening);
        }
        else
        {
            // Fallback when the previous day has no 'U' row: ASC with LIMIT 1 takes the earliest
            // 'AC' row from the current day.
            query = "SELECT * FROM drawer_cash WHERE status = 'AC' AND date_time like '" + share.date_time("date") + "%' ORDER BY ID ASC LIMIT 1";

            cursor1 = database.rawQuery(query, null);
            // If this query is also empty, total_opening stays 0 and the view keeps its layout
            // text.
            if(cursor1.getCount()>0)
            {
                int n2000=0,n500=0,n200=0,n100=0,n50=0,n20=0,n10=0,n5=0,coin5=0,coin2=0,coin1=0;
                while (cursor1.moveToNext()) {
                    n2000 += Integer.parseInt(cursor1.getString(1));
                    n500 += Integer.parseInt(cursor1.getString(2));
                    n200 += Integer.parseInt(cursor1.getString(3));
                    n100 += Integer.parseInt(cursor1.getString(4));
                    n50 += Integer.parseInt(cursor1.getString(5));
                    n20 += Integer.parseInt(cursor1.getString(6));
                    n10 += Integer.parseInt(cursor1.getString(7));
                    n5 += Integer.parseInt(cursor1.getString(8));
                    coin5 += Integer.parseInt(cursor1.getString(9));
                    coin2 += Integer.parseInt(cursor1.getString(10));
                    coin1 += Integer.parseInt(cursor1.getString(11));
                }
                total_opening = n2000 * 2000 + n500 * 500 + n200 * 200 + n100 * 100 + n50 * 50 + n20 * 20 + n10 * 10 + n5 * 5 + coin5 * 5 + coin2 * 2 + coin1 * 1;


                opening_balance.setText("\u20B9 " + total_opening);
            }
            // cursor1 exists only in this branch, so it is closed here, while the outer cursor is
            // closed after the if/else.
            cursor1.close();
        }
        cursor.close();
    }


    public void fetch_closing_balance()
    {
        String query="";
        Cursor cursor;
            // Only the newest 'Y' drawer row for the current day counts, so this amount is a
            // snapshot of one row, not a sum over the day.
            query = "SELECT * FROM drawer_cash WHERE status = 'Y' AND date_time like '" + share.date_time("date") + "%' ORDER BY ID DESC LIMIT 1";

        cursor = database.rawQuery(query,null);
        if(cursor.getCount()>0)
        {
            int n2000=0,n500=0,n200=0,n100=0,n50=0,n20=0,n10=0,n5=0,coin5=0,coin2=0,coin1=0;
   while (cursor.moveToNext())
        {
            n2000 +=  Integer.parseInt(cursor.getString(1));
            n500 +=  Integer.parseInt(cursor.getString(2));
            n200 +=  Integer.parseInt(cursor.getString(3));
            n100 +=  Integer.parseInt(cursor.getString(4));
            n50 +=  Integer.parseInt(cursor.getString(5));
            n20 +=  Integer.parseInt(cursor.getString(6));
            n10 +=  Integer.parseInt(cursor.getString(7));
            n5 +=  Integer.parseInt(cursor.getString(8));
            coin5 +=  Integer.parseInt(cursor.getString(9));
            coin2 +=  Integer.parseInt(cursor.getString(10));
            coin1 +=  Integer.parseInt(cursor.getString(11));
        }

       // With LIMIT 1 these sums equal the single row's counts, valued as in the other methods.
       total_closing = n2000*2000+n500*500+n200*200+n100*100+n50*50+n20*20+n10*10+n5*5+coin5*5+coin2*2+coin1*1;

            closing_balance.setText("\u20B9 "+total_closing);
        }
        cursor.close();
    }

    public void fetch_add_cash()
    {
        String query="";
        Cursor cursor;
            // Unlike fetch_opening_balance, every 'AC' row for the day is included. A first 'AC'
            // row can therefore feed both the opening balance and this total.
            query = "SELECT * FROM drawer_cash WHERE status = 'AC' AND date_time like '" + share.date_time("date") + "%' ORDER BY ID DESC";

        cursor = database.rawQuery(query,null);
        if(cursor.getCount()>0)
        {
            int n2000=0,n500=0,n200=0,n100=0,n50=0,n20=0,n10=0,n5=0,coin5=0,coin2=0,coin1=0;
            while (cursor.moveToNext())
            {
                n2000 +=  Integer.parseInt(cursor.getString(1));
                n500 +=  Integer.parseInt(cursor.getString(2));
                n200 +=  Integer.parseInt(cursor.getString(3));
                n100 +=  Integer.parseInt(cursor.getString(4));
                n50 +=  Integer.parseInt(cursor.getString(5));
                n20 +=  Integer.parseInt(cursor.getString(6));
                n10 +=  Integer.parseInt(cursor.getString(7));
                n5 +=  Integer.parseInt(cursor.getString(8));
                coin5 +=  Integer.parseInt(cursor.getString(9));
                coin2 +=  Integer.parseInt(cursor.getString(10));
                coin1 +=  Integer.parseInt(cursor.getString(11));
            }
            // Example: two 'AC' rows, one with note2 = 1 and one with note5 = 2, give 500 + 100 =
            // 600.
            total_add_cash = n2000*2000+n500*500+n200*200+n100*100+n50*50+n20*20+n10*10+n5*5+coin5*5+coin2*2+coin1*1;
            add_cash.setText("\u20B9 "+total_add_cash);
        }
        cursor.close();
    }

    public void fetch_withdraw_cash()
    {
        String query="";
        Cursor cursor;
            // Every 'WC' row for the current day is summed the same way. The amount is shown as a
            // positive value and is not subtracted from any other total.
            query = "SELECT * FROM drawer_cash WHERE status = 'WC' AND date_time like '" + share.date_time("date") + "%' ORDER BY ID DESC";

        cursor = database.rawQuery(query,null);
        if(cursor.getCount()>0)
        {
            int n2000=0,n500=0,n200=0,n100=0,n50=0,n20=0,n10=0,n5=0,coin5=0,coin2=0,coin1=0;
            while (cursor.moveToNext())
            {
                n2000 +=  Integer.parseInt(cursor.getString(1));
                n500 +=  Integer.parseInt(cursor.getString(2));
                n200 +=  Integer.parseInt(cursor.getString(3));
                n100 +=  Integer.parseInt(cursor.getString(4));
                n50 +=  Integer.parseInt(cursor.getString(5));
                n20 +=  Integer.parseInt(cursor.getString(6));
                n10 +=  Integer.parseInt(cursor.getString(7));
                n5 +=  Integer.parseInt(cursor.getString(8));
                coin5 +=  Integer.parseInt(cursor.getString(9));
                coin2 +=  Integer.parseInt(cursor.getString(10));
                coin1 +=  Integer.parseInt(cursor.getString(11));
            }
            // The ORDER BY has no effect on the result, because addition does not depend on row
            // order.
            total_withdraw = n2000*2000+n500*500+n200*200+n100*100+n50*50+n20*20+n10*10+n5*5+coin5*5+coin2*2+coin1*1;
            withdraw_cash.setText("\u20B9 "+total_withdraw);
        }
        cursor.close();
    }



}
