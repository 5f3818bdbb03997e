/*
 * Shows a pull-to-refresh list of service projects under a header that describes either one
 * beautician or one service type, as fromPro chooses. onCreateView builds the header and the list.
 * onActivityCreated and onRefresh call obtainData, which installs a fresh adapter and starts two
 * chained requests. The info request fills the header, and its onFinish starts the project-list
 * request, which fills the adapter and ends the refresh and progress state. Tapping a project
 * copies it into a Groupbuy and opens the group-buy detail screen.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreza.adapter.ListProjectOrderAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.model.Beautician;
import com.garreza.model.Groupbuy;
import com.garreza.model.ProjectOrder;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.GroupBuyDetailAvtivity;
import com.group.beauty.ProjectOrderActivity;
import com.group.beauty.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 服务项目 订单
 */
public class ProjectOrderFragment extends ProgressFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	
	/**
	 * The single list header, inflated by initHeadView from one of two layouts and added to the
	 * list before any adapter is set.
	 */
	private View headView;
	/**
	 * Beautician-header views; they stay null when the shop header is inflated instead.
	 */
	private TextView bname,bjob,blable;
	private ImageView bImageView;
	ImageLoader imageLoader;
	/**
	 * Shop-header views; they stay null when fromPro is PROJECT_FROM_BEAUTICIAN.
	 */
	private ImageView sicon;
	private TextView sname,slable;

	/**
	 * Passed unchanged to the list adapter and to the group-buy detail screen.
	 */
	private String shopGuid;//店铺ID
	private int fromPro;
	private String guid;
	private View contentView;
	private ListProjectOrderAdapter orderAdapter;
	private PullToRefreshListView pullAndLoadListView;
	private ListView listView;

	
	/**
	 * Callers pass fromPro PROJECT_FROM_BEAUTICIAN for a beautician and PROJECT_FROM_TYPE for a
	 * service type. guid is that beautician's or type's id, and shopGuid is the shop. initHeadView
	 * and obtainData must agree on fromPro, because each info task writes only into the header
	 * views its own branch inflates.
	 */
	public static ProjectOrderFragment newInstance(int from ,int fromPro,String guid,String shopGuid){
		ProjectOrderFragment fragment=new ProjectOrderFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("from", from);
		bundle.putInt("fromPro", fromPro);
		bundle.putString("shopGuid", shopGuid);
		bundle.putString("guid", guid);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing fromPro falls back to type mode, which both initHeadView and obtainData treat
		// as the non-beautician case.
		fromPro=getArguments().getInt("fromPro", ProjectOrderActivity.PROJECT_FROM_TYPE);
		guid=getArguments().getString("guid");
		shopGuid=getArguments().getString("shopGuid");
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent and attached only later, through setContentView in
		// onActivityCreated; this method itself returns the superclass view.
		contentView = inflater.inflate(R.layout.fragment_list, null);
		pullAndLoadListView=(PullToRefreshListView) contentView.findViewById(R.id.list);
		pullAndLoadListView.setOnRefreshListener(this);
		initHeadView();
		listView=pullAndLoadListView.getRefreshableView();
		// Added here, before obtainData sets the adapter, because older Android versions reject
		// addHeaderView after setAdapter.
		listView.addHeaderView(headView);
		
		listView.setSelector(R.drawable.item_click_bg);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// parent.getAdapter() is the header-wrapping adapter, so position counts the
				// header row too; a tap on the header yields a null item, which the check below
				// skips.
				ProjectOrder order=(ProjectOrder)parent.getAdapter().getItem(position);
				if(order!=null){
					// Only name, value, remark, image URL and Guid are carried over to the detail
					// screen.
					Groupbuy groupbuy=new Groupbuy();
					groupbuy.Projectname=order.Projectname;
					groupbuy.Value=order.Value;
					groupbuy.Project_remark=order.Project_remark;
					groupbuy.image_url=order.image_url;
					groupbuy.Guid=order.Guid;
					GroupBuyDetailAvtivity.toGroupBuy(getActivity(),from,groupbuy,shopGuid);
				}
			}
		});

		return super.onCreateView(inflater, container, savedInstanceState);
	}
	/**
	 * Writes into the beautician header, so it must run only when fromPro is
	 * PROJECT_FROM_BEAUTICIAN. Otherwise bImageView and the text views are still null.
	 */
	private void showBinfo(Beautician beautician){
		 imageLoader.displayImage(beautician.getIconUrl(), bImageView , BeautyConstants.getDisplayImageOptions());
	     bname.setText(beautician.Label);
	     bjob.setText(beautician.Name);
	     blable.setText(beautician.Label+" "+"的服务项目");
	}
	private void initHeadView() {
		if(fromPro==ProjectOrderActivity.PROJECT_FROM_BEAUTICIAN){
			headView=View.inflate(getActivity(), R.layout.gridview_project_order_beautician_header, null);
			bImageView=(ImageView) headView.findViewById(R.id.bicon);
			bname=(TextView) headView.findViewById(R.id.bname);
			bjob=(TextView) headView.findViewById(R.id.bjob);
			blable= (TextView) headView.findViewById(R.id.blable);
			
			// Hair pages (BEAUTY_HAIR) use the hc2 colour for the label background and job text;
			// every other from value uses cc2.
			switch (from) {
			case BeautyConstants.BEAUTY_HAIR:
				blable.setBackgroundResource(R.color.hc2);
				bjob.setTextColor(getResources().getColor(R.color.hc2));
				break;
			default:
				blable.setBackgroundResource(R.color.cc2);
				bjob.setTextColor(getResources().getColor(R.color.cc2));
				break;
			}
			
		}else{
			headView=View.inflate(getActivity(), R.layout.gridview_project_order_shop_header, null);
			sicon=(ImageView) headView.findViewById(R.id.gridview_project_bg);
			sname= (TextView) headView.findViewById(R.id.gridview_project_lable);
			slable=(TextView) headView.findViewById(R.id.slable);
			switch (from) {
			case BeautyConstants.BEAUTY_HAIR:
				slable.setBackgroundResource(R.color.hc2);
				break;
			default:
				slable.setBackgroundResource(R.color.cc2);
				break;
			}
			
		}
		
	}
	
	/**
	 * Shop-header counterpart of showBinfo. sicon, sname and slable are set only when fromPro is
	 * not PROJECT_FROM_BEAUTICIAN. nopic is shown while loading and on error.
	 */
	private void showSinfo(AdvisoryInformation information){
		Picasso.with(getActivity()).load(information.getImageUrl()).placeholder(R.drawable.nopic).error(R.drawable.nopic).into(this.sicon);
		sname.setText(information.Typename);
		slable.setText(information.Typename+" "+"的服务项目");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		obtainData();
	}

	private void obtainData() {
		// PROJECT_FROM_TYPE fetches type info; any other fromPro value takes the beautician path.
		switch (fromPro) {
		case ProjectOrderActivity.PROJECT_FROM_TYPE:
			typeInfoTask();
			break;
		default:
			beauticianInfoTask();
			break;
		}
		// A fresh adapter is installed on every call, so a refresh empties the list until the new
		// list response arrives. It is set before the response callbacks, which come later, so the
		// tasks' onSuccess finds orderAdapter ready.
		orderAdapter=new ListProjectOrderAdapter(getActivity(), from, shopGuid);
		listView.setAdapter(orderAdapter);
	}
	
	
	/**
	 * Second step of the type chain, started from typeInfoTask's onFinish. Its own onFinish stops
	 * the pull-to-refresh animation and shows the content whether the request succeeded or failed.
	 */
	private void typeTask(){
		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));//类型 ，美容，美食。婚礼等
		params.put("reqType", "GetProject_typeForTypeID");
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
				// A bad response or an empty array leaves the freshly installed adapter empty.
				if(BeautyRestClient.isGoodJson(json)){
					ArrayList<ProjectOrder> orders=new Gson().fromJson(json, ProjectOrder.getCollectionType());
					if(orders!=null&&!orders.isEmpty()){
						orderAdapter.setData(orders);
					}
				}
				
				
			}
			
		});
	}
	
	
	/**
	 * Same as typeTask but asks for GetProject_BeauticianForID with the beautician's guid. It is
	 * started from beauticianInfoTask's onFinish.
	 */
	private void beauticianTask(){
		
		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));//类型 ，美容，美食。婚礼等
		params.put("reqType", "GetProject_BeauticianForID");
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
					ArrayList<ProjectOrder> orders=new Gson().fromJson(json, ProjectOrder.getCollectionType());
					if(orders!=null&&!orders.isEmpty()){
						orderAdapter.setData(orders);
					}
				}
				
				
			}
			
		});
	}

	/**
	 * First step of the beautician chain. onFinish fires after both success and failure, so the
	 * project list is requested even when the header could not be filled.
	 */
	private void beauticianInfoTask() {
		
		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));//类型 ，美容，美食。婚礼等
		params.put("reqType", "GetBeauticianForID");
		BeautyRestClient.get(params,new AsyncHttpResponseHandler(){

			@Override
			public void onFinish() {
				super.onFinish();
				beauticianTask();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json=BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(json)){
					ArrayList<Beautician> beauticians=new Gson().fromJson(json, Beautician.getCollectionType());
					
					if(beauticians!=null&&!beauticians.isEmpty()){
						// Only the first beautician returned fills the header; any further entries
						// are ignored.
						Beautician beautician = beauticians.get(0);
						showBinfo(beautician);
					}
				}
				
				
			}
			
		});
		
		
	}

	/**
	 * First step of the type chain, mirroring beauticianInfoTask. The first AdvisoryInformation
	 * returned fills the shop header, and onFinish moves on to typeTask whatever the outcome.
	 */
	private void typeInfoTask() {

		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));//类型 ，美容，美食。婚礼等
		params.put("reqType", "GetUserTypeForId");
		BeautyRestClient.get(params,new AsyncHttpResponseHandler(){

			@Override
			public void onFinish() {
				super.onFinish();
				typeTask();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json=BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(json)){
					ArrayList<AdvisoryInformation> projects=new Gson().fromJson(json, AdvisoryInformation.getCollectionType());
					
					if(projects!=null&&!projects.isEmpty()){
						 AdvisoryInformation information = projects.get(0);
						 showSinfo(information);

					}
				}
				
				
			}
			
		});
		
		
	}
	/**
	 * Reruns the whole chain, so the header is fetched again and the project adapter is replaced.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		obtainData();
	}

	
}
