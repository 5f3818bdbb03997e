/*
 * Shows one shop's group-buy projects in a pull-to-refresh list and opens a project's detail
 * screen when a row is tapped. onCreate reads the shop guid from the arguments. onCreateView
 * inflates the list and wires the listeners, and onActivityCreated hands that view to the progress
 * base before the first load. The first load and each pull run the same request, and its callbacks
 * stop the refresh indicator and fill the one adapter.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garreza.adapter.ListGroupbuyAdapter;
import com.garreza.model.Groupbuy;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.GroupBuyDetailAvtivity;
import com.group.beauty.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShopGroupBuyFragment extends ProgressFragment implements
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView> {
	
	private ListGroupbuyAdapter adapter;
	
	private PullToRefreshListView pullAndLoadListView;
	
	private ListView listView;
	
	private String guid;
	
	private View contentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arg = getArguments();
		// The guid argument is required; getArguments() returns null when no arguments were set,
		// and this line would then throw.
		guid = arg.getString("guid");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent and kept in contentView, because the view returned below comes
		// from the base class and this one is attached later.
		contentView = inflater.inflate(R.layout.fragment_list, null);
		
    	pullAndLoadListView = (PullToRefreshListView) contentView.findViewById(R.id.list);  
        
        // Set a listener to be invoked when the list should be refreshed. 
        pullAndLoadListView.setOnRefreshListener(this);  
          
		listView = pullAndLoadListView.getRefreshableView(); 
		listView.setOnItemClickListener(this);
		listView.setSelector(R.drawable.item_click_bg);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Installs the view inflated in onCreateView, which holds the list the callbacks update.
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		
		obtainData();
	}
	
	private void obtainData(){
		// The adapter is built once per view here; refreshes go through groupBuyTask() and reuse
		// it.
		adapter = new ListGroupbuyAdapter(getActivity(),from);
		listView.setAdapter(adapter);
		
		groupBuyTask();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the clicked list's own adapter; a null item opens nothing.
		Groupbuy groupbuy = (Groupbuy)parent.getAdapter().getItem(position);
		if (groupbuy !=null) {
			GroupBuyDetailAvtivity.toGroupBuy(getActivity(), from, groupbuy,guid);
		}
	}
	
	private void groupBuyTask(){
		RequestParams params = new RequestParams();
		params.put("guid", guid);
		// The initial load and every refresh send the same three parameters, with from as a
		// decimal string.
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetProjectByShopID");
		BeautyRestClient.get(params, new AsyncHttpResponseHandler(){
			@Override
			public void onFinish() {
				// onFinish runs after success or failure, so the refresh indicator always stops
				// and the progress view gives way to the list or its empty text.
				super.onFinish();
				
				// Call onRefreshComplete when the list has been refreshed.  
				pullAndLoadListView.onRefreshComplete();
				
				setContentShown(true);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(jsonString)){
					ArrayList<Groupbuy> data = new Gson().fromJson(jsonString
							, Groupbuy.getCollectionType());
					
					// A null or empty result leaves the adapter's previous rows in place, so a
					// refresh that returns nothing does not clear the list.
					if (null!=data && !data.isEmpty()) {
						adapter.setData(data);
					}
				}
			}
		});
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reruns the load request, which updates the adapter built in obtainData.
		groupBuyTask();
	}

}
