/*
 * Lists Beautician entries; each row shows an icon, a name, a job and a nested grid of that
 * person's keywords. The from code chooses the row layout at inflation, with BEAUTY_HAIR using the
 * purple layout. Icons load through the Universal Image Loader singleton, which the constructor
 * initialises with default settings. setData replaces the list, setMoreData appends to it, and
 * getView rebinds every field of a row on each call, including a fresh keyword adapter.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.model.Beautician;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.FullGridView;
import com.group.beauty.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ListBeauticianAdapter extends BeautyBaseAdapter{
	private ArrayList<Beautician> beauticians;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public ListBeauticianAdapter(FragmentActivity activity, int from) {
		super(activity, from);
		// init runs on every construction of this adapter, always against the same singleton
		// returned by getInstance.
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
	}
	
	/**
	 * 设置数据,刷新数据
	 * @param beauticians
	 */
	public void setData(ArrayList<Beautician> beauticians){
		this.beauticians = beauticians;
		notifyDataSetChanged();
	}
	public void setMoreData(ArrayList<Beautician> beauticians){
		// Needs an earlier setData call with a non-null list; a null list makes addAll throw
		// NullPointerException.
		this.beauticians.addAll(beauticians);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(beauticians == null || beauticians.isEmpty()){
			return 0;
		}
		return beauticians.size();
	}

	@Override
	public Beautician getItem(int position) {
		return beauticians.get(position);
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
    		switch (from) {
    		case BeautyConstants.BEAUTY_HAIR:
    			convertView = inflater.inflate(R.layout.listview_beautician_item_purple,parent, false);
    			holder.initView(convertView);
        		convertView.setTag(holder);
    			break;
			default:
				convertView = inflater.inflate(R.layout.listview_beautician_item,parent, false);
				holder.initView(convertView);
        		convertView.setTag(holder);
				break;
			}
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
		Beautician beautician = getItem(position);
		
		holder.name.setText(beautician.getName());
		holder.job.setText(beautician.getJob());
		imageLoader.displayImage(beautician.getIconUrl(), holder.icon,BeautyConstants.getDisplayImageOptions());
		// A new GridHotkeyAdapter is built on every bind, so a recycled row's grid shows this
		// beautician's keywords. A null keyword array gives an empty grid.
		GridHotkeyAdapter hotkeyAdapter = new GridHotkeyAdapter(activity, from,false);
		holder.hotGridView.setAdapter(hotkeyAdapter);
		hotkeyAdapter.setData(beautician.getKeywords());
		return convertView;
	}
	
	class ViewHolder{
		ImageView icon;
		TextView name;
		TextView job;
		FullGridView hotGridView;
		public void  initView(View convertView){
			icon = (ImageView) convertView.findViewById(R.id.icon);
			name = (TextView) convertView.findViewById(R.id.name);
			job = (TextView) convertView.findViewById(R.id.job);
			hotGridView = (FullGridView) convertView.findViewById(R.id.fullGridView);
		}
	}
}
