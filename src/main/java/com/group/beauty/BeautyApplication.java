/*
 * Process-wide application object. onCreate records itself as the instance returned by
 * getInstance, creates the shared BeautyLocation that the location listener in MainActivity writes
 * into, and starts the Baidu map SDK. getInstance returns null until onCreate has run. The image
 * loader is set up only when initImageLoader is called with a context.
 */
package com.group.beauty;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.garreza.model.BeautyLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BeautyApplication extends Application {

    private static BeautyApplication mInstance = null;

    /**
     * Public and static so any class can read the latest coordinates; it stays null until onCreate
     * runs.
     */
    public static BeautyLocation location;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        location = new BeautyLocation();

        SDKInitializer.initialize(this);
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(config);
    }

    public static BeautyApplication getInstance() {
        return mInstance;
    }
}
