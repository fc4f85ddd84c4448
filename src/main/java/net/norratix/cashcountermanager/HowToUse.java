/*
 * Screen that only displays the help layout and holds no state.
 */
package net.norratix.cashcountermanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HowToUse extends AppCompatActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	setContentView (R.layout.help);
	}
}
