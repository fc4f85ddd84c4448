/*
 * Lets the user type an amount on a calculator keypad, then saves that amount with the note and
 * coin counts received from the launching Intent, and passes the difference on to the next screen.
 * onCreate opens the private cashcounter.db database, creates the cash_history table while the
 * db_create preference is not yet "done", and loads the eleven counts. count_prods and operations
 * build the amount in total_text, while history_text keeps a running trail of results. next checks
 * the display, inserts one row through insert_dbs, starts ChangeDisplay with counted cash minus
 * the typed amount, and finishes. The database stays open until onDestroy closes it.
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

public class ManualProducts extends AppCompatActivity {

    Context context;
    SharedPrefs share;

    SQLiteDatabase database;

    /**
     * total holds the second operand and then the result of =; total1 keeps that second operand
     * for the history line; subtotal holds the first operand, captured when an operator key is
     * pressed.
     */
    double total = 0, total1 = 0, history = 0, subtotal = 0;
    TextView total_text, history_text;
    /**
     * operation1 names the pending operator (plus, minus, multiply or divide) or is empty.
     * subtotals collects the digits typed after that operator and starts at "0", so typing 25
     * makes "025", which parses as 25.0. Digit keys act only while operation is empty.
     */
    String operation = "", operation1 = "", subtotals = "0";
    String uname = "", cname = "";

    /**
     * Count of each note and coin denomination, read from the Intent extras in onCreate and used
     * both for the saved row and for the counted cash total in next.
     */
    int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0, i10 = 0, i5 = 0, icoin5 = 0,
            icoin2 = 0, icoin1 = 0;

    /**
     * After next runs, itotal holds counted cash minus the typed amount, and isubtotal holds the
     * typed amount.
     */
    int itotal = 0, isubtotal = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_products);

        context = ManualProducts.this;
        share = new SharedPrefs();

        // uname and cname are read once here and stored with every saved row; a key that was never
        // set comes back as "new".
        uname = share.getshared("username", context);
        cname = share.getshared("company", context);

        // The handle is kept in a field because insert_dbs writes through it later, and onDestroy
        // closes it.
        database = context.openOrCreateDatabase("cashcounter.db", MODE_PRIVATE, null);

        // getshared returns "new" for a missing key, so the first run takes this branch. It drops
        // any existing cash_history table before recreating it. Once the flag is stored, later
        // launches skip the drop, so saved rows are not wiped.
        if (!share.getshared("db_create", context).equals("done")) {
            //DB table creation
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
            database.execSQL("CREATE TABLE IF NOT EXISTS cash_history(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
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
                    "user_name VARCHAR(100)," +
                    " bill_no VARCHAR(100), " +
                    "company_name VARCHAR(100), " +
                    "date_time VARCHAR(100), " +
                    "status VARCHAR(100), " +
                    "bill_total VARCHAR(100), " +
                    "bill_history VARCHAR(100)" +
                    ");");
            share.addshared("db_create", "done", context);
        }

        Intent i = getIntent();
        share.printme("ManualProducts", "" + i.getIntExtra("i2000", 0));
        // A missing extra defaults to 0, so an Intent without counts gives a counted total of 0.
        i2000 = i.getIntExtra("i2000", 0);
        i500 = i.getIntExtra("i500", 0);
        i200 = i.getIntExtra("i200", 0);
        i100 = i.getIntExtra("i100", 0);
        i50 = i.getIntExtra("i50", 0);
        i20 = i.getIntExtra("i20", 0);
        i10 = i.getIntExtra("i10", 0);
        i5 = i.getIntExtra("i5", 0);
        icoin5 = i.getIntExtra("icoin5", 0);
        icoin2 = i.getIntExtra("icoin2", 0);
        icoin1 = i.getIntExtra("icoin1", 0);

        // Every keypad handler and next read or write these two views, so they must be found
        // before any click is handled.
        total_text = (TextView) findViewById(R.id.total);
        history_text = (TextView) findViewById(R.id.history);

    }

    @Override
    protected void onDestroy() {
        // Closing here pairs with the open in onCreate; next inserts its row before calling
        // finish, so the write comes before this close.
        database.close();
        super.onDestroy();
    }

    public void next(View v) {

        // The amount is accepted only as a single whole number of up to nine digits: an empty
        // display, a pending " + ", " - ", " x " or " / ", or a result such as 7.5, 1.0E7 or
        // Infinity blocks saving and navigation.
        if (total_text.length() > 0 && !total_text.getText().toString().contains("+") &&
                !total_text.getText().toString().contains("-") &&
                !total_text.getText().toString().contains("x") &&
                !total_text.getText().toString().contains("/") &&
                total_text.getText().toString().matches("[0-9]{1,9}")) {
            //Only when no arithmetic operation is pending do the Database operation

            insert_dbs(i2000 + "", i500 + "",
                    i200 + "", i100 + "",
                    i50 + "", i20 + "",
                    i10 + "", i5 + "",
                    icoin5 + "", icoin2 + "",
                    icoin1 + "", 0 + "",
                    uname, cname,
                    share.date_time(""), "Y",
                    total_text.getText().toString(), history_text.getText().toString());

            //TOTAL compute
            itotal = (i2000 * 2000) + (i500 * 500) + (i200 * 200) + (i100 * 100) +
                    (i50 * 50) + (i20 * 20) + (i10 * 10) +
                    (i5 * 5) + (icoin5 * 5) + (icoin2 * 2) + (icoin1 * 1);
            // The nine-digit regex check above keeps the value at or below 999999999, so parseInt
            // cannot overflow.
            isubtotal = Integer.parseInt(total_text.getText().toString());
            // Example: two 500 notes and one 100 note give 1100; with 850 typed, itotal becomes
            // 250. A typed amount larger than the counted cash gives a negative value.
            itotal = itotal - isubtotal;
            share.printme("ManualProducts", "iTOTAL -> " + itotal);


            //Navigate to change display with total exchange amount from note input and note count math operation
            Intent i = new Intent(context, ChangeDisplay.class);
            // ChangeDisplay receives the signed difference under total_change. finish() removes
            // this screen, so Back does not return to it.
            i.putExtra("total_change", itotal);
            startActivity(i);
            finish();
        } else {
            // This toast also appears when an operator is still pending or the result is not a
            // whole number, not only when the display is empty.
            share.toasts("Add Some Amount before clicking NEXT", context);
        }
    }

    /**
     * Writes one cash_history row. Columns note1 to note11 take the denomination counts in the
     * order next passes them, and bill_no is always stored empty. The "" + prefix turns a null
     * argument into the text "null" rather than SQL NULL.
     */
    public void insert_dbs(String note1, String note2, String note3,
                           String note4, String note5, String note6,
                           String note7, String note8, String note9,
                           String note10, String note11, String note12,
                           String user_name, String company_name,
                           String date_time, String status, String bill_total,
                           String bill_history) {
        //Insert the Notes and users entries to the DB

        ContentValues values = new ContentValues();
        values.put("note1", "" + note1);        //2000
        values.put("note2", "" + note2);        //500
        values.put("note3", "" + note3);        //200
        values.put("note4", "" + note4);        //100
        values.put("note5", "" + note5);        //50
        values.put("note6", "" + note6);        //20
        values.put("note7", "" + note7);        //10
        values.put("note8", "" + note8);        //5
        values.put("note9", "" + note9);        //coin5
        values.put("note10", "" + note10);      //coin2
        values.put("note11", "" + note11);      //coin1
        // note12 has no denomination; next always passes "0".
        values.put("note12", "" + note12);
        values.put("user_name", "" + user_name);      //username
        values.put("bill_no", "");
        values.put("company_name", "" + company_name);  //company name
        values.put("date_time", "" + date_time);        //Date - time
        values.put("status", "" + status);              //status
        values.put("bill_total", "" + bill_total);      //Bill_total
        values.put("bill_history", "" + bill_history);//Bill_history
        //Insert into DB -> Table - 'cash_history'
        database.insert("cash_history", null, values);

    }

    /**
     * Handles the digit keys. Each key appends its digit to total_text, or replaces a display that
     * is exactly "0". While an operator is pending, the digit is also appended to subtotals, so
     * the second operand is tracked apart from the displayed expression. Example: with "100 + "
     * shown and operation1 set to plus, pressing 2 shows "100 + 2" and turns subtotals from "0"
     * into "02".
     */
    public void count_prods(View v) {
        switch (v.getId()) {

            case R.id.zero:
                if (operation.equalsIgnoreCase("")) {
                    // Replacing instead of appending keeps a leading zero off the display, so 0
                    // then 5 shows 5, not 05.
                    if (total_text.getText().equals("0")) {
                        total_text.setText("0");
                    } else {
                        total_text.setText(total_text.getText() + "0");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "0";
                    }
                }
                break;
            case R.id.one:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("1");
                    } else {
                        total_text.setText(total_text.getText() + "1");

                    }
                    if (!operation1.equals("")) {
                        subtotals += "1";
                    }
                }
                break;
            case R.id.two:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("2");
                    } else {
                        total_text.setText(total_text.getText() + "2");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "2";
                    }
                }
                break;
            case R.id.three:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("3");
                    } else {
                        total_text.setText(total_text.getText() + "3");

                    }
                    if (!operation1.equals("")) {
                        subtotals += "3";
                    }
                }
                break;
            case R.id.four:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("4");
                    } else {
                        total_text.setText(total_text.getText() + "4");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "4";
                    }
                }
                break;
            case R.id.five:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("5");
                    } else {
                        total_text.setText(total_text.getText() + "5");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "5";
                    }
                }
                break;
            case R.id.six:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("6");
                    } else {
                        total_text.setText(total_text.getText() + "6");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "6";
                    }
                }
                break;
            case R.id.seven:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("7");
                    } else {
                        total_text.setText(total_text.getText() + "7");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "7";
                    }
                }
                break;
            case R.id.eight:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("8");
                    } else {
                        total_text.setText(total_text.getText() + "8");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "8";
                    }
                }
                break;
            case R.id.nine:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("9");
                    } else {
                        total_text.setText(total_text.getText() + "9");
                    }
                    if (!operation1.equals("")) {
                        subtotals += "9";
                    }
                }
                break;
            case R.id.zero2:
                if (operation.equalsIgnoreCase("")) {
                    // 00 is refused when the display is "0" or ".", so a run like 0000 cannot
                    // build up. On any other display, including "100 + ", it appends; for example,
                    // 5 then 00 shows 500.
                    if (!total_text.getText().equals("0") && !total_text.getText().equals(".")) {
                        total_text.setText(total_text.getText() + "00");
                        // Keeps the second operand in step with the display: after "100 + 2",
                        // pressing 00 makes subtotals "0200", which = reads as 200.
                        if (!operation1.equals("")) {
                            subtotals += "00";
                        }
                    }
                }
                break;
            case R.id.zero3:
                if (operation.equalsIgnoreCase("")) {
                    // Same rule as 00 but appends three zeros; for example, 5 then 000 shows 5000.
                    if (!total_text.getText().equals("0") && !total_text.getText().equals(".")) {
                        total_text.setText(total_text.getText() + "000");
                        if (!operation1.equals("")) {
                            subtotals += "000";
                        }
                    }
                }
                break;


        }
    }

    /**
     * Works one binary operation at a time. An operator key records the displayed number as
     * subtotal and appends its symbol. A second operator pressed before = only shows a toast. =
     * combines subtotal with the digits collected in subtotals and hands the result to setTotals.
     */
    public void operations(View v) {
        switch (v.getId()) {
            case R.id.equal:
                // = in case of (100 + 200)
                //first operand [subtotal] as 100 and second operand [total] as 200

                total = Double.parseDouble(subtotals);
                // total is overwritten by the result in the next steps, so total1 keeps the second
                // operand for setTotals to write into the history.
                total1 = total;
                if (operation1.equalsIgnoreCase("plus")) {
                    total = total + subtotal;
                    setTotals("+");
                } else if (operation1.equalsIgnoreCase("minus")) {
                    // The order of operands matters for minus and divide: subtotal is the first
                    // operand, so 500 - 120 gives 380.
                    total = subtotal - total;
                    setTotals("-");
                } else if (operation1.equalsIgnoreCase("multiply")) {
                    total = subtotal * total;
                    setTotals("x");
                } else if (operation1.equalsIgnoreCase("divide")) {
                    // Division follows double rules: x / 0 gives Infinity, and 0 / 0 gives NaN,
                    // and next rejects both. Pressing = right after an operator leaves subtotals
                    // at "0", so the second operand is 0.
                    total = subtotal / total;
                    setTotals("/");
                } else {
                    // = with no pending operator leaves the display, operands and history
                    // unchanged.
                    share.toasts("Something went wrong on equal", context);
                }
                break;

            case R.id.plus:
                if (!operation1.equals("")) {
                    share.toasts("Press Equal to ADD", context);
                } else {
                    operation1 = "plus";
                    // This branch runs only while operation1 is empty, so the display holds no
                    // earlier operator symbol; a previous result such as 7.5 parses back as 7.5.
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " + ");
                }
                break;

            case R.id.minus:
                if (!operation1.equals("")) {
                    share.toasts("Press Equal to MINUS", context);
                } else {
                    operation1 = "minus";
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " - ");
                }
                break;

            case R.id.multiply:
                if (!operation1.equals("")) {
                    share.toasts("Press Equal to MULTIPLY", context);
                } else {
                    operation1 = "multiply";
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " x ");
                }
                break;

            case R.id.divide:
                if (!operation1.equals("")) {
                    share.toasts("Press Equal to DIVIDE", context);
                } else {
                    operation1 = "divide";
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " / ");
                }
                break;

            case R.id.ac:
                // AC returns operands, operator, display and history to their starting state.
                operation1 = "";
                subtotals = "0";
                total_text.setText("0");
                total = 0.0;
                subtotal = 0.0;
                history = 0.0;
                history_text.setText("");
                break;

            case R.id.clear:

                // Clear drops the pending operator and second operand but keeps the last = result
                // in total. That result is shown cast to int, so 7.5 shows as 7, and history_text
                // is left as it is.
                subtotal = 0.0;
                subtotals = "0";
                operation1 = "";
                operation = "";
                if (total == 0) {
                    total_text.setText("0");
                } else {
                    total_text.setText("" + (int) total);
                }
                break;

            default:
                // Any other view only resets operation.
                operation = "";

        }
    }

    /**
     * Shows the result of =, extends the history and ends the pending operation. A result ending
     * in .0 is shown as an int, so 300.0 shows as 300 while 7.5 stays 7.5. Results of ten million
     * or more print in E notation, such as 1.0E7, and appear that way. The second operand is
     * trimmed the same way for the history. Example: 100 + 200 = sets an empty history to "300",
     * then + 50 = shows 350 and makes the history "300 + 50".
     */
    public void setTotals(String symbols) {

        subtotals = "" + total;
        String total_hist = "" + total1;
        if (total_hist.endsWith(".0")) {
            total_hist = String.valueOf((int) total1);
        }
        if (subtotals.endsWith(".0")) {
            total_text.setText("" + (int) total);
        } else {
            total_text.setText("" + total);
        }
        // An empty history starts with the result itself; after that, each = appends only its
        // operator symbol and second operand.
        if (history_text.getText().toString().equals("")) {
            history_text.setText(total_text.getText().toString());
        } else {
            history_text.setText(history_text.getText().toString() + " " + symbols + " " + total_hist);
        }
        // These resets end the pending operation, so digit keys stop feeding subtotals until the
        // next operator key.
        subtotal = 0.0;
        subtotals = "0";
        operation1 = "";
        operation = "";
    }

}
