package net.norratix.cashcountermanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the change to give back after a sale: the counted cash minus the bill amount, as
 * ManualProducts hands it on in "total_change".
 */
public class ChangeDisplay extends AppCompatActivity {

    TextView change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_display);
        change = (TextView) findViewById(R.id.change);
        change.setText("\u20B9 " + getIntent().getIntExtra("total_change", 0));
    }
}
