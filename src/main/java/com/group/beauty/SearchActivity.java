/*
 * Opens a search screen that colours the title bar by category and hosts a hot-search fragment
 * built from that category and the keyWord parcel passed in.
 */
package com.group.beauty;

import android.os.Bundle;
import android.view.View;

import com.garreza.fragment.HotSearchFragment;
import com.garreza.model.AdvisoryInformation;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

public class SearchActivity extends BeautyFragmentActivity {
	private ActionBarTitle barTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		AdvisoryInformation information = getIntent().getParcelableExtra("keyWord");
		barTitle = new ActionBarTitle(this);
		barTitle.getTitle().setVisibility(View.GONE);
		barTitle.getTitleIcon().setVisibility(View.VISIBLE);
		barTitle.getTitleIcon().setImageResource(R.drawable.title_05);
		barTitle.getRight().setVisibility(View.GONE);
		// from is inherited from BeautyFragmentActivity; BEAUTY_HAIR picks hc1 and any other value
		// picks cc1.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			barTitle.getBar().setBackgroundResource(R.color.hc1);
			break;

		default:
			barTitle.getBar().setBackgroundResource(R.color.cc1);
			break;
		}
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, HotSearchFragment.newInstance(from, information)).commit();
		}
	}
}
