/*
 * Lists the current user's appointment orders in a pull-to-refresh list. The layout is chosen by
 * from. Each request reads the user id from shared preferences at that moment. The content area is
 * shown before the first request, and each response fills the adapter created with the view.
 */
package com.garreza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garreza.adapter.ListShopOrderAdapter;
import com.garreza.model.ProjectOrder;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShopMineFragment extends ProgressFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView pullToRefreshListView;
	
	private ListView listView;
	
	private ListShopOrderAdapter orderAdapter;
	
	private View contentView;
	
	/**
	 * Create a new instance of ShopMineFragment, providing "from"
	 * as an argument.
	 */
	public static ShopMineFragment newInstance(int from) {
		ShopMineFragment f = new ShopMineFragment();

		// Supply from input as an argument.
        Bundle args = new Bundle();
        args.putInt("from", from);
        f.setArguments(args);

		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// BEAUTY_HAIR selects the purple layout and every other value uses the default one. Both
		// layouts must contain R.id.listOrder, which is looked up next.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			contentView = inflater.inflate(R.layout.fragment_shop_mine_purple, null);
			break;

		default:
			contentView = inflater.inflate(R.layout.fragment_shop_mine, null);
			break;
		}
		
		pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.listOrder);  

        // Set a listener to be invoked when the list should be refreshed. 
        pullToRefreshListView.setOnRefreshListener(this);  
          
		listView = pullToRefreshListView.getRefreshableView();  
		// A fresh adapter is made each time the view is created; the request callbacks fill this
		// instance.
		orderAdapter = new ListShopOrderAdapter(getActivity(),from);
		listView.setAdapter(orderAdapter);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		
		obtainData();
	}
	
	private void obtainData() {
		// Shows the list at once instead of the progress view. onFinish calls setContentShown
		// again after the request, so a second call is expected.
		setContentShown(true);
		
		orderTask();
	}
	
	private void orderTask(){
		RequestParams params = new RequestParams();
		params.put("withType", String.valueOf(from));
		// The user stored at login or registration; the built-in account until then.
		params.put("guid", getActivity().getSharedPreferences("Guid", Context.MODE_PRIVATE)
				.getString("userid", "48bf4e4f-55d4-4cc3-9f50-d85f13cb11a2"));
		params.put("reqType", "AppointListForuserid");
		BeautyRestClient.get(params, new AsyncHttpResponseHandler(){
			@Override
			public void onFinish() {
				super.onFinish();
				// Call onRefreshComplete when the list has been refreshed.  
				pullToRefreshListView.onRefreshComplete();
				
				// Runs after success or failure, so the pull indicator always stops.
				setContentShown(true);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(jsonString)){
					ArrayList<ProjectOrder> data = new Gson().fromJson(jsonString
							, ProjectOrder.getCollectionType());
					
					// A null or empty result keeps the rows already shown, so an empty reply does
					// not clear earlier orders.
					if (null!=data&&!data.isEmpty()) {
						orderAdapter.setData(data);
					}
				}
			}
		});
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull reruns the same request with the id stored at that moment.
		orderTask();
	}
}
