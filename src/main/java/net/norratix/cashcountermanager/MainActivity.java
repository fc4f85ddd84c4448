/*
 * Home screen that prepares the local database and routes to the app's other screens. In onCreate
 * it opens cashcounter.db and creates cash_history and drawer_cash, each once under its own
 * shared-preference flag. It then calls updateData, which rolls the last active drawer balance
 * from an earlier day into a row dated today. The other public methods are button handlers that
 * start the drawer, sale, payment, help and store screens.
 */
package net.norratix.cashcountermanager;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import net.norratix.cashcountermanager.Drawer.DrawerAddMoney;
import net.norratix.cashcountermanager.Drawer.DrawerShowCash;
import net.norratix.cashcountermanager.Drawer.DrawerWithDraw;
import net.norratix.cashcountermanager.Payment.PayBills;
import net.norratix.cashcountermanager.Payment.Payment_history;

public class MainActivity extends AppCompatActivity {

	float x1, x2, y1, y2;
	
	Context context;
	
	SharedPrefs share;
	
	SQLiteDatabase database;
	/**
	 * Counts read from the carried-over drawer row in updateData.
	 */
	int i20001 = 0, i5001 =0, i2001 =0, i1001 =0, i501 =0, i201 =0, i101 =0, i51 =0, icoin51 =0, icoin21 =0, icoin11 =0;
	String uname="", cname="", id="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
	
	super.onCreate(savedInstanceState);
	setContentView (R.layout.home);
		
		context = this;
		
		share = new SharedPrefs();
		
		uname = share.getshared("username", context);
		cname = share.getshared("company", context);
		
		database = context.openOrCreateDatabase("cashcounter.db", context.MODE_PRIVATE, null);
		
		if (!share.getshared("db_create", context).equals("done")){
			database.execSQL("DROP TABLE IF EXISTS cash_history;");
			database.execSQL("CREATE TABLE IF NOT EXISTS cash_history" +
							 "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
							 "note1 VARCHAR(10), " +
							 "note2 VARCHAR(10), " +
							 "note3 VARCHAR(10), " +
							 "note4 VARCHAR(10), " +
							 "note5 VARCHAR(10), " +
							 "note6 VARCHAR(10), " +
							 "note7 VARCHAR(10), " +
							 "note8 VARCHAR(10), " +
							 "note9 VARCHAR(10), " +
							 "note10 VARCHAR(10), " +
							 "note11 VARCHAR(10), " +
							 "note12 VARCHAR(10), " +
							 "user_name VARCHAR(100), " +
							 "bill_no VARCHAR(100), " +
							 "company_name VARCHAR(100), " +
							 "date_time VARCHAR(100), " +
							 "status VARCHAR(100), " +
							 "bill_total VARCHAR(100), " +
							 "bill_history VARCHAR(100));");
			share.addshared("db_create", "done", context);
		}	
		
		// drawer_cash has its own flag, so it is dropped and recreated only until that flag reads
		// done. Unlike cash_history, it has no bill columns.
		if (!share.getshared("db_create_drawer", context).equals("done")){
			database.execSQL("DROP TABLE IF EXISTS drawer_cash;");
			database.execSQL("CREATE TABLE IF NOT EXISTS drawer_cash " +
							 "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
							 "note1 VARCHAR(10), " +
							 "note2 VARCHAR(10), " +
							 "note3 VARCHAR(10), " +
							 "note4 VARCHAR(10), " +
							 "note5 VARCHAR(10), " +
							 "note6 VARCHAR(10), " +
							 "note7 VARCHAR(10), " +
							 "note8 VARCHAR(10), " +
							 "note9 VARCHAR(10), " +
							 "note10 VARCHAR(10), " +
							 "note11 VARCHAR(10), " +
							 "note12 VARCHAR(10), " +
							 "user_name VARCHAR(100), " +
							 "company_name VARCHAR(100), " +
							 "date_time VARCHAR(100), " +
							 "status VARCHAR(100));");
			share.addshared("db_create_drawer", "done", context);
		}	
		
		updateData();
		
	}		/* onCreate */

	@Override
	protected void onDestroy(){
		database.close();
		super.onDestroy();
	}
	
	/* Carries the latest active drawer balance from an earlier day over into a new entry for today. */
	public void updateData(){
		// Picks the newest row still marked Y whose date_time differs from today's date string.
		// For example, if yesterday's row is the only Y row, it is copied forward. On a second
		// launch the same day, the only Y row is today's copy, so the query finds nothing and no
		// duplicate is inserted.
		Cursor cursor = database.rawQuery("SELECT * from drawer_cash WHERE STATUS = 'Y' AND DATE_TIME != '"+share.date_time("date")+"' ORDER BY ID DESC LIMIT 1", null);
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			// Column 0 is id, so columns 1 to 11 are note1 to note11, and each must hold an
			// integer string or parseInt throws. note12 is not read; the new row gets 0 for it.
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
			
			// A rawQuery cursor runs its statement only when stepped, so moveToNext is what
			// applies the update. Every Y row becomes U, leaving the insert below as the only
			// active row.
			Cursor status = database.rawQuery("UPDATE drawer_cash SET STATUS = 'U' WHERE STATUS = 'Y'", null);	
			status.moveToNext();
			status.close();
			
			share.printme("MainActivity", "updatingData");
			insert_dbs(i20001+"", i5001+"", i2001+"", i1001+"", i501+"", i201+"", i101+"", i51+"", icoin51+"", icoin21+"", icoin11+"", "0", uname, cname, share.date_time("date"), "Y");
		}
		cursor.close();
	}
	
	/**
	 * Each handler starts another screen without finishing this one, so Back returns here.
	 */
	public void add_money(View v){
		startActivity(new Intent(context, DrawerAddMoney.class));
	}
	
	public void sell(View v){
		startActivity(new Intent(context, AddMoney.class));
	}
	
	public void show_drawer(View v){
		startActivity(new Intent(context, DrawerShowCash.class));
	}

	public void withdraw_drawer(View v){
		startActivity(new Intent(context, DrawerWithDraw.class));
	}

	public void paybills(View v){
		startActivity(new Intent(context, PayBills.class));
	}

	public void payment_history(View v){
		startActivity(new Intent(context, Payment_history.class));
	}

	public void how_to_use(View v){
		startActivity(new Intent(context, HowToUse.class));
	}

	/**
	 * Tries the store app's market link first. If no installed app handles it, startActivity
	 * throws ActivityNotFoundException and the web store address opens instead.
	 */
	public void rate_us(View v){
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "net.norratix.cashcountermanager")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "net.norratix.cashcountermanager")));
		}
	}
	
		/**
		 * Inserts one drawer_cash row from the given strings; the empty-string append stores a
		 * null argument as the text null. updateData calls it with status Y.
		 */
		public void insert_dbs(String note1, String note2, String note3, String note4, String note5, String note6, 
							   String note7, String note8, String note9, String note10, String note11, String note12, String user_name, 
							   String company_name, String date_time, String status){						
			
			ContentValues cont = new ContentValues();
			cont.put("note1", note1+"");
			cont.put("note2", note2+"");
			cont.put("note3", note3+"");
			cont.put("note4", note4+"");
			cont.put("note5", note5+"");
			cont.put("note6", note6+"");
			cont.put("note7", note7+"");
			cont.put("note8", note8+"");
			cont.put("note9", note9+"");
			cont.put("note10", note10+"");
			cont.put("note11", note11+"");
			cont.put("note12", note12+"");
			cont.put("user_name", user_name+"");			
			cont.put("company_name", company_name+"");			
			cont.put("date_time", date_time+"");	
			cont.put("status", status+"");	
			
			database.insert("drawer_cash", null, cont);						
		}
	
}
