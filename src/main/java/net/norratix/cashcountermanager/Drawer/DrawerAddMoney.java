/*
 * Counts cash being added to the drawer and, on Next, saves that count plus a merged running
 * balance to the drawer_cash SQLite table. onCreate opens the database, creates the table only
 * while a shared-preference flag is not yet "done", and binds the per-denomination text views.
 * money_add and money_minus each change one of eleven counters and then call change_total, which
 * recomputes itotal. next needs itotal above zero. It writes an "AC" row with this session's
 * counts, then adds in the newest "Y" row (today's first, else an earlier one). It marks the older
 * "Y" rows "U" and inserts the merged counts as the new "Y" row.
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

/**
 *  For Counter Cash
 */

public class DrawerAddMoney extends AppCompatActivity {

    // Declaration ///////////////////
    SQLiteDatabase database;
    SharedPrefs share;
    Context context;
    /**
     * The rs views show count times face value for one denomination and the count views show the
     * count prefixed with "x". The note 5 and the coin 5 have separate counters and views.
     */
    TextView title, rs2000, rs500, rs200, rs100, rs50, rs20, rs10, rs5, rscoin5, rscoin2, rscoin1, count2000, count500, count200, count100, count50, count20, count10, count5, countcoin5, countcoin2, countcoin1 , total;
    //Note Increment Integer
    int i2000 = 0, i500 = 0, i200= 0, i100 = 0,i50 = 0,i20 = 0, i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0;
    /**
     * Cached sum from the last change_total call; next uses it as its gate and never recomputes
     * it.
     */
    int itotal = 0;
    /**
     * uname and cname are read once in onCreate and copied into every inserted row; today_time is
     * filled only in next, so the AC and Y rows of one save share a timestamp.
     */
    String uname = "", cname = "", today_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        share = new SharedPrefs();
        uname = share.getshared("username",context);     // User name
        cname = share.getshared("company",context);        // Company Name

        // Database Connection ////////////////////////////////////////////////////////
        //Database Connection
        database =context.openOrCreateDatabase("cashcounter.db", context.MODE_PRIVATE, null);
        //Creating Table is not exists
        if (!(share.getshared("db_create_drawer", context).equals("done"))) {
           // Dropping Table If exists
            database.execSQL("DROP TABLE IF EXISTS drawer_cash;");
            // Runs only before the flag is set, and the DROP just above means the table starts
            // empty then. Column order matters: id is cursor column 0 and note1 to note12 are
            // columns 1 to 12, which both drawer screens read by index.
            database.execSQL("CREATE TABLE IF NOT EXISTS drawer_cash (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), note5 VARCHAR(10), note6 VARCHAR(10), " +
                    "note7 VARCHAR(10), note8 VARCHAR(10), note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10), " +
                    "user_name VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100));");
            // Both drawer screens check this same flag, so whichever opens first creates the table
            // and the other skips the block.
            share.addshared("db_create_drawer", "done", context);
        }

        // Connecting XML
        title = (TextView)findViewById(R.id.title);
        rs2000 = (TextView)findViewById(R.id.rsm2000);
        rs500 = (TextView)findViewById(R.id.rsm500);
        rs200 = (TextView)findViewById(R.id.rsm200);
        rs100 = (TextView)findViewById(R.id.rsm100);
        rs50 = (TextView)findViewById(R.id.rsm50);
        rs20 = (TextView)findViewById(R.id.rsm20);
        rs10 = (TextView)findViewById(R.id.rsm10);
        rs5 = (TextView)findViewById(R.id.rsm5);
        rscoin5 = (TextView)findViewById(R.id.rs5);
        rscoin2 = (TextView)findViewById(R.id.rs2);
        rscoin1 = (TextView)findViewById(R.id.rsc1);

        count2000 = (TextView)findViewById(R.id.countm2000);
        count500 = (TextView)findViewById(R.id.countm500);
        count200 = (TextView)findViewById(R.id.countm200);
        count100 = (TextView)findViewById(R.id.countm100);
        count50 = (TextView)findViewById(R.id.countm50);
        count20 = (TextView)findViewById(R.id.countm20);
        count10 = (TextView)findViewById(R.id.countm10);
        count5 = (TextView)findViewById(R.id.countm5);
        countcoin5 = (TextView)findViewById(R.id.countc5);
        countcoin2 = (TextView)findViewById(R.id.countc2);
        countcoin1 = (TextView)findViewById(R.id.countc1);
        total = (TextView)findViewById(R.id.total);
        // Changing Title
        title.setText("Add Cash in Drawer / Counter");
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate; the button handlers all use database, so none
        // may run after this.
        database.close();
        super.onDestroy();
    }

    // onClick Button Types////////////////////////////////////////////////////////
    public void money_add(View view){
        // Each button id maps to one counter, which rises by one, and its row shows count times
        // face value. Example: a third tap on m500 sets i500 to 3 and shows 1500 and x3. An id
        // with no case changes no counter but still refreshes the total.
        switch (view.getId()){
            case R.id.m2000:
                i2000++;
                rs2000.setText(""+(i2000*2000));
                count2000.setText("x"+i2000);
                break;

            case R.id.m500:
                i500++;
                rs500.setText(""+(i500*500));
                count500.setText("x"+i500);
                break;

            case R.id.m200:
                i200++;
                rs200.setText(""+(i200*200));
                count200.setText("x"+i200);
                break;

            case R.id.m100:
                i100++;
                rs100.setText(""+(i100*100));
                count100.setText("x"+i100);
                break;

            case R.id.m50:
                i50++;
                rs50.setText(""+(i50*50));
                count50.setText("x"+i50);
                break;

            case R.id.m20:
                i20++;
                rs20.setText(""+(i20*20));
                count20.setText("x"+i20);
                break;

            case R.id.m10:
                i10++;
                rs10.setText(""+(i10*10));
                count10.setText("x"+i10);
                break;

            case R.id.m5:
                i5++;
                rs5.setText(""+(i5*5));
                count5.setText("x"+i5);
                break;

            case R.id.coin5:
                icoin5++;
                rscoin5.setText(""+(icoin5*5));
                countcoin5.setText("x"+icoin5);
                break;

            case R.id.coin2:
                icoin2++;
                rscoin2.setText(""+(icoin2*2));
                countcoin2.setText("x"+icoin2);
                break;

            case R.id.coin1:
                icoin1++;
                rscoin1.setText(""+(icoin1*1));
                countcoin1.setText("x"+icoin1);
                break;

        }
        // Recomputed after every tap so total and itotal always match the counters.
        change_total();
    }

    public void money_minus(View view){
        switch (view.getId()){
            case R.id.minusm2000:
                // Each minus case has this guard, so counts never drop below zero; at zero a tap
                // changes nothing.
                if (i2000>0)
                {
                    i2000--;
                    rs2000.setText(""+(i2000*2000));
                    count2000.setText("x"+i2000);
                }
                break;

            case R.id.minusm500:
                if (i500>0)
                {
                    i500--;
                rs500.setText(""+(i500*500));
                count500.setText("x"+i500);
                }
                break;

            case R.id.minusm200:
                if (i200>0)
                {
                    i200--;
                rs200.setText(""+(i200*200));
                count200.setText("x"+i200);
                }
                break;

            case R.id.minusm100:
                if (i100>0)
                {
                    i100--;
                rs100.setText(""+(i100*100));
                count100.setText("x"+i100);
                }
                break;

            case R.id.minusm50:
                if (i50>0)
                {
                    i50--;
                rs50.setText(""+(i50*50));
                count50.setText("x"+i50);
                }
                break;

            case R.id.minusm20:
                if (i20>0)
                {
                    i20--;
                    rs20.setText(""+(i20*20));
                    count20.setText("x"+i20);
                }
                break;

            case R.id.minusm10:
                if (i10>0)
                {
                    i10--;
                    rs10.setText(""+(i10*10));
                    count10.setText("x"+i10);
                }
                break;

            case R.id.minusm5:
                if (i5>0)
                {
                    i5--;
                    rs5.setText(""+(i5*5));
                    count5.setText("x"+i5);
                }
                break;

            case R.id.minusc5:
                if (icoin5>0)
                {
                    icoin5--;
                    rscoin5.setText(""+(icoin5*5));
                    countcoin5.setText("x"+icoin5);
                }
                break;

            case R.id.minusc2:
                if (icoin2>0)
                {
                    icoin2--;
                    rscoin2.setText(""+(icoin2*2));
                    countcoin2.setText("x"+icoin2);
                }
                break;

            case R.id.minusc1:
                if (icoin1>0)
                {
                    icoin1--;
                    rscoin1.setText(""+(icoin1*1));
                    countcoin1.setText("x"+icoin1);
                }
                break;

        }
        change_total();
    }

    // Finding Total
    public void change_total(){
        // Sum of count times face value; both 5 counters weigh 5. Example: i2000 = 2, i500 = 1,
        // icoin2 = 3 gives 4000 + 500 + 6 = 4506, shown as text.
        itotal = (i2000*2000)+(i500*500)+(i200*200)+(i100*100)+(i50*50)+(i20*20)+(i10*10)+(i5*5)+(icoin5*5)+(icoin2*2)+(icoin1*1);
        total.setText(""+itotal);
    }

    //Next Button ///////////
    public void next(View view){
        // With nothing counted itotal is 0, so Next only shows a toast and writes nothing.
        if (itotal > 0) {
            //Insertion is start
            // Getting Date Here
            today_time = share.date_time("date");      // Date and Time insertion
            // Inserting Data in Database
            insert_dbs("" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "0", uname, cname, today_time, "AC");
            // The row just inserted has status AC, so it is not matched here. This finds today's
            // newest running balance: date_time starting with today's date string, status Y,
            // highest id first.
            Cursor cursor = database.rawQuery("SELECT * FROM drawer_cash WHERE date_time LIKE '"+share.date_time("date")+"%' AND STATUS = 'Y' ORDER BY ID DESC LIMIT 1", null);
            //Checking Previous Data
            if (cursor.getCount()>0){
                cursor.moveToFirst();
                // Columns 1 to 11 hold note1 to note11 in the order insert_dbs writes them, so
                // each stored count is added onto the matching counter. Example: 2 counted now
                // plus a stored "3" makes i2000 = 5.
                i2000 = i2000 + (Integer.parseInt(cursor.getString(1)));
                i500 = i500 + (Integer.parseInt(cursor.getString(2)));
                i200 = i200 + (Integer.parseInt(cursor.getString(3)));
                i100 = i100 + (Integer.parseInt(cursor.getString(4)));
                i50 = i50 + (Integer.parseInt(cursor.getString(5)));
                i20 = i20 + (Integer.parseInt(cursor.getString(6)));
                i10 = i10 + (Integer.parseInt(cursor.getString(7)));
                i5 = i5 + (Integer.parseInt(cursor.getString(8)));
                icoin5 = icoin5 + (Integer.parseInt(cursor.getString(9)));
                icoin2 = icoin2 + (Integer.parseInt(cursor.getString(10)));
                icoin1 = icoin1 + (Integer.parseInt(cursor.getString(11)));
                //Updating the List Status ie now only last one has the status and others are U - Used
                Cursor cursor1 = database.rawQuery("UPDATE drawer_cash SET STATUS = 'U' WHERE DATE_TIME LIKE '"+share.date_time("date")+"%' AND STATUS = 'Y'", null);
                // rawQuery only runs the UPDATE when the cursor is stepped, so this moveToNext is
                // what marks today's Y rows as U. The new Y row is inserted after this, which
                // leaves it the only Y row for the day.
                cursor1.moveToNext();
                cursor1.close();

            }else{
                //Collecting Previous Days's(Last Days) Last Date Entry
                Cursor cursor1 = database.rawQuery("SELECT * FROM drawer_cash WHERE date_time != '"+share.date_time("date")+"' AND STATUS = 'Y' ORDER BY ID DESC LIMIT 1", null);
                //Checking Previous Data
                if (cursor1.getCount()>0){
                    // Reached only when today has no Y row: the newest Y row whose date_time is
                    // not exactly today's date string supplies the earlier balance, added in the
                    // same column order.
                    cursor1.moveToFirst();
                    i2000 = i2000 + (Integer.parseInt(cursor1.getString(1)));
                    i500 = i500 + (Integer.parseInt(cursor1.getString(2)));
                    i200 = i200 + (Integer.parseInt(cursor1.getString(3)));
                    i100 = i100 + (Integer.parseInt(cursor1.getString(4)));
                    i50 = i50 + (Integer.parseInt(cursor1.getString(5)));
                    i20 = i20 + (Integer.parseInt(cursor1.getString(6)));
                    i10 = i10 + (Integer.parseInt(cursor1.getString(7)));
                    i5 = i5 + (Integer.parseInt(cursor1.getString(8)));
                    icoin5 = icoin5 + (Integer.parseInt(cursor1.getString(9)));
                    icoin2 = icoin2 + (Integer.parseInt(cursor1.getString(10)));
                    icoin1 = icoin1 + (Integer.parseInt(cursor1.getString(11)));
                    share.printme("DrawerAddMoney"," DATE -> "+cursor1.getString(cursor1.getColumnIndex("date_time")));
                    //Updating the List Status ie now only last one has the status and others are U - Used
                    Cursor cursor2 = database.rawQuery("UPDATE drawer_cash SET STATUS = 'U' WHERE STATUS = 'Y'", null);
                    cursor2.moveToNext();
                    cursor2.close();
                    share.toasts("Previous Day's Drawer data has been added", context);
                }
                cursor1.close();
            }
            // Runs on every save past the zero check. The counters now hold this session's counts
            // plus any carried balance and are stored as the new Y row; note12 is always "0".
            insert_dbs("" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "0", uname, cname, today_time, "Y");
           //Cursor Close
            cursor.close();
            // The merged counters are never displayed here; the screen closes right after the
            // save.
            finish();
        }else {
            share.toasts("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", context);
        }
    }

//Inserting In Database ///////////////////////////////////////////////////////////
    public void insert_dbs(String note1,String note2,String note3,String note4,String note5,String note6,String note7,String note8,String note9,String note10,String note11,String note12,String user_name,String company_name,String date_time,String status){
        // Every value is stored as text in VARCHAR columns, and readers turn counts back with
        // Integer.parseInt, so note values must stay numeric strings.
        ContentValues cv = new ContentValues();
        cv.put("note1", "" + note1);
        cv.put("note2", "" + note2);
        cv.put("note3", "" + note3);
        cv.put("note4", "" + note4);
        cv.put("note5", "" + note5);
        cv.put("note6", "" + note6);
        cv.put("note7", "" + note7);
        cv.put("note8", "" + note8);
        cv.put("note9", "" + note9);
        cv.put("note10", "" + note10);
        cv.put("note11", "" + note11);
        cv.put("note12", "" + note12);
        cv.put("user_name", "" + user_name);
        cv.put("company_name", "" + company_name);
        cv.put("date_time", "" + date_time);
        cv.put("status", "" + status);
        database.insert("drawer_cash", null, cv);
    }
}
