/*
 * Supplies one PagerAdvisoryFragment page for each advisory and passes each page its advisory
 * along with the from and type values given to the constructor. The page count is read from the
 * stored list on every call, and the list is held by reference. The pager therefore sees added or
 * removed items only after notifyDataSetChanged.
 */
package com.garreza.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garreza.fragment.PagerAdvisoryFragment;
import com.garreza.model.AdvisoryInformation;

import java.util.ArrayList;

public class PagerAdvisoryAdapter extends FragmentPagerAdapter {
    private ArrayList<AdvisoryInformation> advisories;
    private int from;
    public static final int PAGE_HOME = 0;
    public static final int PAGE_SHOP = 1;
    private int fromType;

    public PagerAdvisoryAdapter(FragmentManager fm, ArrayList<AdvisoryInformation> advisories, int from, int type) {
        super(fm);
        this.advisories = advisories;
        this.from = from;
        this.fromType = type;
    }

    @Override
    public Fragment getItem(int i) {
        return PagerAdvisoryFragment.newInstance(advisories.get(i), from, fromType);
    }

    @Override
    public int getCount() {
        return advisories.size();
    }
}
