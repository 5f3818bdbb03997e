/*
 * Lists the beauticians of one shop in a pull-to-refresh list. onActivityCreated installs the
 * adapter and fetches the list once. Pull-to-refresh repeats only the request, and tapping a
 * beautician opens the projects screen for that beautician within this shop. The shop id is read
 * from the "guid" argument and sent with every request.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garreza.adapter.ListBeauticianAdapter;
import com.garreza.model.Beautician;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.ProjectOrderActivity;
import com.group.beauty.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShopBeauticianFragment extends ProgressFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	
	/**
	 * Shop id; sent as guid in each request and forwarded as shopGuid when a beautician is tapped.
	 */
	private String guid;
	private View contentView;
	private PullToRefreshListView pullAndLoadListView;
	private ListView listView;
	/**
	 * Created in obtainData; beauticianTask replaces its rows through setData.
	 */
	ListBeauticianAdapter adapter;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guid=getArguments().getString("guid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_shop_beautician, null);
		pullAndLoadListView=(PullToRefreshListView) contentView.findViewById(R.id.list);
		pullAndLoadListView.setOnRefreshListener(this);
		listView=pullAndLoadListView.getRefreshableView();
		// Puts an 8 dp gap between rows, converted to pixels for the screen's density.
		listView.setDividerHeight(BeautyConstants.dip2px(getActivity().getApplicationContext(), 8));
		listView.setOnItemClickListener(this);
		listView.setSelector(R.drawable.item_click_bg);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		obtainData();
	}
	
	/**
	 * The adapter is built only here, on first load. onRefresh calls beauticianTask() alone and
	 * reuses it.
	 */
	private void obtainData(){
		adapter=new ListBeauticianAdapter(getActivity(), from);
		listView.setAdapter(adapter);
		beauticianTask();
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the projects screen in beautician mode (PROJECT_FROM_BEAUTICIAN) with the beautician's Guid,
		// keeping this shop's guid.
		Beautician beautician=(Beautician)parent.getAdapter().getItem(position);
		// Skips taps that resolve to no item.
		if(beautician!=null){
			ProjectOrderActivity.toProjectActivity(getActivity(), from, ProjectOrderActivity.PROJECT_FROM_BEAUTICIAN, beautician.Guid, guid);
		}
		
	}
	private void beauticianTask(){
		RequestParams params = new RequestParams();
		params.put("guid", guid);//店铺的id
		params.put("withType", String.valueOf(from));//类型 ，美容，美食。婚礼等
		params.put("reqType", "GetBeauticianForShopId");
		// onFinish runs after both success and failure, so the refresh animation stops and the
		// content is shown either way.
		BeautyRestClient.get(params,new AsyncHttpResponseHandler(){

			@Override
			public void onFinish() {
				super.onFinish();
				pullAndLoadListView.onRefreshComplete();
				setContentShown(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json=BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(json)){
					ArrayList<Beautician> beauticians=new Gson().fromJson(json, Beautician.getCollectionType());
					// An empty or bad response keeps the adapter's current rows, so after a failed
					// refresh the previous beauticians stay visible.
					if(beauticians!=null&&!beauticians.isEmpty()){
						adapter.setData(beauticians);
					}
				}
				
				
			}
			
		});
		
		
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		beauticianTask();
	}
}
