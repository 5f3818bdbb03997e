/*
 * Wraps one shared async HTTP client: get sends parameters to the API endpoint, post sends to that
 * endpoint with a path appended, and helpers turn raw response bytes into strings and check their
 * JSON shape. Every handler passed in is stored in pending together with its request handle. After
 * each pool task ends, the release runnable runs on the main looper and schedules removal of
 * finished entries, so removals run on the main thread after the request's final messages.
 */
package com.garreza.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BeautyRestClient {
	
	public static final String LOG_TAG = "BeautyRestClient";
	
    /**
     * Shared by all calls; the static block replaces its thread pool before any request can be
     * sent.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The library reaches a handler only through a weak reference while its answer waits on the
     * main looper, so an answer could be lost to the garbage collector: each handler is held here
     * until the messages of its finished request have been handled.
     */
    private static final Map<AsyncHttpResponseHandler, RequestHandle> pending = new ConcurrentHashMap<AsyncHttpResponseHandler, RequestHandle>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread after each pool task; scanning every entry lets one pass release all
     * finished requests, and the map's weakly consistent iterator tolerates puts made meanwhile.
     */
    private static final Runnable release = new Runnable() {
        @Override
        public void run() {
            for (final Map.Entry<AsyncHttpResponseHandler, RequestHandle> entry : pending.entrySet()) {
                if (entry.getValue().isFinished()) {
                    // queued behind the request's own finish message
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            pending.remove(entry.getKey());
                        }
                    });
                }
            }
        }
    };

    static {
        // Core size zero with a SynchronousQueue hands each request straight to a thread, starting
        // a new one when none is idle, and idle threads end after 60 seconds; afterExecute runs on
        // the worker thread once the request runnable returns.
        client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                main.post(release);
            }
        });
    }

    /**
     * Logs the full encoded URL, then registers the handler; calling again with the same handler
     * replaces its stored handle.
     */
    public static void get(RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	Log.i(LOG_TAG, AsyncHttpClient.getUrlWithQueryString(true, BeautyConstants.DOMAIN_API, params));
        pending.put(responseHandler, client.get(BeautyConstants.DOMAIN_API, params, responseHandler));
    }

    /**
     * The relative url is appended to DOMAIN_API with no separator added.
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        pending.put(responseHandler, client.post(getAbsoluteUrl(url), params, responseHandler));
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return BeautyConstants.DOMAIN_API + relativeUrl;
    }

    /**
     * Checks only the outer characters without parsing: "{}" and "[1]" pass, while " {}" with a
     * leading space or a lone "{" fail.
     */
    public static boolean isGoodJson(String json) {
        return json != null && ((json.startsWith("{") && json.endsWith("}")) || (json.startsWith("[") && json.endsWith("]")));
    }
    
	/**
	 * Returns null for null bytes and for an unsupported charset, the latter after logging the
	 * error.
	 */
	public static String getResponseString(byte[] stringBytes, String charset) {
		try {
			return stringBytes == null ? null : new String(stringBytes,
					charset);
		} catch (UnsupportedEncodingException e) {
			Log.e(LOG_TAG, "Encoding response into string failed", e);
			return null;
		}
	}

	/**
	 * Never returns null: null input or a failed decode gives an empty string, and a decoded body
	 * is logged before it is returned.
	 */
	public static String parseResponse(byte[] response) {
		String jsonString = "";
		if (response == null) {
			jsonString = "";
		} else {
			jsonString = getResponseString(response, "UTF-8");
			if (jsonString != null) {
				Log.i(LOG_TAG, jsonString);
			} else {
				jsonString = "";
			}
		}
		return jsonString;
	}

}
