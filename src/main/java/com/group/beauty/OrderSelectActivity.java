/*
 * Shows the order selection layout with no setup beyond the base class.
 */
package com.group.beauty;

import android.os.Bundle;

public class OrderSelectActivity extends BeautyFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select);
    }
}
