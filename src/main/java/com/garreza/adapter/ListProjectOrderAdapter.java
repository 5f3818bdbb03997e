/*
 * Shows one row per ProjectOrder for a BeautyBaseAdapter list, using the activity, inflater and
 * from fields the base class holds. setData swaps in the list and refreshes. getView reuses rows
 * through ViewHolder and fills name, price, remark and icon. Each row's button opens
 * OrderDetailActivity with ORDER_OTHER, the project's Guid and the shop guid fixed in the
 * constructor.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.model.ProjectOrder;
import com.garreza.util.BeautyConstants;
import com.group.beauty.OrderDetailActivity;
import com.group.beauty.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Project rows of a service type or a beautician; each row's button books the project at the
 * shop given to the constructor.
 */
public class ListProjectOrderAdapter extends BeautyBaseAdapter {
	/**
	 * Null until setData is called; getCount treats null and empty alike as zero rows.
	 */
	private ArrayList<ProjectOrder> orders;
	private String shopGuid;

	public ListProjectOrderAdapter(FragmentActivity activity, int from, String shopGuid) {
		super(activity, from);
		this.shopGuid = shopGuid;
	}

	/**
	 * 设置数据,刷新数据
	 * @param orders
	 */
	public void setData(ArrayList<ProjectOrder> orders) {
		// The caller's list is kept by reference, so a later change to it shows only after another
		// notifyDataSetChanged.
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (orders == null || orders.isEmpty()) {
			return 0;
		}
		return orders.size();
	}

	@Override
	public ProjectOrder getItem(int position) {
		// There is no bounds check here: positions come from getCount, which is zero while orders
		// is null.
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a different project after setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already holds its ViewHolder in the tag, so only new rows are inflated,
		// looked up and coloured.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_project_order_item, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener captures this row's project. The listener is replaced on
		// every bind, so a recycled button never books the previous project.
		final ProjectOrder project = getItem(position);
		holder.name.setText(project.Projectname);
		// Formatted to two decimals in the default locale; for example 88.5 shows as 88.50.
		holder.price.setText(String.format("%.2f", project.Value));
		holder.desc.setText(project.Project_remark);
		Picasso.with(activity).load(project.getIconUrl())
		.placeholder(R.drawable.nopic).error(R.drawable.nopic)
		.into(holder.icon);
		holder.btnOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderDetailActivity.toOrderActivity(activity, from,
						OrderDetailActivity.ORDER_OTHER, project.Guid, shopGuid);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView price;
		TextView desc;
		Button btnOrder;

		public void initView(View convertView) {
			icon = (ImageView) convertView.findViewById(R.id.icon);
			name = (TextView) convertView.findViewById(R.id.name);
			price = (TextView) convertView.findViewById(R.id.price);
			desc = (TextView) convertView.findViewById(R.id.desc);
			btnOrder = (Button) convertView.findViewById(R.id.btnOrder);
			// from 1 uses hc2 and every other value cc2, set once per inflated view.
			int color = activity.getResources().getColor(from == BeautyConstants.BEAUTY_HAIR ? R.color.hc2 : R.color.cc2);
			name.setTextColor(color);
			price.setTextColor(color);
			btnOrder.setBackgroundColor(color);
		}
	}
}
