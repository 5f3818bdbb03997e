/*
 * Shows shops near the app's stored location in one of two categories, both as numbered markers on
 * a Baidu map and as rows in a list. Two image buttons switch the category. onCreateView inflates
 * the content view, but it is installed only in onActivityCreated, which then adds the map as a
 * child fragment and sends the first request. nearTask sends the category and the coordinates, and
 * a non-empty reply redraws the markers and replaces the list rows. The eleven marker bitmaps are
 * created with each instance and recycled in onDestroy.
 */
package com.garreza.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.garreza.adapter.ListHotSearchAdapter;
import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyConstants;
import com.garreza.util.BeautyRestClient;
import com.google.gson.Gson;
import com.group.beauty.BeautyApplication;
import com.group.beauty.R;
import com.group.beauty.ShopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class BeautyMapFragment extends ProgressFragment implements View.OnClickListener {
    private View contentView;
    private SupportMapFragment map;
    private PullToRefreshListView loadMoreListView;
    private ListView listView;
    private ListHotSearchAdapter adapter;
    private ImageView mr;
    private ImageView mf;
    /**
     * Starts as cosmetology and changes only in onClick. nearTask reads it for each request, and
     * the row click reads it when a shop is opened.
     */
    private int nearFrom = BeautyConstants.BEAUTY_COSMETOLOGY;
    /**
     * bd marks the eleventh and later shops, while bd1 to bd10 mark the first ten in reply order.
     * All eleven are decoded at field initialisation for each instance.
     */
    private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.locator_00);
    private BitmapDescriptor bd1 = BitmapDescriptorFactory.fromResource(R.drawable.locator_01);
    private BitmapDescriptor bd2 = BitmapDescriptorFactory.fromResource(R.drawable.locator_02);
    private BitmapDescriptor bd3 = BitmapDescriptorFactory.fromResource(R.drawable.locator_03);
    private BitmapDescriptor bd4 = BitmapDescriptorFactory.fromResource(R.drawable.locator_04);
    private BitmapDescriptor bd5 = BitmapDescriptorFactory.fromResource(R.drawable.locator_05);
    private BitmapDescriptor bd6 = BitmapDescriptorFactory.fromResource(R.drawable.locator_06);
    private BitmapDescriptor bd7 = BitmapDescriptorFactory.fromResource(R.drawable.locator_07);
    private BitmapDescriptor bd8 = BitmapDescriptorFactory.fromResource(R.drawable.locator_08);
    private BitmapDescriptor bd9 = BitmapDescriptorFactory.fromResource(R.drawable.locator_09);
    private BitmapDescriptor bd10 = BitmapDescriptorFactory.fromResource(R.drawable.locator_10);

    public static BeautyMapFragment newInstance(int from) {
        BeautyMapFragment mapFragment = new BeautyMapFragment();
        Bundle bundle = new Bundle();
        // The category is stored in the arguments bundle under the key from, and the bundle is
        // kept when the fragment is re-created.
        bundle.putInt("from", from);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and kept in contentView; setContentView receives
        // it in onActivityCreated, while this method returns whatever the superclass builds.
        contentView = inflater.inflate(R.layout.fragment_map, null);
        mr = (ImageView) contentView.findViewById(R.id.btn_mr_search);
        mr.setOnClickListener(this);
        mf = (ImageView) contentView.findViewById(R.id.btn_mf_search);
        mf.setOnClickListener(this);
        loadMoreListView = (PullToRefreshListView) contentView.findViewById(R.id.map_list);
        // The pull-to-refresh widget wraps a plain ListView, and the selector, the click listener
        // and the adapter are all set on that inner list.
        listView = loadMoreListView.getRefreshableView();
        listView.setSelector(R.drawable.item_click_bg);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the view's own adapter rather than the adapter field. If
                // the list has header rows, that adapter is a wrapper whose positions count them.
                ShopDetail detail = (ShopDetail) parent.getAdapter().getItem(position);
                // Passes the shop's Guid and name along with the category that is selected at the
                // moment of the click.
                ShopActivity.toShopActivity(getActivity(), detail.Guid, detail.Shopname, nearFrom);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The content view is installed first so the R.id.map container exists for initMap's
        // transaction. obtainData comes last because it creates the adapter that the request's
        // reply fills.
        setContentView(contentView);
        initMap();
        obtainData();
    }

    private void initMap() {
        // Sets the camera tilt to overlook -20 at zoom level 10, with the compass and the zoom
        // buttons turned off.
        MapStatus ms = new MapStatus.Builder().overlook(-20).zoom(10).build();
        BaiduMapOptions bo = new BaiduMapOptions().mapStatus(ms).compassEnabled(false)
                .zoomControlsEnabled(false);
        map = SupportMapFragment.newInstance(bo);
        FragmentManager manager = getChildFragmentManager();
        // The map is added as a child fragment under the tag map_fragment, so it shares this
        // fragment's lifecycle.
        manager.beginTransaction().add(R.id.map, map, "map_fragment").commit();

    }

    private void initOverlay(ArrayList<ShopDetail> shopDetails) {
        // All earlier markers are removed first, so a category switch replaces the markers instead
        // of adding a second set.
        clearOverlay();
        int length = shopDetails.size();
        for (int i = 0; i < length; i++) {
            ShopDetail shopDetail = shopDetails.get(i);
            // Baidu's LatLng takes latitude and then longitude, so Pointy is used as the latitude
            // and Pointx as the longitude.
            LatLng latLng = new LatLng(shopDetail.Pointy, shopDetail.Pointx);
            // Index i picks icon bd(i+1) for i from 0 to 9, and from i = 10 on the default branch
            // uses bd. With 12 shops, shops 0 to 9 get locator_01 to locator_10 and shops 10 and
            // 11 both get locator_00. Every marker uses zIndex 9.
            switch (i) {
                case 0:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd1)
                            .zIndex(9));
                    break;

                case 1:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd2)
                            .zIndex(9));
                    break;

                case 2:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd3)
                            .zIndex(9));
                    break;

                case 3:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd4)
                            .zIndex(9));
                    break;

                case 4:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd5)
                            .zIndex(9));
                    break;

                case 5:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd6)
                            .zIndex(9));
                    break;

                case 6:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd7)
                            .zIndex(9));
                    break;
                case 7:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd8)
                            .zIndex(9));
                    break;

                case 8:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd9)
                            .zIndex(9));
                    break;

                case 9:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd10)
                            .zIndex(9));
                    break;

                default:
                    map.getBaiduMap().addOverlay(new
                            MarkerOptions()
                            .position(latLng)
                            .icon(bd)
                            .zIndex(9));
                    break;
            }
        }

    }

    private void obtainData() {
        // A new adapter is created with the inherited from value and stays empty until nearTask's
        // reply calls setData.
        adapter = new ListHotSearchAdapter(getActivity(), from);
        listView.setAdapter(adapter);
        nearTask();
    }

    public void clearOverlay() {
        // Removes every overlay on the map, not only the shop markers.
        map.getBaiduMap().clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the bitmap of each marker icon after the superclass teardown; each bitmap was
        // created once at field initialisation.
        bd.recycle();
        bd1.recycle();
        bd2.recycle();
        bd3.recycle();
        bd4.recycle();
        bd5.recycle();
        bd6.recycle();
        bd7.recycle();
        bd8.recycle();
        bd9.recycle();
        bd10.recycle();
    }

    @Override
    public void onClick(View view) {
        // Each button sets the category, shows itself with its _on background and the other button
        // without one, then sends a new request, even when it is already selected.
        switch (view.getId()) {
            case R.id.btn_mr_search:
                nearFrom = BeautyConstants.BEAUTY_COSMETOLOGY;
                mr.setBackgroundResource(R.drawable.search_btn_mr_on);
                mf.setBackgroundResource(R.drawable.search_btn_mf);
                nearTask();
                break;

            case R.id.btn_mf_search:
                nearFrom = BeautyConstants.BEAUTY_HAIR;
                mr.setBackgroundResource(R.drawable.search_btn_mr);
                mf.setBackgroundResource(R.drawable.search_btn_mf_on);
                nearTask();
                break;

            default:
                break;
        }
    }

    private void nearTask() {
        RequestParams params = new RequestParams();
        // The category goes as a string with the GetNearShopList request type. Longitude and
        // latitude are read from BeautyApplication.location at the time the request is built.
        params.put("withType", String.valueOf(nearFrom));
        params.put("reqType", "GetNearShopList");
        params.put("lng", String.valueOf(BeautyApplication.location.lng));
        params.put("lat", String.valueOf(BeautyApplication.location.lat));
        BeautyRestClient.get(params, new AsyncHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after failure alike, so the loading state ends
                // even when the request fails.
                setContentShown(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                String str = BeautyRestClient.parseResponse(responseBody);
                // A reply that fails isGoodJson, or that parses to a null or empty list, changes
                // nothing, and the markers and rows from the last accepted reply stay in place.
                if (BeautyRestClient.isGoodJson(str)) {
                    Gson gson = new Gson();
                    ArrayList<ShopDetail> shopDetails = gson.fromJson(str, ShopDetail.getCollectionType());
                    if (shopDetails != null && !shopDetails.isEmpty()) {
                        initOverlay(shopDetails);
                        adapter.setData(shopDetails);
                    }
                }
            }
        });
    }
}
