package com.free.creative.mods.for_.minecraft.pe;

import android.app.Application;

import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the database helper and the image loader before any activity or receiver runs.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity runs, since getHelper returns null until this call.
        HelperFactory.setHelper(getApplicationContext());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    public void onTerminate() {
        // Released in the reverse order of onCreate, before the framework's own teardown.
        HelperFactory.releaseHelper();
        ImageLoader.getInstance().destroy();
        super.onTerminate();
    }
}
