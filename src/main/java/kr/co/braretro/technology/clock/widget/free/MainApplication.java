package kr.co.braretro.technology.clock.widget.free;

import android.app.Application;
import android.content.Context;

/**
 * The application. get() is the context that the sync managers read.
 */
public class MainApplication extends Application {
    private static MainApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context get() {
        return sInstance;
    }
}
