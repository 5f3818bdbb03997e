package com.group.beauty;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. from is the intent's "from" extra (0 if none): 1 hair, 2 map, any
 * other value beauty; it is set before the subclass's onCreate goes on.
 */
public class BeautyFragmentActivity extends FragmentActivity {

    protected int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        from = getIntent().getIntExtra("from", 0);
        super.onCreate(savedInstanceState);
    }
}
