/*
 * Lists AdvisoryInformation items as rows with a title and an image loaded by Picasso. setData
 * replaces the backing list, setMoreData appends to it, and each then notifies the list to redraw.
 * Rows are inflated only when no recycled view is given, and their views are cached in a
 * ViewHolder tag. The title colour is picked once at inflation from the from code: BEAUTY_HAIR
 * gets hc3 and every other value gets cc3.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.model.AdvisoryInformation;
import com.garreza.util.BeautyConstants;
import com.group.beauty.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListAdvisoryAdapter extends BeautyBaseAdapter{
	private ArrayList<AdvisoryInformation> advisories;
	public ListAdvisoryAdapter(FragmentActivity activity, int from) {
		super(activity, from);
	}
	/**
	 * 设置数据,刷新数据
	 * @param advisories
	 */
	public void setData(ArrayList<AdvisoryInformation> advisories){
		this.advisories = advisories;
		notifyDataSetChanged();
	}
	public void setMoreData(ArrayList<AdvisoryInformation> advisories){
		// Requires an earlier setData call with a non-null list, because addAll runs on the stored
		// list and throws NullPointerException if it is null.
		this.advisories.addAll(advisories);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Null and empty both give zero rows, so the list can be attached before any data arrives.
		if(advisories == null || advisories.isEmpty()){
			return 0;
		}
		return advisories.size();
	}

	@Override
	public AdvisoryInformation getItem(int position) {
		return advisories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
    		holder = new ViewHolder();
    		convertView = inflater.inflate(R.layout.listview_advisory_item,parent, false);
    		holder.initView(convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
		AdvisoryInformation advisory = getItem(position);
		holder.lable.setText(advisory.Title);
		Picasso.with(activity).load(advisory.getImageUrl())
		.placeholder(R.drawable.nopic).error(R.drawable.nopic)
		.into(holder.imageView);
		return convertView;
	}
	class ViewHolder{
		TextView lable;
		ImageView imageView;
		public void  initView(View convertView){
			lable = (TextView) convertView.findViewById(R.id.listview_advisory_lable);
			imageView = (ImageView) convertView.findViewById(R.id.listview_advisory_icon);
			switch (from) {
			case BeautyConstants.BEAUTY_HAIR:
				lable.setTextColor(activity.getResources().getColor(R.color.hc3));
				break;
			default:
				lable.setTextColor(activity.getResources().getColor(R.color.cc3));
				break;
			}
		}
	}
}
