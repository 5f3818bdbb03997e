/*
 * Opens a shop screen with five bottom tabs for details, beauticians, group buys, map and mine,
 * and each tab is a fragment receiving the same guid, shop name and category. The static launcher
 * packs these values as extras, and onCreate reads them, sets up the tab host and then adds the
 * tabs. The category picks the purple or the default icon set and the colours.
 */
package com.group.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.garreza.fragment.ShopBeauticianFragment;
import com.garreza.fragment.ShopDetailFragment;
import com.garreza.fragment.ShopGroupBuyFragment;
import com.garreza.fragment.ShopMapFragment;
import com.garreza.fragment.ShopMineFragment;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

public class ShopActivity extends FragmentActivity {

	/**
	 * Entry point for other screens; the extras it writes are exactly the keys onCreate reads
	 * back.
	 */
	public static void toShopActivity(Activity context, String guid, String shopName, int from) {
		Intent i = new Intent(context, ShopActivity.class);
		i.putExtra("guid", guid);
		i.putExtra("shopName", shopName);
		i.putExtra("from", from);
		context.startActivity(i);
	}

	private ActionBarTitle barTitle;

	private FragmentManager mFragmentManager;
	private FragmentTabHost mTabHost;

	public static final String KEY_NAME = "tab";

	public static final String TAB_DETAIL = "detail";
	public static final String TAB_MAP = "map";
	public static final String TAB_MINE = "mine";
	public static final String TAB_BEAUTICIAN = "beautician";
	public static final String TAB_GROUPBUY = "groupbuy";
	
	private String guid;
	private String shopName = "";
	private int shopFrom = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		
		guid = getIntent().getStringExtra("guid");
		// getStringExtra returns null when the key is absent, which replaces the empty default,
		// and a missing from falls back to 0.
		shopName = getIntent().getStringExtra("shopName");
		shopFrom = getIntent().getIntExtra("from",0);

		barTitle = new ActionBarTitle(this);
		barTitle.getTitle().setText(shopName);
		System.out.println("shopname:"+shopName);
		barTitle.getBar().setBackgroundResource(android.R.color.white);

		mFragmentManager = getSupportFragmentManager();
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before initTab, because addTab needs the manager and the realtabcontent
		// container to create the tab fragments.
		mTabHost.setup(this, mFragmentManager, R.id.realtabcontent);

		initTab();

		switch (shopFrom) {
		case BeautyConstants.BEAUTY_HAIR:
			barTitle.getTitle().setTextColor(getResources().getColor(R.color.hc1));
			break;

		default:
			barTitle.getTitle().setTextColor(getResources().getColor(R.color.cc1));
			break;
		}
	}

	public void initTab() {
		// One Bundle is shared by all five tabs, and the tab host hands it to each fragment as its
		// arguments when it creates that fragment.
		Bundle args = new Bundle();
		args.putInt("from", shopFrom);
		args.putString("guid", guid);
		args.putString("shopName", shopName);
		switch (shopFrom) {
		case BeautyConstants.BEAUTY_HAIR:
			// BEAUTY_HAIR adds the hc7 tab background and the purple icons; the tab order is the
			// same in both branches, so each tag keeps the same position.
			mTabHost.setBackgroundColor(getResources().getColor(R.color.hc7));
			mTabHost.addTab(createSpec(TAB_DETAIL, TAB_DETAIL, R.drawable.tab_detail_purple), ShopDetailFragment.class, args);
			mTabHost.addTab(createSpec(TAB_BEAUTICIAN, TAB_BEAUTICIAN, R.drawable.tab_beautician_purple), ShopBeauticianFragment.class, args);
			mTabHost.addTab(createSpec(TAB_GROUPBUY, TAB_GROUPBUY, R.drawable.tab_groupbuy_purple), ShopGroupBuyFragment.class, args);
			mTabHost.addTab(createSpec(TAB_MAP, TAB_MAP, R.drawable.tab_map_purple), ShopMapFragment.class, args);
			mTabHost.addTab(createSpec(TAB_MINE, TAB_MINE, R.drawable.tab_mine_purple), ShopMineFragment.class, args);
			break;

		default:
			mTabHost.addTab(createSpec(TAB_DETAIL, TAB_DETAIL, R.drawable.tab_detail), ShopDetailFragment.class, args);
			mTabHost.addTab(createSpec(TAB_BEAUTICIAN, TAB_BEAUTICIAN, R.drawable.tab_beautician), ShopBeauticianFragment.class, args);
			mTabHost.addTab(createSpec(TAB_GROUPBUY, TAB_GROUPBUY, R.drawable.tab_groupbuy), ShopGroupBuyFragment.class, args);
			mTabHost.addTab(createSpec(TAB_MAP, TAB_MAP, R.drawable.tab_map), ShopMapFragment.class, args);
			mTabHost.addTab(createSpec(TAB_MINE, TAB_MINE, R.drawable.tab_mine), ShopMineFragment.class, args);
			break;
		}
	}

	/**
	 * Inflates the shared tab_indicator layout and sets only its icon, so tabs show an image
	 * rather than text; the tag identifies the tab within the host.
	 */
	private TabHost.TabSpec createSpec(String tag, String label, int resId) {
		View spec = View.inflate(this, R.layout.tab_indicator, null);
		ImageView icon = (ImageView)spec.findViewById(R.id.icon);
		icon.setImageResource(resId);
		return mTabHost.newTabSpec(tag).setIndicator(spec);
	}
}
