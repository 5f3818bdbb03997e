/*
 * Shows one shop's details: a picture pager with an indicator, a list of contact rows and a grid
 * of the shop's service types. obtainData starts shopInfoTask, whose onFinish runs userTypeTask,
 * whose onFinish shows the content. The two requests therefore run one after the other, and the
 * progress state ends only after both have finished. Tapping a type opens the projects screen in
 * type mode for this shop. There is no refresh; each request runs once per onActivityCreated.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garreza.adapter.GridProjectAdapter;
import com.garreza.adapter.ListShopDetailAdapter;
import com.garreza.adapter.PagerAdvisoryAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.garreza.widget.CirclePageIndicator;
import com.garreza.widget.FullGridView;
import com.garreza.widget.FullListView;
import com.google.gson.Gson;
import com.group.beauty.ProjectOrderActivity;
import com.group.beauty.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 店记详情
 */
public class ShopDetailFragment extends ProgressFragment {
	
	/**
	 * Shop id; used in both requests and passed on as shopGuid when a type is tapped.
	 */
	private String guid;
	private View contentView;
	private ViewPager pager;
	private CirclePageIndicator pageIndicator;
	private FullListView fullListView;
	private FullGridView fullGridView;

	public static ShopDetailFragment newInstance(int from,String guid){
		ShopDetailFragment fragment=new ShopDetailFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("from", from);
		bundle.putString("guid", guid);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guid=getArguments().getString("guid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// BEAUTY_HAIR gets the purple layout. Both layouts must contain the pager, indicator,
		// fullListView and fullGridView ids, because the views looked up below are used without
		// null checks.
		switch (from) {
		case BeautyConstants.BEAUTY_HAIR:
			contentView = inflater.inflate(R.layout.fragment_shop_detail_purple, null);
			break;
		default:
			contentView = inflater.inflate(R.layout.fragment_shop_detail, null);
			break;
		}
		
	    pager = (ViewPager) contentView.findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
		fullListView=(FullListView) contentView.findViewById(R.id.fullListView);
		fullListView.setSelector(R.drawable.item_click_bg);
		fullGridView=(FullGridView) contentView.findViewById(R.id.fullGridView);
		fullGridView.setSelector(R.drawable.item_click_bg);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		obtainData();
	}

	private void obtainData(){
		 shopInfoTask();
		
		// The listener is attached before the grid has an adapter, so it can fire only after
		// userTypeTask has filled the grid.
		fullGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AdvisoryInformation information=(AdvisoryInformation) parent.getAdapter().getItem(position);
			    if(information!=null){
			    	// Opens the projects screen in type mode (PROJECT_FROM_TYPE) with the type's Guid, and
			    	// this shop's guid as shopGuid.
			    	ProjectOrderActivity.toProjectActivity(getActivity(), from, ProjectOrderActivity.PROJECT_FROM_TYPE, information.Guid, ShopDetailFragment.this.guid);
			    }
			}
		});
	}

	
	private void shopInfoTask(){
		RequestParams params = new RequestParams();
		params.put("guid", guid);//店铺的id
		params.put("withType", String.valueOf(from));//类型 ，美容，美食。婚礼等
		params.put("reqType", "GetShopInfoForID");
		BeautyRestClient.get(params,new AsyncHttpResponseHandler(){

			@Override
			public void onFinish() {
				super.onFinish();

				// Called from onFinish, so the type grid is requested whether or not the shop info
				// loaded.
				userTypeTask();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json=BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(json)){
					ArrayList<ShopDetail> shopDetails=new Gson().fromJson(json, ShopDetail.getCollectionType());
					if(shopDetails!=null&&!shopDetails.isEmpty()){
						// Only the first ShopDetail returned is shown.
						ShopDetail shopDetail = shopDetails.get(0);
						
						//---------------列表--------------------
						ArrayList<ShopDetail> shopDetailList=new ArrayList<ShopDetail>();
						// The contact list always gets these three rows, address, phone and
						// mobile, in this order, whatever the shop's fields hold.
						shopDetailList.add(new ShopDetail("地址", shopDetail.Address, 0));
						shopDetailList.add(new ShopDetail("电话", shopDetail.Phone, 1));
						shopDetailList.add(new ShopDetail("手机", shopDetail.Mobilephone, 3));
						
						ListShopDetailAdapter detailAdapter=new ListShopDetailAdapter(getActivity(), from);
						fullListView.setAdapter(detailAdapter);
						detailAdapter.setData(shopDetailList);
						
						
						//---------------轮播图-------------------------
						ArrayList<AdvisoryInformation> advisories=new ArrayList<AdvisoryInformation>();
						// Builds one page per image URL, paired with the description at the same
						// index, so image_descs needs at least as many entries as image_urls. For
						// example, a shop with two URLs gets two pages.
						for (int i = 0; i < shopDetail.image_urls.length; i++) {
						   advisories.add(new AdvisoryInformation(shopDetail.image_descs[i], shopDetail.image_urls[i]));
						}
						PagerAdvisoryAdapter pagerAdvisoryAdapter=new PagerAdvisoryAdapter(getChildFragmentManager(), advisories, from, PagerAdvisoryAdapter.PAGE_SHOP);
						pager.setAdapter(pagerAdvisoryAdapter);
						pageIndicator.setViewPager(pager);
						
					}
				}
				
				
			}
			
		});
		
		
	}
	private void userTypeTask(){
		RequestParams params = new RequestParams();
		params.put("guid", guid);//店铺的id
		params.put("withType", String.valueOf(from));//类型 ，美容，美食。婚礼等
		params.put("reqType", "GetUserTypeForShopId");
		BeautyRestClient.get(params,new AsyncHttpResponseHandler(){

			@Override
			public void onFinish() {
				super.onFinish();
				// Last step of the chain; the content is shown after both success and failure.
				setContentShown(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				String json=BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(json)){
					ArrayList<AdvisoryInformation> projects=new Gson().fromJson(json, AdvisoryInformation.getCollectionType());
					
					// An empty or bad type list leaves the grid without an adapter, so it shows
					// nothing.
					if(projects!=null&&!projects.isEmpty()){
						
						GridProjectAdapter gridProjectAdapter=new GridProjectAdapter(getActivity(), from,BeautyConstants.PROJECT_FROM_SHOP_DETAIL);
						 fullGridView.setAdapter(gridProjectAdapter);
						 gridProjectAdapter.setData(projects);
					}
				}
				
				
			}
			
		});
	}
	
	
}
