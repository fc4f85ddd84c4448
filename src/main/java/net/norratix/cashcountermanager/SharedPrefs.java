/*
 * Wraps one private preferences file, MyPrefs, for reading and writing string values, and adds
 * small helpers for long toasts and current timestamps.
 */
package net.norratix.cashcountermanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPrefs {

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    /**
     * A missing key reads as "new", which callers compare with stored values such as "done".
     */
    public String getshared(String type, Context context){
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor=prefs.edit();
        return prefs.getString(type, "new");

    }

    public void addshared(String shared,String sdata, Context context){

        sharedpreferences =context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedpreferences.edit();
        editor.putString(shared, sdata);
        // commit writes synchronously, so the value is stored before the caller goes on, for
        // example before onCreate reads the extras.
        editor.commit();


    }

    public void toasts(String msgs, Context context) {

        Toast.makeText(context,""+msgs, Toast.LENGTH_LONG).show();

    }

    /**
     * Passing "date" in any letter case gives yyyy-MM-dd; any other text, including "", gives
     * yyyy-MM-dd HH:mm:ss. Both use the device's default time zone.
     */
    public String date_time(String dates){

        DateFormat dateFormate;
        if(dates.equalsIgnoreCase("date")){
            dateFormate=new SimpleDateFormat("yyyy-MM-dd");
        }else{
            dateFormate=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        Date date = new Date();

        return dateFormate.format(date);
    }

    public void printme(String title, String msg){
    }
}
