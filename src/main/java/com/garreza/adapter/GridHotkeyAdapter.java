/*
 * Feeds an array of keyword strings into a grid, one text cell per string. setData replaces the
 * array and triggers a redraw. getView inflates a cell only when no recycled view is offered, and
 * caches the cell's views in a ViewHolder stored as the view's tag. Text colour and background are
 * chosen once per inflated cell from the from code, so a recycled cell keeps the styling it was
 * given when it was created.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreza.util.BeautyConstants;
import com.group.beauty.R;

public class GridHotkeyAdapter extends BeautyBaseAdapter{
	private String[] hotkeys;
	private boolean isColor=true;
	public GridHotkeyAdapter(FragmentActivity activity, int from) {
		super(activity, from);
	}
	public GridHotkeyAdapter(FragmentActivity activity, int from, boolean isColor) {
		super(activity, from);
		this.isColor = isColor;
	}
	/**
	 * 设置数据,刷新数据
	 * @param hotkeys
	 */
	public void setData(String[] hotkeys){
		this.hotkeys = hotkeys;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null array counts as empty, so the grid can be bound before setData is called.
		if(hotkeys == null || hotkeys.length == 0){
			return 0;
		}
		return hotkeys.length;
	}

	@Override
	public String getItem(int position) {
		// There is no bounds check, so position must be below getCount.
		return hotkeys[position];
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
    		convertView = inflater.inflate(R.layout.grid_hotkey_item, parent,false);
    		holder.initView(convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
		String string = getItem(position);
		holder.lable.setText(string);
		return convertView;
	}
	
	class ViewHolder{
		TextView lable;
		LinearLayout layout;
		public void  initView(View convertView){
			lable = (TextView) convertView.findViewById(R.id.keyword);
			layout = (LinearLayout) convertView.findViewById(R.id.keyLayout);
			// Any from value other than BEAUTY_HAIR and BEAUTY_LBS gets the default colour and
			// background.
			switch (from) {
			case BeautyConstants.BEAUTY_HAIR:
				lable.setTextColor(activity.getResources().getColor(R.color.hc1));
				layout.setBackgroundResource(R.drawable.keyword_item_h_bg);
				break;
			case BeautyConstants.BEAUTY_LBS:
				lable.setTextColor(activity.getResources().getColor(R.color.lc1));
				layout.setBackgroundResource(R.drawable.keyword_item_l_bg);
				break;
			default://c
				lable.setTextColor(activity.getResources().getColor(R.color.cc1));
				layout.setBackgroundResource(R.drawable.keyword_item_c_bg);
				break;
			}
			
		}
	}
}
