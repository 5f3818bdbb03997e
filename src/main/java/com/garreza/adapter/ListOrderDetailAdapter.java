/*
 * Shows OrderDetail entries as editable rows of a label and a text field, and stores what the user
 * types in the detail objects themselves. setData keeps the caller's list, and getOrderDetails
 * later returns that same list with the edited contexts. getView picks row backgrounds by
 * position, shows the side icon from the third row on, and swaps in a new TextWatcher bound to the
 * row's current detail. The ViewHolder remembers the detail and watcher its row last used, so a
 * reused row does not write text into an earlier detail.
 */
package com.garreza.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreza.model.OrderDetail;
import com.group.beauty.OrderDetailActivity;
import com.group.beauty.R;

import java.util.ArrayList;

public class ListOrderDetailAdapter extends BeautyBaseAdapter{
	/**
	 * The switch in getView has only a default branch, so every fromPro value takes the same path.
	 */
	private int fromPro=OrderDetailActivity.ORDER_OTHER;
	private ArrayList<OrderDetail> details;
	public ListOrderDetailAdapter(FragmentActivity activity, int from,int fromPro) {
		super(activity, from);
		this.fromPro = fromPro;
	}
	
	/**
	 * 设置数据,刷新数据
	 * @param list
	 */
	public void setData(ArrayList<OrderDetail> list){
		this.details = list;
		notifyDataSetChanged();
	}
	public void setMoreData(ArrayList<OrderDetail> list){
		this.details.addAll(list);
		notifyDataSetChanged();
	}
	public ArrayList<OrderDetail> getOrderDetails(){
		return details;
	}
	@Override
	public int getCount() {
		if(details == null || details.isEmpty()){
			return 0;
		}
		return details.size();
	}

	@Override
	public OrderDetail getItem(int position) {
		return details.get(position);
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
    		convertView = inflater.inflate(R.layout.listview_order_detail_item,parent, false);
    		holder.initView(convertView);
    		convertView.setTag(holder);
    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
		final OrderDetail detail = getItem(position);
		switch (fromPro) {
		default:

	    	// Row 0 gets the top-corner backgrounds and every later row gets the middle one. Both
	    	// branches set backgrounds because rows are recycled.
	    	if(position==0){
	    		holder.lable.setBackgroundResource(R.drawable.order_detail_left_top);
	    		holder.descLayout.setBackgroundResource(R.drawable.order_detail_right_top);
	    	}else{
	    		holder.lable.setBackgroundResource(R.drawable.order_detail_middle);
	    		holder.descLayout.setBackgroundResource(R.drawable.order_detail_middle);
	    	}
	    	// Positions 0 and 1 hide the icon, so in a list of five rows it shows on positions 2,
	    	// 3 and 4.
	    	if(position>1){
	    		holder.imageView.setVisibility(View.VISIBLE);
	    	}else{
	    		holder.imageView.setVisibility(View.GONE);
	    	}
			holder.lable.setText(detail.getLable());
			// The watcher of the row's earlier detail goes first; a row that now shows another
			// detail drops the earlier text, and the detail's context shows as the hint.
			holder.context.removeTextChangedListener(holder.watcher);
			if (holder.detail != detail) {
				holder.context.setText("");
				holder.detail = detail;
			}
			holder.context.setHint(detail.getContext());
			// typed text is written back into the row's detail
			holder.watcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					detail.setContext(s.toString());					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			};
			// The watcher is attached only after the clearing setText above, so that call writes
			// no empty context into the new detail.
			holder.context.addTextChangedListener(holder.watcher);
			break;
		}
		return convertView;
	}
	
	class ViewHolder{
		EditText context;
		TextView lable;
		RelativeLayout descLayout;
		ImageView imageView;
		/**
		 * Both fields start null on a new row, so its first bind always counts as a different
		 * detail and clears the field.
		 */
		TextWatcher watcher;
		OrderDetail detail;
		private void  initView(View convertView){
			lable = (TextView) convertView.findViewById(R.id.lable);
			context = (EditText) convertView.findViewById(R.id.desc);
			descLayout = (RelativeLayout) convertView.findViewById(R.id.descLayout);
			imageView = (ImageView) convertView.findViewById(R.id.descIcon);
		}
	}
}
