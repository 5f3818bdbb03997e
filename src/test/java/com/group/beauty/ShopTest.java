/*
 * Opens ShopActivity for a shop guid and name and walks its tabs through the FragmentTabHost:
 * detail, beauticians, group buys, map and the user's bookings. Each tab is read only after its
 * list has rows. Each row click is checked by the intent it starts, which follow then launches as
 * the next activity. The shop, tab and icon helpers are also used by OrderTest and MapTest.
 */
package com.group.beauty;

import static com.group.beauty.TestSupport.click;
import static com.group.beauty.TestSupport.content;
import static com.group.beauty.TestSupport.follow;
import static com.group.beauty.TestSupport.list;
import static com.group.beauty.TestSupport.rows;
import static com.group.beauty.TestSupport.text;
import static com.group.beauty.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.garreza.model.Groupbuy;
import com.garreza.model.ShopDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop's five tabs, the project lists they open and the group-buy detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Default shop guid; OrderTest imports it to book and send messages at the same shop.
     */
    static final String SHOP = "5a000000-0000-4000-8000-000000000001";

    static ShopActivity shop(int from) {
        return shop(from, SHOP, "丽人美容会所");
    }

    /**
     * guid selects the shop the backend answers for and shopName its title. from is passed through
     * unchanged: 0 for beauty and 1 for hair in these tests.
     */
    static ShopActivity shop(int from, String guid, String name) {
        Intent intent = new Intent();
        intent.putExtra("guid", guid);
        intent.putExtra("shopName", name);
        intent.putExtra("from", from);
        return TestSupport.launch(ShopActivity.class, intent);
    }

    /** Picks the tab (Robolectric stands in for the tab widget) and gives its view once its list has rows. */
    static View tab(ShopActivity activity, String tag, int listId) {
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // content runs the looper so the tab switch commits its fragment before the lookup by tag.
        content(activity);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        waitFor(() -> rows(fragment.getView(), listId) > 0);
        return fragment.getView();
    }

    static int icon(ImageView view) {
        // The shadow records which drawable resource made the image, so markers and status icons
        // are compared by resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsContactRowsBannerAndServiceTypesThatOpenTheirProjects() {
        ShopActivity activity = shop(0);
        // The service-type grid is the list awaited before the contact rows and banner are read.
        View view = tab(activity, ShopActivity.TAB_DETAIL, R.id.fullGridView);
        // Three contact rows; the second holds the phone label and number.
        assertEquals(3, rows(view, R.id.fullListView));
        ShopDetail phone = (ShopDetail) list(view, R.id.fullListView).getAdapter().getItem(1);
        assertEquals("电话", phone.getLable());
        assertEquals("010-64210001", phone.getContent());
        assertEquals(3, ((ViewPager) view.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, rows(view, R.id.fullGridView));

        click(view, R.id.fullGridView, 0);
        // peek leaves the intent queued so follow can take it and launch it next.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(ProjectOrderActivity.PROJECT_FROM_TYPE, intent.getIntExtra("fromPro", -1));
        View types = content(follow(activity, ProjectOrderActivity.class)).getView();
        waitFor(() -> rows(types, R.id.list) > 0);
        // The types screen heads its list with the tapped type's name.
        assertEquals("面部护理 的服务项目", text(types, R.id.slable));
        assertEquals(2, rows(types, R.id.list));
    }

    @Test
    public void aBeauticiansProjectRowOpensItsDetailAndItsButtonTheOrderScreen() {
        ShopActivity shop = shop(0);
        View beauticians = tab(shop, ShopActivity.TAB_BEAUTICIAN, R.id.list);
        assertEquals(3, rows(beauticians, R.id.list));
        click(beauticians, R.id.list, 0);
        ProjectOrderActivity activity = follow(shop, ProjectOrderActivity.class);
        View view = content(activity).getView();
        waitFor(() -> rows(view, R.id.list) > 0);
        assertEquals("王丽", text(view, R.id.bname));
        assertEquals("高级美容师", text(view, R.id.bjob));
        assertEquals(2, rows(view, R.id.list));

        ListView list = (ListView) list(view, R.id.list);
        // Tapping a row opens the project detail, with the project passed as a Groupbuy
        // parcelable.
        click(view, R.id.list, 1);
        Groupbuy project = shadowOf(activity).getNextStartedActivity().getParcelableExtra("groupbuy");
        assertEquals("美白嫩肤护理", project.Projectname);
        // The row is built again from the adapter to reach its price and order button.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("198.00", text(row, R.id.price));
        row.findViewById(R.id.btnOrder).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order button sends ORDER_OTHER with the project and shop guids, the same extras as
        // OrderTest's order helper.
        assertEquals(OrderDetailActivity.ORDER_OTHER, order.getIntExtra("fromPro", -1));
        assertEquals("9f000000-0000-4000-8000-000000000001", order.getStringExtra("guid"));
        assertEquals(SHOP, order.getStringExtra("shopGuid"));
    }

    @Test
    public void groupBuysOpenTheirDetailWhoseGroupRowHidesForZero() {
        ShopActivity activity = shop(0);
        View view = tab(activity, ShopActivity.TAB_GROUPBUY, R.id.list);
        assertEquals(3, rows(view, R.id.list));
        click(view, R.id.list, 0);
        GroupBuyDetailAvtivity detail = follow(activity, GroupBuyDetailAvtivity.class);
        View page = content(detail).getView();
        assertEquals("美白嫩肤体验", text(page, R.id.name));
        assertEquals("198.00", text(page, R.id.price_cost));
        assertEquals("99.00", text(page, R.id.price_group));
        // The first group buy shows its group row; the second, with a zero group figure, hides it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.groupLayout).getVisibility());
        page.findViewById(R.id.button).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        // Booking from a group buy marks the order ORDER_GROUP instead of ORDER_OTHER.
        assertEquals(OrderDetailActivity.ORDER_GROUP, order.getIntExtra("fromPro", -1));
        assertEquals(SHOP, order.getStringExtra("shopGuid"));

        click(view, R.id.list, 1);
        View zero = content(follow(activity, GroupBuyDetailAvtivity.class)).getView();
        assertEquals(View.GONE, zero.findViewById(R.id.groupLayout).getVisibility());

        // a price with cents keeps two decimals, in the row and on the detail
        ListView list = (ListView) list(view, R.id.list);
        // getView with position 2 builds the third row directly, so its price is read without
        // scrolling.
        assertEquals("68.85", text(list.getAdapter().getView(2, null, list), R.id.price_group));
        click(view, R.id.list, 2);
        assertEquals("68.85", text(content(follow(activity, GroupBuyDetailAvtivity.class)).getView(), R.id.price_group));
    }

    @Test
    public void mapShowsTheShopsMarkerAndMineItsBookingsWithStatusIcons() {
        ShopActivity activity = shop(0);
        View map = tab(activity, ShopActivity.TAB_MAP, R.id.fullListView);
        assertEquals(3, rows(map, R.id.fullListView));
        Fragment mapFragment = activity.getSupportFragmentManager().findFragmentByTag(ShopActivity.TAB_MAP)
                .getChildFragmentManager().findFragmentByTag("map_fragment");
        ViewGroup markers = (ViewGroup) ((ViewGroup) mapFragment.getView()).getChildAt(0);
        // The shop map holds a single marker with the plain icon_gcoding image rather than a
        // numbered one.
        assertEquals(1, markers.getChildCount());
        assertEquals(R.drawable.icon_gcoding, icon((ImageView) markers.getChildAt(0)));

        View mine = tab(activity, ShopActivity.TAB_MINE, R.id.listOrder);
        ListView orders = (ListView) list(mine, R.id.listOrder);
        // Rows are built from the adapter so each status icon can be read: orderstatus2 for the
        // first order, orderstatus1 for the second.
        View passed = orders.getAdapter().getView(0, null, orders);
        assertEquals("2024-06-08 10:00", text(passed, R.id.proTime));
        assertEquals(R.drawable.orderstatus2, icon((ImageView) passed.findViewById(R.id.proStatus)));
        View waiting = orders.getAdapter().getView(1, null, orders);
        assertEquals(R.drawable.orderstatus1, icon((ImageView) waiting.findViewById(R.id.proStatus)));
    }
}
