/*
 * Lets the user tally notes and coins by tapping a plus or minus button for each denomination,
 * showing each row's count and value and a running grand total. onCreate opens the shared
 * cashcounter.db, creates the cash_history table once, and binds the TextViews. money_add and
 * money_minus each change one counter and then call change_total, which refreshes itotal. next
 * checks itotal and, when it is positive, hands the eleven counts to ManualProducts as intent
 * extras and closes this screen.
 */
package net.norratix.cashcountermanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class AddMoney extends AppCompatActivity{
	
	SharedPrefs share;
	/**
	 * Counts for the eleven buttons, in the order of notes 2000 down to 5 and then coins 5, 2 and
	 * 1, all starting at zero; itotal is their combined value, kept current by change_total.
	 */
	int i2000 = 0, i500 =0, i200 =0, i100 =0, i50 =0, i20 =0, i10 =0, i5 =0, icoin5 =0, icoin2 =0, icoin1 =0, itotal =0;
	
	TextView 
	title, rs2000, rs500, rs200, rs100, rs50, rs20, rs10, rs5, rscoin5, rscoin2, rscoin1, 
	count2000, count500, count200, count100, count50, count20, count10, count5, countcoin5, countcoin2, countcoin1, total;
	
	Context context;
	
	/**
	 * Opened in onCreate and closed in onDestroy, so it is valid only between those two callbacks.
	 */
	SQLiteDatabase database;
	String uname="", cname="", today_time="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
	
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.main);
		
		context = this;
		
		share = new SharedPrefs();
		
		uname = share.getshared("username", context);
		cname = share.getshared("company", context);
		
		database = context.openOrCreateDatabase("cashcounter.db", context.MODE_PRIVATE, null);
		
		// The shared-preference flag makes table setup run once. Until the flag reads done, any
		// existing cash_history table is dropped and recreated empty; then the flag is stored and
		// later launches skip this block. MainActivity runs the same block against the same flag
		// and file, so whichever screen opens first creates the table.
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
				
		// Each denomination has two views: an rs view showing count times face value, and a count
		// view showing the count prefixed with x.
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
		
		count20= (TextView) findViewById(R.id.countm20);
		count10 = (TextView) findViewById(R.id.countm10);
		count5 = (TextView) findViewById(R.id.countm5);
		countcoin5 = (TextView) findViewById(R.id.countc5);
		countcoin2 = (TextView) findViewById(R.id.countc2);
		countcoin1 = (TextView) findViewById(R.id.countc1);			
		total = (TextView) findViewById(R.id.total);
		
		title.setText("Sell Products Section");
	 
	}	

	@Override
	protected void onDestroy(){
		database.close();
		super.onDestroy();
	}
	
	/**
	 * Click handler shared by every plus button: the clicked view's id picks one counter to
	 * increment, and that row's two views are redrawn. For example, a third tap on the 2000 button
	 * makes i2000 3, sets rs2000 to 6000 and count2000 to x3. An id that matches no case changes
	 * no counter, but the total is still recomputed.
	 */
	public void money_add(View v){
		
		switch(v.getId()){
			case R.id.m2000: i2000++;
				rs2000.setText(i2000*2000+"");
				count2000.setText("x"+i2000);
			break;
			
			case R.id.m500: i500++;
				rs500.setText(i500*500+"");
				count500.setText("x"+i500);
			break;			

			case R.id.m200: i200++;
				rs200.setText(i200*200+"");
				count200.setText("x"+i200);
			break;						
			
			case R.id.m100: i100++;
				rs100.setText(i100*100+"");
				count100.setText("x"+i100);
			break;						
			
			case R.id.m50: i50++;
				rs50.setText(i50*50+"");				
				count50.setText("x"+i50);
			break;						

			case R.id.m20: i20++;
				rs20.setText(i20*20+"");				
				count20.setText("x"+i20);
			break;						
			
			case R.id.m10: i10++;
				rs10.setText(i10*10+"");				
				count10.setText("x"+i10);
			break;			

			case R.id.m5: i5++;
				rs5.setText(i5*5+"");				
				count5.setText("x"+i5);
			break;						
			
			case R.id.coin5: icoin5++;
				rscoin5.setText(icoin5*5+"");			
				countcoin5.setText("x"+icoin5);
			break;						

			case R.id.coin2: icoin2++;
				rscoin2.setText(icoin2*2+"");			
				countcoin2.setText("x"+icoin2);
			break;						
			
			case R.id.coin1: icoin1++;
				rscoin1.setText(icoin1*1+"");			
				countcoin1.setText("x"+icoin1);
					
		}
		
		// Runs after every tap, so itotal matches the counters whenever next reads it.
		change_total();
	}	
	
	/**
	 * Mirror of money_add for the minus buttons. Each case decrements only when its count is above
	 * zero, so counts never go negative, and a minus tap at zero leaves that row unchanged.
	 */
	public void money_minus(View v){
		
		switch(v.getId()){
			case R.id.minusm2000:
				if (i2000 > 0) {
					i2000--;
					rs2000.setText(i2000 * 2000 + "");
					count2000.setText("x" + i2000);
				}
				break;

			case R.id.minusm500:
				if (i500 > 0) {
					i500--;
					rs500.setText(i500 * 500 + "");
					count500.setText("x" + i500);
				}
				break;

			case R.id.minusm200:
				if (i200 > 0) {
					i200--;
					rs200.setText(i200 * 200 + "");
					count200.setText("x" + i200);
				}
				break;

			case R.id.minusm100:
				if (i100 > 0) {
					i100--;
					rs100.setText(i100 * 100 + "");
					count100.setText("x" + i100);
				}
				break;

			case R.id.minusm50:
				if (i50 > 0) {
					i50--;
					rs50.setText(i50 * 50 + "");
					count50.setText("x" + i50);
				}
				break;

			case R.id.minusm20:
				if (i20 > 0) {
					i20--;
					rs20.setText(i20 * 20 + "");
					count20.setText("x" + i20);
				}
				break;

			case R.id.minusm10:
				if (i10 > 0) {
					i10--;
					rs10.setText(i10 * 10 + "");
					count10.setText("x" + i10);
				}
				break;

			case R.id.minusm5:
				if (i5 > 0) {
					i5--;
					rs5.setText(i5 * 5 + "");
					count5.setText("x" + i5);
				}
				break;

			case R.id.minusc5:
				if (icoin5 > 0) {
					icoin5--;
					rscoin5.setText(icoin5 * 5 + "");
					countcoin5.setText("x" + icoin5);
				}
				break;

			case R.id.minusc2:
				if (icoin2 > 0) {
					icoin2--;
					rscoin2.setText(icoin2 * 2 + "");
					countcoin2.setText("x" + icoin2);
				}
				break;

			case R.id.minusc1:
				if (icoin1 > 0) {
					icoin1--;
					rscoin1.setText(icoin1 * 1 + "");
					countcoin1.setText("x" + icoin1);
				}

		}
		change_total();
	}	
		
		/**
		 * Sums count times face value over all eleven counters. The 5 note and the 5 coin are
		 * counted separately but both weigh 5. For example, two 500 notes and three 2 coins give
		 * 1000 + 6 = 1006, which is stored in itotal and shown in total.
		 */
		public void change_total(){	
			
			itotal = (i2000 * 2000) + (i500 * 500) + (i200 * 200) + (i100 * 100) + (i50 * 50) + (i20 * 20) + 
					 (i10 * 10) + (i5 * 5) + (icoin5 * 5) + (icoin2 * 2) + (icoin1 * 1);
			total.setText(itotal+"");
			
		}
	
		/**
		 * Proceeds only when itotal is positive, so at least one note or coin must be counted;
		 * otherwise a toast asks for one. Each count travels as an int extra under its counter's
		 * field name. finish removes this screen, so Back does not return to it.
		 */
		public void next(View v){
			if (itotal > 0){
				share.printme("AddMoney", "2000 -> "+i2000);
				Intent go = new Intent(context, ManualProducts.class);
				go.putExtra("i2000", i2000);
				go.putExtra("i500", i500);
				go.putExtra("i200", i200);
				go.putExtra("i100", i100);
				go.putExtra("i50", i50);
				go.putExtra("i20", i20);
				go.putExtra("i10", i10);
				go.putExtra("i5", i5);
				go.putExtra("icoin5", icoin5);
				go.putExtra("icoin2", icoin2);
				go.putExtra("icoin1", icoin1);
				startActivity(go);
				finish();
			}else {
				share.toasts("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", context);
			}
		}
		
		
		/**
		 * Builds one cash_history row from the given strings and inserts it, leaving bill_total
		 * and bill_history unset. Appending an empty string turns a null argument into the text
		 * null.
		 */
		public void insert_dbs(String note1, String note2, String note3, String note4, String note5, String note6, 
							   String note7, String note8, String note9, String note10, String note11, String note12, String user_name, 
							   String bill_no, String company_name, String date_time, String status){						
			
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
			cont.put("bill_no", bill_no+"");			
			cont.put("company_name", company_name+"");			
			cont.put("date_time", date_time+"");	
			cont.put("status", status+"");	
			
			database.insert("cash_history", null, cont);						
		}
		
}
