/*
 * Shows the details of one group-buy offer. toGroupBuy packs the from value, the shop guid and the
 * Parcelable Groupbuy into the intent. onCreate reads the offer and guid back, gives the bar a
 * white background with a text title, and adds a GroupBuyDetailFragment built from them on first
 * creation.
 */
package com.group.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garreza.fragment.GroupBuyDetailFragment;
import com.garreza.model.Groupbuy;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

public class GroupBuyDetailAvtivity extends BeautyFragmentActivity {

    private ActionBarTitle barTitle;
    private Groupbuy groupbuy;
    private String shopGuid;

    /**
     * Its "from" extra is not read in this class; onCreate uses the inherited from field, while
     * the other two keys must match the reads below.
     */
    public static void toGroupBuy (Activity activity , int from  ,Groupbuy groupbuy , String shopGuid){
        Intent intent = new Intent(activity , GroupBuyDetailAvtivity.class);
        intent.putExtra("from" , from);
        intent.putExtra("shopGuid" , shopGuid);
        intent.putExtra("groupbuy" , groupbuy);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupbuy_detail);

        barTitle = new ActionBarTitle(this);
        barTitle.getTitle().setText("团购详情");
        // cc1 is the default title colour; the switch further down replaces it for the hair
        // section only.
        barTitle.getTitle().setTextColor(getResources().getColor(R.color.cc1));
        barTitle.getBar().setBackgroundResource(android.R.color.white);
        // If the extra is missing this is null and is passed to the fragment as is.
        groupbuy=getIntent().getParcelableExtra("groupbuy");
        shopGuid = getIntent().getStringExtra("shopGuid");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container ,
                            GroupBuyDetailFragment.newInstance(from ,groupbuy , shopGuid)).commit();
        }
        // Runs after the fragment is added but only recolours the title: hair gets hc1, and any
        // other value keeps the cc1 set above.
        switch (from){
            case BeautyConstants.BEAUTY_HAIR:
                barTitle.getTitle().setTextColor(getResources().getColor(R.color.hc1));
                break;
            default:

                break;
        }
    }

}
