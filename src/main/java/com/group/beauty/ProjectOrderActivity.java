/*
 * Shows a project list. toProjectActivity packs the from value, an origin flag, the item guid and
 * the shop guid into the intent. onCreate reads the guids back, sets a text title and colours the
 * bar hc1 for hair or cc1 otherwise. On first creation it adds a ProjectOrderFragment.
 */
package com.group.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garreza.fragment.ProjectOrderFragment;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

public class ProjectOrderActivity extends BeautyFragmentActivity{

    private ActionBarTitle barTitle ;
    private String guid , shopGuid ;

    /**
     * A missing fromPro extra reads as PROJECT_FROM_TYPE.
     */
    public final static int PROJECT_FROM_TYPE = 0 ;
    /**
     * The origin flag is not kept in a field; it is read straight from the intent when the
     * fragment is built.
     */
    public final static int PROJECT_FROM_BEAUTICIAN = 1 ;

    /**
     * Extra keys here must match the reads in onCreate, including "fromPro" in the fragment call.
     */
    public static void toProjectActivity (Activity activity , int from , int frompro , String guid , String shopGuid){
        Intent intent = new Intent(activity , ProjectOrderActivity.class);
        intent.putExtra("fromPro", frompro);
        intent.putExtra("shopGuid" , shopGuid);
        intent.putExtra("guid" , guid);
        intent.putExtra("from" , from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        guid = getIntent().getStringExtra("guid");
        shopGuid = getIntent().getStringExtra("shopGuid");
        barTitle = new ActionBarTitle(this);
        barTitle.getTitle().setText("项目列表");
        // Hair gets hc1, and any other from value falls back to cc1.
        switch (from){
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
                    add(R.id.container ,
                            ProjectOrderFragment.newInstance(from ,getIntent().getIntExtra("fromPro" ,PROJECT_FROM_TYPE) , guid , shopGuid)).commit();
        }
    }
}
