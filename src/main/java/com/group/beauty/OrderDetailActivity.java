/*
 * Shows the detail of one order or project item. toOrderActivity packs the from value, an origin
 * flag (ORDER_GROUP or ORDER_OTHER), the item guid and the shop guid into the intent. onCreate
 * reads them back, titles the bar and colours it by section, and on first creation adds an
 * OrderDetailFragment given all four values.
 */
package com.group.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garreza.fragment.OrderDetailFragment;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

public class OrderDetailActivity extends BeautyFragmentActivity {

    private ActionBarTitle barTitle;
    private String guid;
    private String shopGuid;
    /**
     * ORDER_OTHER is also the value used when the fromPro extra is missing.
     */
    private int fromPro = ORDER_OTHER;

    public static final int ORDER_GROUP = 1;
    public static final int ORDER_OTHER = 2;

    /**
     * Keys must match the reads in onCreate; null guids are carried through unchanged to the
     * fragment.
     */
    public static void toOrderActivity(Activity activity, int from, int fromPro, String guid, String shopGuid) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("guid", guid);
        intent.putExtra("shopGuid", shopGuid);
        intent.putExtra("from", from);
        intent.putExtra("fromPro" , fromPro);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        guid = getIntent().getStringExtra("guid");
        fromPro = getIntent().getIntExtra("fromPro" , ORDER_OTHER);
        shopGuid = getIntent().getStringExtra("shopGuid");

        barTitle = new ActionBarTitle(this);
        barTitle.getTitle().setText("项目详情");
        // Hair gets hc1, and every other from value, including an unrecognised one, falls back to
        // cc1.
        switch (from) {
            case BeautyConstants.BEAUTY_HAIR:
                barTitle.getBar().setBackgroundResource(R.color.hc1);
                break;
            default:
                barTitle.getBar().setBackgroundResource(R.color.cc1);
                break;
        }

        // Added only on first creation, because on a restore the fragment manager already brings
        // back the earlier fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, OrderDetailFragment.newInstance(from, fromPro, guid, shopGuid)).commit();
        }
    }
}
