/*
 * Launches screens through TestSupport and checks what the user sees once the asynchronous loads
 * finish: the home for both types, pull to refresh, keyword search with and without a header,
 * recreation, the news list and a news page with its shop row. Helpers wait on row counts or on
 * the WebView's last URL rather than on fixed delays. The expected counts, names and guids are
 * those of the test data.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garreza.model.AdvisoryInformation;
import com.garreza.model.ShopDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Home, search, the news list and a news page, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * The shop expected both behind the hot keyword's second result and on the first news page.
     */
    private static final String BEAUTY_SHOP = "5a000000-0000-4000-8000-000000000001";

    /**
     * The home counts as loaded once its news list has rows.
     */
    private View home(MainActivity activity) {
        View view = content(activity).getView();
        waitFor(() -> rows(view, R.id.fullListView) > 0);
        return view;
    }

    /**
     * Search results count as loaded once the list has rows.
     */
    private View search(SearchActivity activity) {
        View view = content(activity).getView();
        waitFor(() -> rows(view, R.id.list) > 0);
        return view;
    }

    /** The news page once its WebView has loaded the news. */
    private View page(ShopWebActivity activity) {
        View view = content(activity).getView();
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // A non-null last URL means loadUrl has been called on this WebView.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return view;
    }

    private static String shopName(View view, int position) {
        // Reads the ShopDetail behind a result row from the adapter, not from the row's views.
        return ((ShopDetail) list(view, R.id.list).getAdapter().getItem(position)).Shopname;
    }

    @Test
    public void homeShowsTopPagesKeywordsAndFiveNewsForEachType() {
        MainActivity activity = TestSupport.launch(MainActivity.class, new Intent());
        View beauty = home(activity);
        // The first load is the beauty home: three pager pages, four keywords and five news rows.
        assertEquals(3, ((ViewPager) beauty.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(4, rows(beauty, R.id.fullGridView));
        assertEquals(5, rows(beauty, R.id.fullListView));
        assertEquals("美容资讯", text(beauty, R.id.moreLable));

        // Switching to hair reloads the content; home reads the view again and waits for its rows.
        activity.findViewById(R.id.hair).performClick();
        View hair = home(activity);
        assertEquals(2, ((ViewPager) hair.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, rows(hair, R.id.fullGridView));
        AdvisoryInformation first = (AdvisoryInformation) list(hair, R.id.fullListView).getAdapter().getItem(0);
        assertEquals("今年流行的短发造型", first.Title);
        assertEquals("美发资讯", text(hair, R.id.moreLable));
    }

    @Test
    public void aPullFromTheTopReloadsTheHome() {
        MainActivity activity = TestSupport.launch(MainActivity.class, new Intent());
        View view = home(activity);
        // The test counts the reload as done once the grid holds a different adapter object.
        Adapter before = list(view, R.id.fullGridView).getAdapter();
        TestSupport.pull(view.findViewById(R.id.scrollView));
        waitFor(() -> list(view, R.id.fullGridView).getAdapter() != before);
        // After the reload the news list must again hold five rows.
        waitFor(() -> rows(view, R.id.fullListView) == 5);
    }

    @Test
    public void aTypedKeywordListsMatchingShopsWithoutTheHeaderAndSearchesAgain() {
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent());
        View home = home(main);
        // Types with a trailing x and deletes it, so the text changes twice, and the search button
        // must stay visible.
        typeAndDeleteOne(home, R.id.indexEdit, "补水x");
        home.findViewById(R.id.btnSearch).performClick();
        View view = search(follow(main, SearchActivity.class));
        assertEquals(5, rows(view, R.id.list));
        assertEquals("丽人美容会所", shopName(view, 1));
        // A typed search shows no keyword header.
        assertEquals(View.GONE, view.findViewById(R.id.infoLayout).getVisibility());
        // no Distance from the server: the distance from the user's position, as the map's
        ListView list = (ListView) list(view, R.id.list);
        // getView is called directly with no convertView, so the row is built even if the list has
        // not laid it out.
        assertEquals("349.0M", text(list.getAdapter().getView(1, null, list), R.id.distance));

        typeAndDeleteOne(view, R.id.search_edit, "祛痘x");
        view.findViewById(R.id.btnSearch).performClick();
        // The test waits on the new count, since the old results stay until the new answer
        // arrives.
        waitFor(() -> rows(view, R.id.list) == 4);
        assertEquals("花漾美容中心", shopName(view, 1));
        ((EditText) view.findViewById(R.id.search_edit)).setText("无此店");
        view.findViewById(R.id.btnSearch).performClick();
        // A keyword with no match empties the list.
        waitFor(() -> rows(view, R.id.list) == 0);
    }

    /** Types the text, deletes its last character and checks that the search button still shows. */
    private static void typeAndDeleteOne(View root, int id, String text) {
        EditText edit = (EditText) root.findViewById(id);
        edit.setText(text);
        // Deletes only the last character.
        edit.getText().delete(text.length() - 1, text.length());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnSearch).getVisibility());
    }

    @Test
    public void aSearchOpenedWithoutKeywordSearchesTheTypedTextAndEndsAPull() {
        // Launched with an empty intent, so no keyword is passed in.
        View view = content(TestSupport.launch(SearchActivity.class, new Intent())).getView();
        ((EditText) view.findViewById(R.id.search_edit)).setText("美甲");
        view.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> rows(view, R.id.list) == 2);
        View pull = view.findViewById(R.id.list);
        TestSupport.pull(pull);
        // After a pull on the result list, the list's refreshing field must be false again.
        assertFalse(ReflectionHelpers.<Boolean>getField(pull, "refreshing"));
    }

    @Test
    public void aRecreatedSearchOrNewsPageKeepsOneScreen() {
        TestSupport.startBackend();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyWord", new AdvisoryInformation())).setup();
        search(search.get());
        // Results must load again after recreate, and the container must still hold exactly one
        // child, so the fragment is not added twice.
        search(search.recreate().get());
        assertEquals(1, ((ViewGroup) search.get().findViewById(R.id.container)).getChildCount());

        ActivityController<ShopWebActivity> web = Robolectric.buildActivity(ShopWebActivity.class,
                new Intent().putExtra("guid", "1e000000-0000-4000-8000-000000000001")).setup();
        // The news page counts as loaded when its WebView has a URL and the shop name is filled;
        // the same check repeats after recreate.
        waitFor(() -> text(page(web.get()), R.id.name).length() > 0);
        web.recreate();
        waitFor(() -> text(page(web.get()), R.id.name).length() > 0);
        assertEquals(1, ((ViewGroup) web.get().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void aHotKeywordShowsItsHeaderAndItsShops() {
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent());
        View home = home(main);
        // The first hot keyword opens a search that shows its header.
        click(home, R.id.fullGridView, 0);
        SearchActivity activity = follow(main, SearchActivity.class);
        View view = search(activity);
        assertEquals(View.VISIBLE, view.findViewById(R.id.infoLayout).getVisibility());
        assertEquals("美白护理", text(view, R.id.project_name));
        assertEquals("温和提亮肤色，让肌肤透亮有光泽。", text(view, R.id.project_desc));
        assertEquals(5, rows(view, R.id.list));
        // The second result row starts the shop screen with that shop's guid and name as extras.
        click(view, R.id.list, 1);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(BEAUTY_SHOP, shop.getStringExtra("guid"));
        assertEquals("丽人美容会所", shop.getStringExtra("shopName"));
    }

    @Test
    public void moreListsTheNewsAndARowOpensItsPageWithTheShop() {
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent());
        home(main).findViewById(R.id.more).performClick();
        BeautyListActivity listActivity = follow(main, BeautyListActivity.class);
        View list = content(listActivity).getView();
        waitFor(() -> rows(list, R.id.list) > 0);
        // The news list shows seven rows.
        assertEquals(7, rows(list, R.id.list));

        click(list, R.id.list, 0);
        ShopWebActivity web = follow(listActivity, ShopWebActivity.class);
        View page = page(web);
        // The first news item's page loads its news URL and shows the shop row with that shop's
        // name.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(
                "/BeautyManage/news/1e000000-0000-4000-8000-000000000001.html"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.shopItemLayout).getVisibility());
        assertEquals("丽人美容会所", text(page, R.id.name));
        // Clicking the shop row starts an activity that carries the shop's guid.
        page.findViewById(R.id.shopItemLayout).performClick();
        assertEquals(BEAUTY_SHOP, shadowOf(web).getNextStartedActivity().getStringExtra("guid"));
    }

    @Test
    public void aPagerPageOpensItsNewsAndANewsItemWithoutShopHidesTheHeader() {
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent());
        ViewPager pager = (ViewPager) home(main).findViewById(R.id.pager);
        // Waits until the pager has created its page views before clicking inside one.
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.pager_advisory_photo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1e000000-0000-4000-8000-000000000001", intent.getStringExtra("guid"));

        // Reuses the started intent with another news guid whose page has no linked shop, so the
        // shop row is hidden.
        intent.putExtra("guid", "1e000000-0000-4000-8000-000000000006");
        View page = page(TestSupport.launch(ShopWebActivity.class, intent));
        assertEquals(View.GONE, page.findViewById(R.id.shopItemLayout).getVisibility());
    }
}
