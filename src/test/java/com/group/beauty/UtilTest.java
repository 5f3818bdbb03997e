/*
 * Checks helpers the app uses, each under Robolectric. One test turns past instants into phrases
 * with TimeUtils, in both milliseconds and seconds. One posts a request to a locally started
 * backend and parses the JSON it returns. Two check list adapters: typing into an order-detail row
 * updates that row's OrderDetail, and adding more news notifies the adapter's observers. The last
 * one sets up the shared ImageLoader singleton.
 */
package com.group.beauty;

import static com.group.beauty.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garreza.adapter.ListAdvisoryAdapter;
import com.garreza.adapter.ListOrderDetailAdapter;
import com.garreza.model.AdvisoryInformation;
import com.garreza.model.OrderDetail;
import com.garreza.model.ShopDetail;
import com.garreza.util.BeautyRestClient;
import com.garreza.util.TimeUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helpers the app offers its callers. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * One minute in milliseconds; the spans in the first test are built from it.
     */
    private static final long MINUTE = 60000;

    @Test
    public void timeAgoNamesEachSpanInMillisOrSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Each span pairs with the phrase at the same index in said. For example, 90000 ms is 1.5
        // minutes and gives "a minute ago", 30 * 60 minutes is 30 hours and gives "yesterday", and
        // 5 * 24 * 60 minutes gives "5 days ago".
        long[] ago = {30000, 90000, 10 * MINUTE, 60 * MINUTE, 5 * 60 * MINUTE, 30 * 60 * MINUTE, 5 * 24 * 60 * MINUTE};
        String[] said = {"just now", "a minute ago", "10 minutes ago", "an hour ago", "5 hours ago", "yesterday",
                "5 days ago"};
        for (int i = 0; i < ago.length; i++) {
            assertEquals(said[i], TimeUtils.getTimeAgo(now - ago[i], context));
            // The same instant divided by 1000 is in seconds, and the test expects the same phrase
            // for it as for milliseconds.
            assertEquals(said[i], TimeUtils.getTimeAgo((now - ago[i]) / 1000, context));
        }
        // An instant ten minutes in the future gives null, and so do zero and negative timestamps.
        assertNull(TimeUtils.getTimeAgo(now + 10 * MINUTE, context));
        assertNull(TimeUtils.getTimeAgo(0, context));
        assertNull(TimeUtils.getTimeAgo(-5, context));
    }

    @Test
    public void postIsAnsweredLikeGet() {
        TestSupport.startBackend();
        RequestParams params = new RequestParams();
        params.put("guid", "5a000000-0000-4000-8000-000000000001");
        params.put("withType", "0");
        params.put("reqType", "GetShopInfoForID");
        // The callback can only capture effectively final locals, so it writes into this
        // one-element array instead. The slot stays null until onSuccess runs.
        String[] body = new String[1];
        BeautyRestClient.post("", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                body[0] = BeautyRestClient.parseResponse(responseBody);
            }
        });
        // The post is asynchronous and onSuccess runs later, so the assertions wait until the body
        // has been stored.
        waitFor(() -> body[0] != null);
        ShopDetail[] shops = new Gson().fromJson(body[0], ShopDetail[].class);
        assertEquals(1, shops.length);
        assertEquals("丽人美容会所", shops[0].Shopname);
    }

    @Test
    public void typedTextGoesIntoTheRowsOrderDetail() {
        OrderSelectActivity activity = TestSupport.launch(OrderSelectActivity.class, new Intent());
        ArrayList<OrderDetail> details = new ArrayList<>();
        details.add(new OrderDetail("姓名", 0));
        details.add(new OrderDetail("电话", 0));
        ListOrderDetailAdapter adapter = new ListOrderDetailAdapter(activity, 0, 0);
        adapter.setData(details);
        // A null convertView makes the adapter build a new row, here for the second detail (index
        // 1).
        View row = adapter.getView(1, null, new ListView(activity));
        EditText desc = (EditText) row.findViewById(R.id.desc);
        assertEquals("请填写", desc.getHint().toString());
        // The row's EditText writes typed text straight into the OrderDetail at its position. The
        // first detail still reads "请填写", the same text as the hint, because it was never typed
        // into.
        desc.setText("13800138000");
        assertEquals("13800138000", details.get(1).getContext());
        assertEquals("请填写", details.get(0).getContext());
        // the row recycled for the first detail: its text is gone and typing reaches that detail alone
        adapter.getView(0, row, new ListView(activity));
        assertEquals("", desc.getText().toString());
        // After the recycled row is bound to position 0, typing must update only the first detail.
        // If the row still wrote into position 1, the phone number checked next would be
        // overwritten.
        desc.setText("张三");
        assertEquals("张三", details.get(0).getContext());
        assertEquals("13800138000", details.get(1).getContext());
    }

    @Test
    public void moreNewsAreShownByTheListTheyAreAddedTo() {
        ListAdvisoryAdapter adapter = new ListAdvisoryAdapter(TestSupport.launch(OrderSelectActivity.class, new Intent()), 0);
        adapter.setData(new ArrayList<AdvisoryInformation>());
        // A one-element array, so the anonymous observer can record that it was called.
        boolean[] changed = new boolean[1];
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        ArrayList<AdvisoryInformation> more = new ArrayList<>();
        more.add(new AdvisoryInformation());
        adapter.setMoreData(more);
        // This is checked right after setMoreData with no wait, so the observers must be notified
        // synchronously.
        assertTrue(changed[0]);
    }

    @Test
    public void initImageLoaderReadiesTheLoader() {
        // ImageLoader is a process-wide singleton that an earlier test may already have set up.
        // Destroying it first means the assertion that it is ready proves initImageLoader did the
        // work.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        assertFalse(ImageLoader.getInstance().isInited());
        BeautyApplication.initImageLoader(RuntimeEnvironment.getApplication());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
