/*
 * Shared base for the list and grid adapters. It holds the host activity, a layout inflater built
 * from that activity, and the from code that subclasses switch on to choose layouts and colours.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class BeautyBaseAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected FragmentActivity activity;
	protected int from;// 1 : h ; 2 : l ; other : c
	
	public BeautyBaseAdapter(FragmentActivity activity,int from){
		this.activity =activity;
		inflater = LayoutInflater.from(activity);
		this.from = from;
	}
	
}
