/*
 * Shows today's drawer balance, read-only. onCreate opens the shared drawer_cash table, creating
 * it under the same first-run flag as the add screen, binds the denomination views and calls
 * display_data. display_data loads the newest Y row whose date_time equals today's date string and
 * fills each counter and its value and count views, then change_total sums them. Denomination taps
 * do nothing, and Next only closes the screen.
 */
package net.norratix.cashcountermanager.Drawer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import net.norratix.cashcountermanager.R;
import net.norratix.cashcountermanager.SharedPrefs;

public class DrawerShowCash extends AppCompatActivity {

    // Declaration ///////////////////
    SQLiteDatabase database;
    SharedPrefs share;
    Context context;
    /**
     * The same view fields and counters as the add screen, filled from the database rather than by
     * taps.
     */
    TextView title, rs2000, rs500, rs200, rs100, rs50, rs20, rs10, rs5, rscoin5, rscoin2, rscoin1, count2000, count500, count200, count100, count50, count20, count10, count5, countcoin5, countcoin2, countcoin1 , total;
    //Note Increment Integer
    int i2000 = 0, i500 = 0, i200= 0, i100 = 0,i50 = 0,i20 = 0, i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0;
    /**
     * Total of the loaded row, or 0 when no row matched.
     */
    int itotal = 0;
    String uname = "", cname = "", today_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_drawercash);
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
            // Must stay identical to the add screen's definition, since display_data reads the
            // note columns by index.
            database.execSQL("CREATE TABLE IF NOT EXISTS drawer_cash (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), note5 VARCHAR(10), note6 VARCHAR(10), " +
                    "note7 VARCHAR(10), note8 VARCHAR(10), note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10), " +
                    "user_name VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100));");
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
        title.setText("Cash Available in Drawer / Counter");
        // Called after every view is bound because display_data writes into them.
        display_data();
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate.
        database.close();
        super.onDestroy();
    }

    // Display Data
    private void display_data(){
        // This needs an exact date_time match, not a prefix match. LIMIT 1 means the loop body
        // runs at most once. With no Y row for today, the value and count views are not set and
        // the counters stay 0, so total shows 0.
        Cursor cursor = database.rawQuery("SELECT * from drawer_cash WHERE STATUS = 'Y' AND date_time = '"+share.date_time("date")+"' ORDER BY ID DESC LIMIT 1", null);
        while (cursor.moveToNext()){
         // Column 1 is note1, the 2000 count; columns 2 to 11 follow in the order the add screen
         // inserts them.
         i2000 = Integer.parseInt(cursor.getString(1));
         rs2000.setText(""+(i2000*2000));
         count2000.setText("x"+i2000);

        i500 = Integer.parseInt(cursor.getString(2));
        rs500.setText(""+(i500*500));
        count500.setText("x"+i500);

        i200 = Integer.parseInt(cursor.getString(3));
        rs200.setText(""+(i200*200));
        count200.setText("x"+i200);

        i100 = Integer.parseInt(cursor.getString(4));
        rs100.setText(""+(i100*100));
        count100.setText("x"+i100);

        i50 = Integer.parseInt(cursor.getString(5));
        rs50.setText(""+(i50*50));
        count50.setText("x"+i50);

        i20 = Integer.parseInt(cursor.getString(6));
        rs20.setText(""+(i20*20));
        count20.setText("x"+i20);

        i10 = Integer.parseInt(cursor.getString(7));
        rs10.setText(""+(i10*10));
        count10.setText("x"+i10);

        i5 = Integer.parseInt(cursor.getString(8));
        rs5.setText(""+(i5*5));
        count5.setText("x"+i5);

        icoin5 = Integer.parseInt(cursor.getString(9));
        rscoin5.setText(""+(icoin5*5));
        countcoin5.setText("x"+icoin5);

        icoin2 = Integer.parseInt(cursor.getString(10));
        rscoin2.setText(""+(icoin2*2));
        countcoin2.setText("x"+icoin2);

        icoin1 = Integer.parseInt(cursor.getString(11));
        rscoin1.setText(""+(icoin1*1));
        countcoin1.setText("x"+icoin1);
        }
        cursor.close();

        // Changing The Total
        change_total();

    }

    // Finding Total
    public void change_total(){
        // The same formula as the add screen; both 5 counters weigh 5, so counts 1, 0, 0, 0, 0, 0,
        // 0, 2, 1, 0, 0 give 2000 + 10 + 5 = 2015.
        itotal = (i2000*2000)+(i500*500)+(i200*200)+(i100*100)+(i50*50)+(i20*20)+(i10*10)+(i5*5)+(icoin5*5)+(icoin2*2)+(icoin1*1);
        total.setText(""+itotal);
    }

    //Next Button ///////////
    public void next(View view){
        // Nothing is saved on this screen, so Next only closes it.
        finish();
    }

    // Note buttons are display only here
    public void money_add(View view){}
}
