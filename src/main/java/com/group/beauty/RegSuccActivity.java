/*
 * Shows the registration success screen; the button handler, the icon handler and the first Back
 * press each just finish it.
 */
package com.group.beauty;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class RegSuccActivity extends Activity{
	Button succbt;
	private ImageView iv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regsucc);
		succbt=(Button) findViewById(R.id.succ_bt);
		iv=(ImageView) findViewById(R.id.return_success);
	}
	public void click(View view){
		finish();
	}
	public void clickiv(View view){
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first press of a held Back key, and returning
		// true consumes that press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
}
