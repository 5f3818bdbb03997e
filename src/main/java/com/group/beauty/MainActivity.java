/*
 * Hosts the home screen inside a left menu drawer that carries both the content layout and a menu
 * view. Each menu item swaps the fragment in the container and restyles the title bar for its
 * section. onCreate also starts Baidu location tracking, with each fix copied into the shared
 * BeautyApplication.location. It registers a receiver for the SDK's key and network broadcasts,
 * and onDestroy releases both the receiver and the location client. In the title bar, the back
 * button toggles the drawer and the right button opens the map section.
 */
package com.group.beauty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garreza.fragment.BeautyMapFragment;
import com.garreza.fragment.HomeFragment;
import com.garreza.fragment.LoginFragment;
import com.garreza.fragment.SetFragment;
import com.garreza.util.BeautyConstants;
import com.garreza.widget.ActionBarTitle;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MainActivity extends BeautyFragmentActivity implements View.OnClickListener {

    private MenuDrawer mDrawer;
    private ActionBarTitle title;
    private LinearLayout cosmetology;
    private LinearLayout hair;
    private LinearLayout lbs;
    private LinearLayout login;
    private LinearLayout set;

    private SDKReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawer is attached before any view lookup, and the content layout is set on the
        // drawer rather than the activity, so activity_main sits inside the drawer's content area.
        mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
        mDrawer.setContentView(R.layout.activity_main);
        mDrawer.setMenuView(R.layout.menu_scrollview);

        /***
         * 初始化定位sdk
         */
        mLocationClient = new LocationClient(getApplicationContext());
        // myListener is a field initialised at its declaration further down, so it already exists
        // when registered here in onCreate.
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Fixes come back in the bd09ll coordinate type and are stored unchanged by the listener.
        option.setCoorType("bd09ll");
        // The span is in milliseconds: 10000 asks for a new fix about every 10 seconds while the
        // client runs.
        option.setScanSpan(10000);
        mLocationClient.setLocOption(option);
        // The request is made once before start and once after it, and each return code is only
        // printed to standard output.
        int codeBeforeStart = mLocationClient.requestLocation();
        System.out.println("定位的返回码上面：" + codeBeforeStart);
        System.out.println("定位的返回码上面：" + codeBeforeStart);
        // Fixes are delivered to myListener from here until onDestroy calls stop.
        mLocationClient.start();
        int codeAfterStart = mLocationClient.requestLocation();
        System.out.println("定位的返回码下面：" + codeAfterStart);
        System.out.println("定位的返回码下面：" + codeAfterStart);
        System.out.println("定位的返回码：" + codeAfterStart);
        System.out.println("定位的返回码：" + codeAfterStart);
        System.out.println("定位的返回码：" + codeAfterStart);
        System.out.println("定位的返回码：" + codeAfterStart);

        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // These action strings must match the ones compared in SDKReceiver.onReceive.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        registerReceiver(mReceiver, iFilter);

        // This must come after the drawer has its content layout, since ActionBarTitle looks up
        // its views by id.
        title = new ActionBarTitle(this);
        title.getBack().setBackgroundResource(R.drawable.actionbar_menu_click);
        title.getTitle().setVisibility(View.GONE);
        title.getTitleIcon().setVisibility(View.VISIBLE);
        title.getTitleIcon().setImageResource(R.drawable.title_01);
        title.getRight().setVisibility(View.VISIBLE);
        // Replaces the listener ActionBarTitle installed, so back toggles the drawer instead of
        // finishing the activity.
        title.getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.toggleMenu();
            }
        });
        // Gives the same bar colour and map fragment as the lbs menu item, but leaves the drawer
        // as it is.
        title.getRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.getBar().setBackgroundResource(R.color.lc1);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, BeautyMapFragment.newInstance(BeautyConstants.BEAUTY_LBS)).commit();
            }
        });

        // All five menu items share this activity's onClick.
        cosmetology = (LinearLayout) findViewById(R.id.cosmetology);
        cosmetology.setOnClickListener(this);
        hair = (LinearLayout) findViewById(R.id.hair);
        hair.setOnClickListener(this);
        lbs = (LinearLayout) findViewById(R.id.lbs);
        lbs.setOnClickListener(this);
        login = (LinearLayout) findViewById(R.id.login);
        login.setOnClickListener(this);
        set = (LinearLayout) findViewById(R.id.set);
        set.setOnClickListener(this);

        // The beauty section is shown at start without changing the bar colour set by the layout.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, HomeFragment.newInstance(BeautyConstants.BEAUTY_COSMETOLOGY)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Each item sets the bar look and replaces the fragment with its own section.
        switch (v.getId()) {
            case R.id.cosmetology:
                title.getBar().setBackgroundResource(R.color.cc1);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, HomeFragment.newInstance(BeautyConstants.BEAUTY_COSMETOLOGY)).commit();
                break;
            case R.id.hair:
                title.getBar().setBackgroundResource(R.color.hc1);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, HomeFragment.newInstance(BeautyConstants.BEAUTY_HAIR)).commit();
                break;
            case R.id.lbs:
                title.getBar().setBackgroundResource(R.color.lc1);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, BeautyMapFragment.newInstance(BeautyConstants.BEAUTY_LBS)).commit();
                break;
            case R.id.login:
                // Login and set use drawables instead of plain colours for the bar background.
                title.getBar().setBackgroundResource(R.drawable.bgusertitle);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, LoginFragment.newInstance(BeautyConstants.BEAUTY_LOGIN)).commit();
                break;
            case R.id.set:
                // Only the set item changes the back button's look, and no other case restores it,
                // so icon_left stays after leaving settings.
                title.getBack().setBackgroundResource(R.drawable.icon_left);
                title.getBar().setBackgroundResource(R.drawable.buttonbg_gray);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, SetFragment.newInstance(BeautyConstants.BEAUTY_SHEZHI)).commit();
                break;
            // Any other id swaps in the beauty home fragment but leaves the bar's look unchanged.
            default:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, HomeFragment.newInstance(BeautyConstants.BEAUTY_COSMETOLOGY)).commit();
                break;
        }
        // Runs after every case, so any menu choice closes the drawer.
        mDrawer.closeMenu();
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                // Key check failures are logged under this activity's class name.
                Log.i(getLocalClassName(), "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("network error")) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消监听 SDK 广播
        unregisterReceiver(mReceiver);
        // Stops the periodic fixes started in onCreate so the listener stops writing the shared
        // location once the activity is gone.
        mLocationClient.stop();
    }


    /***
     * 定位
     */
    public LocationClient mLocationClient = null;
    /**
     * Created with the activity, before onCreate registers it with the client.
     */
    public BDLocationListener myListener = new MyLocationListener();

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, so the shared location keeps its previous coordinates.
            if (location != null) {
                // Latitude and longitude are written as two separate field assignments into the
                // object created in BeautyApplication.onCreate, which runs before any activity.
                BeautyApplication.location.lat = location.getLatitude();
                BeautyApplication.location.lng = location.getLongitude();
                Log.i("BeautyRestClient", "lat:" + location.getLatitude());
                Log.i("BeautyRestClient", "lng:" + location.getLongitude());
            }
        }
    }
}
