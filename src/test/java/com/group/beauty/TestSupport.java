package com.group.beauty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import backend.BackendServer;

/** Shared by the tests: the backend stand-in, a bounded looper wait and view look-ups. */
final class TestSupport {

    private static BackendServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once for the whole run, where the app's beauty.server setting points. */
    static synchronized void startBackend() {
        if (server == null) {
            try {
                server = BackendServer.start(Integer.getInteger("beauty.port", 8804));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(10);
        }
    }

    /** Runs the main looper for a while, for answers that must not change anything. */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        startBackend();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return launch(type, intent);
    }

    static Fragment content(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The list under id, also inside a pull-to-refresh wrapper. */
    static AdapterView<?> list(View root, int id) {
        View view = root.findViewById(id);
        if (view instanceof PullToRefreshBase) {
            view = ((PullToRefreshBase<?>) view).getRefreshableView();
        }
        return (AdapterView<?>) view;
    }

    /** Rows of the list under id, header rows left out. */
    static int rows(View root, int id) {
        AdapterView<?> list = list(root, id);
        if (list.getAdapter() == null) {
            return 0;
        }
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        return list.getAdapter().getCount() - headers;
    }

    /** Taps the row at position, counting header rows, as a user would. */
    static void click(View root, int id, int position) {
        AdapterView<?> list = list(root, id);
        list.performItemClick(null, position, position);
    }

    /** A downward pull from the top of the view, as a finger would make it. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 50, step[1], 0));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
