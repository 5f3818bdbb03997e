/*
 * Shows AdvisoryInformation items in a grid of image-and-label cells. setData replaces the list,
 * setMoreData appends to it, and both notify the grid. getView inflates a cell chosen by proFrom,
 * caches its views in a ViewHolder tag, then sets the label and starts a Picasso image load into
 * the cell. proFrom also decides which field fills the label and whether the label is coloured
 * from the from code.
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

/**
 * Grid of AdvisoryInformation items; proFrom picks the item layout: PROJECT_FROM_SHOP_DETAIL uses
 * the shop layout, any other value the home layout.
 */
public class GridProjectAdapter extends BeautyBaseAdapter{
	private ArrayList<AdvisoryInformation> projects;
	private int proFrom;

	public GridProjectAdapter(FragmentActivity activity, int from,int proFrom) {
		super(activity, from);
		this.proFrom = proFrom;
	}
	
	/**
	 * 设置数据,刷新数据
	 * @param projects
	 */
	public void setData(ArrayList<AdvisoryInformation> projects){
		// The caller's list is kept by reference rather than copied, so setMoreData later appends
		// into that same list.
		this.projects = projects;
		notifyDataSetChanged();
	}
	public void setMoreData(ArrayList<AdvisoryInformation> projects){
		// Needs an earlier setData call with a non-null list; otherwise projects is null here and
		// addAll throws NullPointerException.
		this.projects.addAll(projects);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		if(projects == null || projects.isEmpty()){
			return 0;
		}
		return projects.size();
	}

	@Override
	public AdvisoryInformation getItem(int position) {
		return projects.get(position);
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
    		//两个item布局
    		switch (proFrom) {
    		case BeautyConstants.PROJECT_FROM_SHOP_DETAIL:
    			convertView = inflater.inflate(R.layout.gridview_project_shop_item,parent, false);
    			break;
    		case BeautyConstants.PROJECT_FROM_HOME:
    			convertView = inflater.inflate(R.layout.gridview_project_home_item, parent,false);
    			break;
			default:
				convertView = inflater.inflate(R.layout.gridview_project_home_item, parent,false);
				break;
			}
    		holder.initView(convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
		AdvisoryInformation project = getItem(position);
		
		//初始化数据
		switch (proFrom) {
		case BeautyConstants.PROJECT_FROM_SHOP_DETAIL:
			holder.lable.setText(project.Typename);
			break;
		case BeautyConstants.PROJECT_FROM_HOME:
			holder.lable.setText(project.OtherName);
			break;
		}
		// nopic is shown while the image is loading and again if the load fails.
		Picasso.with(activity).load(project.getImageUrl())
		.placeholder(R.drawable.nopic).error(R.drawable.nopic)
		.into(holder.imageView);
		return convertView;
	}
	
	class ViewHolder{
		TextView lable;
		ImageView imageView;
		public void  initView(View convertView){
			lable = (TextView) convertView.findViewById(R.id.gridview_project_lable);
			imageView = (ImageView) convertView.findViewById(R.id.gridview_project_bg);
			// Label colour is applied only on the home layout (PROJECT_FROM_HOME): from 1 uses hc1,
			// anything else cc1.
			if(proFrom == BeautyConstants.PROJECT_FROM_HOME){
				switch (from) {
				case BeautyConstants.BEAUTY_HAIR:
					lable.setTextColor(activity.getResources().getColor(R.color.hc1));
					break;
				default:
					lable.setTextColor(activity.getResources().getColor(R.color.cc1));
					break;
				}
			}
		}
	}
}
