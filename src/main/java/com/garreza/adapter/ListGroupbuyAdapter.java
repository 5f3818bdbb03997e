/*
 * Lists Groupbuy offers, each with an icon, a name, two prices and a time label. The row layout is
 * picked once per inflation from the from code: BEAUTY_HAIR takes the purple layout and any other
 * value the default one. Views are cached in a ViewHolder tag for reuse. setData replaces the list
 * and setMoreData appends to it, each followed by a redraw, and getView rebinds every field on
 * each call.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.model.Groupbuy;
import com.garreza.util.BeautyConstants;
import com.group.beauty.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListGroupbuyAdapter extends BeautyBaseAdapter {
	private ArrayList<Groupbuy> groupbuys;

	public ListGroupbuyAdapter(FragmentActivity activity, int from) {
		super(activity, from);
	}

	/**
	 * 设置数据,刷新数据
	 * 
	 * @param groupbuys
	 */
	public void setData(ArrayList<Groupbuy> groupbuys) {
		this.groupbuys = groupbuys;
		notifyDataSetChanged();
	}

	public void setMoreData(ArrayList<Groupbuy> groupbuys) {
		// Requires an earlier setData call with a non-null list, because addAll is called directly
		// on the stored reference.
		this.groupbuys.addAll(groupbuys);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (groupbuys == null || groupbuys.isEmpty()) {
			return 0;
		}
		return groupbuys.size();
	}

	@Override
	public Groupbuy getItem(int position) {
		return groupbuys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (from) {
			case BeautyConstants.BEAUTY_HAIR:
				convertView = inflater.inflate(
						R.layout.listview_groupbuy_item_purple, parent, false);
				holder.initView(convertView);
				convertView.setTag(holder);
				break;
			default:
				convertView = inflater.inflate(R.layout.listview_groupbuy_item,
						parent, false);
				holder.initView(convertView);
				convertView.setTag(holder);
				break;
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Groupbuy groupbuy = getItem(position);

		holder.name.setText(groupbuy.getName());
		// Two decimals, e.g. 12.5 becomes "12.50" and 12.0 becomes "12.00".
		holder.cost.setText(String.format("%.2f", groupbuy.getCost()));
		// The group price uses the same two-decimal format. String.format uses the default locale,
		// so the decimal separator may be a comma.
		holder.group.setText(String.format("%.2f", groupbuy.getGroup()));
		// Picasso shows nopic while the icon is loading and if the load fails.
		Picasso.with(activity).load(groupbuy.getIconUrl())
		.placeholder(R.drawable.nopic).error(R.drawable.nopic)
		.into(holder.icon);
		
		holder.time.setText(groupbuy.getTime());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView cost;
		TextView group;
		TextView time;

		public void initView(View convertView) {
			icon = (ImageView) convertView.findViewById(R.id.icon);
			name = (TextView) convertView.findViewById(R.id.name);
			cost = (TextView) convertView.findViewById(R.id.price_cost);
			group = (TextView) convertView.findViewById(R.id.price_group);
			time = (TextView) convertView.findViewById(R.id.time_lable);
		}
	}
}
