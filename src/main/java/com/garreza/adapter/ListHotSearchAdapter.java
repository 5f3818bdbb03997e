/*
 * Lists ShopDetail search results; each row has an icon, a name, an optional distance, an address,
 * a phone number and a nested keyword grid. All rows use one layout. ViewHolder.initView colours
 * the distance text and the divider line once per inflation from the from code, with cases for
 * BEAUTY_HAIR, BEAUTY_LBS and a default. setData replaces the list, setMoreData appends to it, and
 * getView rebinds all fields on each call, building a fresh GridHotkeyAdapter with the same from
 * code.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.FullGridView;
import com.group.beauty.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListHotSearchAdapter extends BeautyBaseAdapter{
	private ArrayList<ShopDetail> hots;

	public ListHotSearchAdapter(FragmentActivity activity, int from) {
		super(activity, from);
	}
	
	/**
	 * 设置数据,刷新数据
	 * @param hots
	 */
	public void setData(ArrayList<ShopDetail> hots){
		this.hots = hots;
		notifyDataSetChanged();
	}
	public void setMoreData(ArrayList<ShopDetail> hots){
		// Needs an earlier setData call with a non-null list; otherwise addAll throws
		// NullPointerException.
		this.hots.addAll(hots);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		if(hots == null || hots.isEmpty()){
			return 0;
		}
		return hots.size();
	}

	@Override
	public ShopDetail getItem(int position) {
		return hots.get(position);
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
    		convertView = inflater.inflate(R.layout.listview_search_item,parent, false);
    		holder.initView(convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
		// getDistance must parse as a double in the check below, or parseDouble throws
		// NumberFormatException. Any value equal to zero, such as "0" or "0.0", hides the
		// distance.
		ShopDetail detail = getItem(position);
		//距离
		if(Double.parseDouble(detail.getDistance()) == 0){
			//隐藏
			holder.distance.setVisibility(View.GONE);
		}else{
			// Visibility is set in both branches because a recycled row may have been hidden
			// before. The raw string is shown with M appended, so "350" reads "350M".
			holder.distance.setVisibility(View.VISIBLE);
			holder.distance.setText(detail.getDistance()+"M");
		}
		
		holder.name.setText(detail.getLable());
		// A fresh grid adapter on each bind keeps a recycled row from showing another shop's
		// keywords. A null key array gives an empty grid.
		GridHotkeyAdapter adapter = new GridHotkeyAdapter(activity,from);
		holder.hotGridView.setAdapter(adapter);
		adapter.setData(detail.getKeys());
		
		Picasso.with(activity).load(detail.getImageUrl())
		.placeholder(R.drawable.nopic).error(R.drawable.nopic)
		.into(holder.icon);
		
		holder.address.setText(detail.Address);
		holder.phone.setText(detail.Phone);
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView icon;
		TextView name;
		TextView distance;
		TextView address;
		TextView phone;
		FullGridView hotGridView;
		View line;
		public void  initView(View convertView){
			icon = (ImageView) convertView.findViewById(R.id.icon);
			name = (TextView) convertView.findViewById(R.id.name);
			distance = (TextView) convertView.findViewById(R.id.distance);
			line = convertView.findViewById(R.id.line);
			hotGridView = (FullGridView) convertView.findViewById(R.id.fullGridView);
			address =(TextView) convertView.findViewById(R.id.address);
			phone = (TextView) convertView.findViewById(R.id.phone);
			switch (from) {
			case BeautyConstants.BEAUTY_HAIR:
				line.setBackgroundResource(R.color.hc5);
				distance.setTextColor(activity.getResources().getColor(R.color.hc1));
				break;
			case BeautyConstants.BEAUTY_LBS:
				distance.setTextColor(activity.getResources().getColor(R.color.lc1));
				line.setBackgroundResource(R.color.lc5);
				break;
			default:
				distance.setTextColor(activity.getResources().getColor(R.color.cc1));
				line.setBackgroundResource(R.color.cc5);
				break;
			}
			
		}
	}
}
