/*
 * Launches the main activity under Robolectric before each test and checks which fragment fills
 * the container after each click. The drawer items and the right-hand button each replace that
 * fragment. The home and map screens are read only after their lists have rows from the backend,
 * which TestSupport starts during the launch.
 */
package com.group.beauty;

import static com.group.beauty.TestSupport.content;
import static com.group.beauty.TestSupport.rows;
import static com.group.beauty.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.garreza.fragment.BeautyMapFragment;
import com.garreza.fragment.HomeFragment;
import com.garreza.fragment.LoginFragment;
import com.garreza.fragment.SetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Recreated by start before every test, so one test's clicks never carry into the next.
     */
    private MainActivity activity;

    @Before
    public void start() {
        activity = TestSupport.launch(MainActivity.class, new Intent());
    }

    /** The screen in the container, once its requests have answered. */
    private Fragment loaded(int listId) {
        // content runs the main looper first, so a fragment committed by the last click is already
        // in the container.
        Fragment fragment = content(activity);
        waitFor(() -> rows(fragment.getView(), listId) > 0);
        return fragment;
    }

    @Test
    public void startsWithTheDrawerAndTheBeautyHome() {
        for (int id : new int[] {R.id.cosmetology, R.id.hair, R.id.lbs, R.id.login, R.id.set}) {
            assertTrue(activity.findViewById(id) != null);
        }
        Fragment home = loaded(R.id.fullListView);
        assertTrue(home instanceof HomeFragment);
        // The first home screen is the beauty one, marked by from 0; the hair drawer item later
        // gives from 1.
        assertEquals(0, home.getArguments().getInt("from"));
        // the menu image carries its word; the button adds none over it
        assertEquals("", ((Button) activity.findViewById(R.id.back)).getText().toString());
    }

    @Test
    public void drawerItemsAndTheRightButtonSwapTheScreen() {
        // Lets the first home list finish loading before the drawer swaps the screen, so no late
        // answer reaches a replaced fragment.
        loaded(R.id.fullListView);
        activity.findViewById(R.id.hair).performClick();
        Fragment hair = loaded(R.id.fullListView);
        assertTrue(hair instanceof HomeFragment);
        assertEquals(1, hair.getArguments().getInt("from"));

        activity.findViewById(R.id.lbs).performClick();
        assertTrue(loaded(R.id.map_list) instanceof BeautyMapFragment);
        activity.findViewById(R.id.login).performClick();
        assertTrue(content(activity) instanceof LoginFragment);
        activity.findViewById(R.id.set).performClick();
        assertTrue(content(activity) instanceof SetFragment);
        activity.findViewById(R.id.right).performClick();
        assertTrue(loaded(R.id.map_list) instanceof BeautyMapFragment);
    }
}
