/*
 * Shows the logo chooser screen: it loads a base layout, adds the chooser as a dialog fragment
 * when the layout has none, titles the page, and closes on the back button or key code 221.
 */
package com.cyralin.logoselector;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LogoSelector extends Activity {

	private static final String TAG = "LogoChooser";
	final int homeKeyCode = 221;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.logo_chooser_base);
		Fragment fragmentView = getFragmentManager().findFragmentById(R.id.logo_chooser_fragment);
		// The chooser is created and shown as a dialog tagged "dialog" only when the layout
		// declares no fragment with that id.
		if (null == fragmentView) {
			DialogFragment fragment = LogoChooserDialogFragment.newInstance();
			fragment.show(getFragmentManager(), "dialog");
		}
		Button back_bt = findViewById(R.id.btn_back);
		back_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = findViewById(R.id.txt_page);
		title.setText(R.string.app_name);
 
	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) 
	    { 
	        // 221 is the vendor home page key
	        if (keyCode == homeKeyCode) 
	        { 
	        	   Log.e("PvSteering", "KeyEvent.KEYCODE_PVE_HOMEPAGE");
	        	   finish();
	        } 
	        // The key still reaches the superclass, so code 221 finishes the activity and then
	        // gets default handling too.
	        return super.onKeyDown(keyCode, event); 
	    } 
}
