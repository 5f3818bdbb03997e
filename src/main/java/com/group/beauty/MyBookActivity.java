/*
 * Shows the my-book layout and turns the back key into a return to MainActivity.
 */
package com.group.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class MyBookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybook);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press acts, and repeats from a held key go to default handling. CLEAR_TOP
        // closes activities stacked above an existing MainActivity, including this one. Returning
        // true stops the default back action.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else return super.onKeyDown(keyCode, event);
    }
}
