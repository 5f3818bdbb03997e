/*
 * Shows a shop's location as a marker on a Baidu map, with a short list of its contact details
 * below. onCreate reads the shop guid from the arguments, and onCreateView inflates the layout
 * holding the map slot and the detail list. onActivityCreated installs that layout, adds a map
 * fragment as a child into the slot, and then requests the shop's info. On success the first
 * record's coordinates become a marker using the shared icon bd. Its address, phone and mobile
 * number become three rows in a new adapter. bd is built when the fragment object is created and
 * recycled in onDestroy.
 */
package com.garreza.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.garreza.adapter.ListShopDetailAdapter;
import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyRestClient;
import com.garreza.widget.FullListView;
import com.google.gson.Gson;
import com.group.beauty.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShopMapFragment extends ProgressFragment {
	
    // 纹理
    BitmapDescriptor bd = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_gcoding);
    
    private String guid;
	
	private FullListView fullListView;
	
	private View contentView;
	
	private SupportMapFragment map;
	
	/**
	 * Create a new instance of ShopMapFragment, providing "from"
	 * as an argument.
	 */
	public static ShopMapFragment newInstance(int from) {
		ShopMapFragment f = new ShopMapFragment();

		// Supply from input as an argument.
        Bundle args = new Bundle();
        args.putInt("from", from);
        f.setArguments(args);

		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arg = getArguments();
		guid = arg.getString("guid");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		contentView = inflater.inflate(R.layout.fragment_shop_map, null);
		fullListView = (FullListView)contentView.findViewById(R.id.fullListView);
		fullListView.setSelector(R.drawable.item_click_bg);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(contentView);
		setEmptyText(getResources().getString(R.string.empty_data));
		
		initMap();
		obtainData();
	}
	
	
    /** 
     * initMap: 初始化地图
     */
	@SuppressLint("Recycle")
	private void initMap() {
        // overlook(-20) tilts the camera and zoom(11) sets the starting scale; compass and zoom
        // buttons are turned off below.
        MapStatus ms = new MapStatus.Builder().overlook(-20).zoom(11).build(); 
        //实例化配置项，配置项可以选择性以链式的方式继续添加期望配置的选项。
        BaiduMapOptions bo = new BaiduMapOptions().mapStatus(ms).
        		compassEnabled(false).zoomControlsEnabled(false);
        //实例化SupportMapFragment
        map = SupportMapFragment.newInstance(bo);
        
        // As a child fragment the map follows this fragment's lifecycle. commitAllowingStateLoss
        // lets the add go through even after state has been saved, at the cost of the transaction
        // not being restored with that state.
        getChildFragmentManager().beginTransaction().add(
				R.id.shop_map, map, "map_fragment").commitAllowingStateLoss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void obtainData() {
		shopInfoTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//释放内存
        bd.recycle();
	}
	
	private void shopInfoTask(){
		RequestParams params = new RequestParams();
		params.put("guid", guid);
		params.put("withType", String.valueOf(from));
		params.put("reqType", "GetShopInfoForID");
		BeautyRestClient.get(params, new AsyncHttpResponseHandler(){
			@Override
			public void onFinish() {
				super.onFinish();
				
				// Runs after success or failure, so the progress view is always replaced.
				setContentShown(true);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				
				String jsonString = BeautyRestClient.parseResponse(responseBody);
				if(BeautyRestClient.isGoodJson(jsonString)){
					ArrayList<ShopDetail> data = new Gson().fromJson(jsonString
							, ShopDetail.getCollectionType());
					
					if (null!=data && !data.isEmpty()) {
						// Only the first record is shown, even if the response lists more.
						ShopDetail shopDetail = data.get(0);
						
						// LatLng takes latitude first, so Pointy is used as latitude and Pointx as
						// longitude.
						LatLng pt = new LatLng(shopDetail.Pointy,shopDetail.Pointx);
				        OverlayOptions oo = new MarkerOptions()
				        	.position(pt).icon(bd).zIndex(9);
				        
				        map.getBaiduMap().addOverlay(oo);
				        
				        ArrayList<ShopDetail> details = new ArrayList<ShopDetail>();
				        // Three rows are built from the record, labelled address, phone and mobile
				        // phone; the third constructor argument is passed through as given.
				        details.add(new ShopDetail("地址", shopDetail.Address, 0));
				        details.add(new ShopDetail("电话", shopDetail.Phone, 1));
				        details.add(new ShopDetail("手机", shopDetail.Mobilephone, 3));
				        
				        // A new adapter is created on each success, replacing any adapter set
				        // earlier.
				        ListShopDetailAdapter adapter = new ListShopDetailAdapter(getActivity(), from);
				        fullListView.setAdapter(adapter);
				        adapter.setData(details);
					}
				}
			}
		});
		
	}
}
