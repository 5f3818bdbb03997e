package com.garreza.util;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

public class BeautyRestClient {
	
	public static final String LOG_TAG = "BeautyRestClient";
	
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	Log.i(LOG_TAG, AsyncHttpClient.getUrlWithQueryString(true, BeautyConstants.DOMAIN_API, params));
        client.get(BeautyConstants.DOMAIN_API, params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return BeautyConstants.DOMAIN_API + relativeUrl;
    }

    public static boolean isGoodJson(String json) {
        return json != null && ((json.startsWith("{") && json.endsWith("}")) || (json.startsWith("[") && json.endsWith("]")));
    }
    
	public static String getResponseString(byte[] stringBytes, String charset) {
		try {
			String ret = stringBytes == null ? null : new String(stringBytes,
					charset);
			return ret;
		} catch (UnsupportedEncodingException e) {
			Log.e(LOG_TAG, "Encoding response into string failed", e);
			return null;
		}
	}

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
