/*
 * Opens a shop web page: toWeb passes the category and the shop guid, and onCreate hides the title
 * text and icon, colours the bar by category and hosts an HtmlWebFragment built from both values.
 */
package com.group.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garreza.fragment.HtmlWebFragment;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

public class ShopWebActivity extends BeautyFragmentActivity {

	public static void toWeb(Activity context, int from, String guid) {
		Intent i = new Intent(context, ShopWebActivity.class);
		i.putExtra("from", from);
		i.putExtra("guid", guid);
		context.startActivity(i);
	}

	private ActionBarTitle barTitle;

	private String guid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		guid = getIntent().getStringExtra("guid");

		barTitle = new ActionBarTitle(this);
		barTitle.getTitle().setVisibility(View.GONE);
		barTitle.getTitleIcon().setVisibility(View.GONE);
		// from is inherited from BeautyFragmentActivity; BEAUTY_HAIR gives hc1 and other values
		// give cc1.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			barTitle.getBar().setBackgroundResource(R.color.hc1);
			break;

		default:
			barTitle.getBar().setBackgroundResource(R.color.cc1);
			break;
		}
		// Adding the fragment only on a fresh start keeps a restored fragment from being
		// duplicated after recreation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, HtmlWebFragment.newInstance(from, guid)).commit();
		}
	}
}
