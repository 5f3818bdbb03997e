/*
 * Lists ShopDetail entries as simple rows of label text and content text. The from code picks the
 * purple row layout for BEAUTY_HAIR and the default layout otherwise, once when a row is inflated.
 * Views are cached in a ViewHolder tag. setData replaces the list and setMoreData appends to it,
 * each notifying the list to redraw.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyConstants;
import com.group.beauty.R;

import java.util.ArrayList;

public class ListShopDetailAdapter extends BeautyBaseAdapter {
	private ArrayList<ShopDetail> list;

	public ListShopDetailAdapter(FragmentActivity activity, int from) {
		super(activity, from);
	}

	/**
	 * 设置数据,刷新数据
	 * 
	 * @param list
	 */
	public void setData(ArrayList<ShopDetail> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setMoreData(ArrayList<ShopDetail> list) {
		// Requires an earlier setData call with a non-null list; addAll on a null list throws
		// NullPointerException.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list == null || list.isEmpty()) {
			return 0;
		}
		return list.size();
	}

	@Override
	public ShopDetail getItem(int position) {
		return list.get(position);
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
						R.layout.listview_shop_detail_item_purple, parent,
						false);
				holder.initView(convertView);
				convertView.setTag(holder);
				break;
			default:
				convertView = inflater.inflate(
						R.layout.listview_shop_detail_item, parent, false);
				holder.initView(convertView);
				convertView.setTag(holder);
				break;
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem does no bounds check, so position must be below getCount.
		ShopDetail detail = getItem(position);
		holder.lable.setText(detail.getLable());
		holder.context.setText(detail.getContent());

		return convertView;
	}

	class ViewHolder {
		TextView lable;
		TextView context;

		private void initView(View convertView) {
			lable = (TextView) convertView.findViewById(R.id.lable);
			context = (TextView) convertView.findViewById(R.id.context);
		}
	}
}
