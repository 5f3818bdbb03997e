/*
 * Checks the nearby map screen that the lbs drawer item opens. It covers the list order by
 * distance, the numbered marker images inside the embedded map fragment, and the hair search
 * button that reloads both. It also checks that a location fix simulated through Robolectric's
 * location manager changes which shop comes first. The second test launches its own activity
 * because the permission and the fix must be in place before the map screen opens.
 */
package com.group.beauty;

import static com.group.beauty.TestSupport.click;
import static com.group.beauty.TestSupport.content;
import static com.group.beauty.TestSupport.list;
import static com.group.beauty.TestSupport.rows;
import static com.group.beauty.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreza.model.ShopDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nearby map and the location fixes it is centred on. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private MainActivity main;

    private Fragment nearby() {
        main = TestSupport.launch(MainActivity.class, new Intent());
        // Waits for the home list first, so the home screen's requests have answered before the
        // drawer click.
        waitFor(() -> rows(content(main).getView(), R.id.fullListView) > 0);
        main.findViewById(R.id.lbs).performClick();
        Fragment map = content(main);
        waitFor(() -> rows(map.getView(), R.id.map_list) > 0);
        return map;
    }

    private static ShopDetail shop(View view, int position) {
        return (ShopDetail) list(view, R.id.map_list).getAdapter().getItem(position);
    }

    private static ViewGroup markers(Fragment map) {
        Fragment baidu = map.getChildFragmentManager().findFragmentByTag("map_fragment");
        // The first child of the map fragment's view is the layer holding one ImageView per
        // marker, in list order.
        return (ViewGroup) ((ViewGroup) baidu.getView()).getChildAt(0);
    }

    @Test
    public void nearbyShopsAreListedNearestFirstWithNumberedMarkersAndTheHairButtonReloads() {
        Fragment map = nearby();
        View view = map.getView();
        assertEquals(11, rows(view, R.id.map_list));
        assertEquals("丽人美容会所", shop(view, 0).Shopname);
        // Distance is a numeric string, so each neighbouring pair is parsed to doubles to prove
        // the order never decreases.
        for (int i = 1; i < 11; i++) {
            assertTrue(Double.parseDouble(shop(view, i - 1).Distance) <= Double.parseDouble(shop(view, i).Distance));
        }
        ViewGroup markers = markers(map);
        assertEquals(11, markers.getChildCount());
        assertEquals(R.drawable.locator_01, ShopTest.icon((ImageView) markers.getChildAt(0)));
        assertEquals(R.drawable.locator_10, ShopTest.icon((ImageView) markers.getChildAt(9)));
        // Markers one to ten get numbered images; the eleventh falls back to the unnumbered
        // locator_00 image.
        assertEquals(R.drawable.locator_00, ShopTest.icon((ImageView) markers.getChildAt(10)));

        view.findViewById(R.id.btn_mf_search).performClick();
        // The hair search swaps eleven rows for four, so waiting for exactly four proves the
        // reload has landed.
        waitFor(() -> rows(view, R.id.map_list) == 4);
        assertEquals("型格美发沙龙", shop(view, 0).Shopname);
        assertEquals(4, markers(map).getChildCount());
        click(view, R.id.map_list, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("5a000000-0000-4000-8000-000000000021", intent.getStringExtra("guid"));
        // After the hair search, the row's intent carries the hair shop's guid and from 1.
        assertEquals(1, intent.getIntExtra("from", -1));
    }

    @Test
    public void aLocationFixMovesTheNextNearbySearch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = TestSupport.launch(MainActivity.class, new Intent());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.948718);
        fix.setLongitude(116.452066);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        // The fix arrives through the looper, so the test waits until the app-wide location holds
        // this exact latitude.
        waitFor(() -> BeautyApplication.location.lat == 39.948718);
        assertEquals(116.452066, BeautyApplication.location.lng, 0);

        waitFor(() -> rows(content(main).getView(), R.id.fullListView) > 0);
        main.findViewById(R.id.lbs).performClick();
        View view = content(main).getView();
        waitFor(() -> rows(view, R.id.map_list) > 0);
        assertEquals("清颜美肤", shop(view, 0).Shopname);
        // A shop at the fix's exact coordinates sorts first with a distance string of 0.
        assertEquals("0", shop(view, 0).Distance);
    }
}
