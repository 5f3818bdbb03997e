/*
 * Shows a list screen for the section held in the inherited from field. The bar shows an image in
 * place of the text title and is coloured hc1 for hair or cc1 for any other value. It hosts a
 * ListAdvisoryFragment built for that section.
 */
package com.group.beauty;

import android.os.Bundle;
import android.view.View;

import com.garreza.fragment.ListAdvisoryFragment;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

public class BeautyListActivity extends BeautyFragmentActivity {

    private ActionBarTitle barTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ActionBarTitle finds its views by id, so it has to come after setContentView.
        barTitle = new ActionBarTitle(this);
        barTitle.getTitle().setVisibility(View.GONE);
        barTitle.getTitleIcon().setVisibility(View.VISIBLE);
        barTitle.getTitleIcon().setImageResource(R.drawable.title_03);
        switch (from) {
            case BeautyConstants.BEAUTY_HAIR:
                barTitle.getBar().setBackgroundResource(R.color.hc1);
                break;
            default:
                barTitle.getBar().setBackgroundResource(R.color.cc1);
                break;
        }

        // On a restore the fragment manager brings back the earlier fragment, so adding only on
        // first creation avoids a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, ListAdvisoryFragment.newInstance(from)).commit();
        }
    }

}
