/*
 * Shows the stored weather on launch, then updates the screen from WeatherSyncManager callbacks.
 * onCreate registers this activity as listener, shows the stored channel and asks for a background
 * photo. It starts location once coarse location is granted, either at once or after the
 * permission answer. serviceSuccess redraws and asks for a new photo, serviceFailure shows a
 * toast, and onBackgroundImageUrl loads the photo with Glide. onDestroy removes the listener so
 * the manager stops calling into a finished activity.
 */
package kr.co.braretro.technology.clock.widget.free.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.data.WeatherSyncManager;
import kr.co.braretro.technology.clock.widget.free.model.Channel;
import kr.co.braretro.technology.clock.widget.free.model.Condition;
import kr.co.braretro.technology.clock.widget.free.util.GlideRequests;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;

import org.json.JSONException;

/**
 * The weather screen: the stored weather, each successful sync and a background photo of the
 * current condition. It is the sync manager's listener while it lives; the callbacks come on
 * worker threads, so the views are touched on the UI thread.
 */
public class MainActivity extends AppCompatActivity implements WeatherSyncManager.WeatherSyncListener {
    private static final String TAG = "MainActivity";
    /**
     * Request code for the location permission; onRequestPermissionsResult acts only on answers
     * that carry it.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * Set from getInstance in onCreate, then used by every callback and by onDestroy.
     */
    WeatherSyncManager mWeatherSyncManager;

    private ImageView mBackgroundView;
    private TextView mTempView;
    private TextView mConditionView;
    private TextView mLocationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mBackgroundView = findViewById(R.id.background_view);
        mTempView = findViewById(R.id.temp_view);
        mConditionView = findViewById(R.id.condition_view);
        mLocationView = findViewById(R.id.location_view);
        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingDialog(MainActivity.this).show();
            }
        });

        // The listener is set before the stored weather is shown and the photo is requested, so an
        // answer from requestWeatherBackground reaches this activity.
        mWeatherSyncManager = WeatherSyncManager.getInstance();
        mWeatherSyncManager.setListener(this);

        try {
            // A stored channel that fails to parse leaves the views as the layout has them, and a
            // later sync can still fill them.
            showWeather(PreferHelper.getWeatherChannel(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWeatherSyncManager.requestWeatherBackground();

        // The sync needs coarse location, a runtime permission since Android 6.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mWeatherSyncManager.startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }

        // The unit is asked for until the dialog's Save marks the first setup done.
        if (!PreferHelper.IsInitialSetup(this)) {
            new SettingDialog(this).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was cancelled, and the length check keeps index 0
        // in range. A denial leaves location off until the next launch asks again.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mWeatherSyncManager.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before the activity goes, so the manager keeps no reference to it and posts
        // nothing to its views.
        mWeatherSyncManager.setListener(null);
        super.onDestroy();
    }

    /**
     * Shows temperature with the channel's unit, condition and "City, Country"; nothing for null.
     */
    void showWeather(Channel channel) {
        if (channel == null) {
            return;
        }
        // Example: temp 5, unit "C", city Seoul and country Korea give "5°C" and "Seoul, Korea".
        Condition condition = channel.getItem().getCondition();
        mTempView.setText(condition.getTemp() + "\u00B0" + channel.getUnits().getTemperature());
        mConditionView.setText(condition.getText());
        mLocationView.setText(channel.getLocation().getCity() + ", " + channel.getLocation().getCountry());
    }

    @Override
    public void serviceSuccess(final Channel channel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWeather(channel);
                // A new photo is asked for after each successful sync, so the background can
                // follow the newly shown condition.
                mWeatherSyncManager.requestWeatherBackground();
            }
        });
    }

    /**
     * Only a long toast appears, and the views keep their last weather.
     */
    @Override
    public void serviceFailure(Exception exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, R.string.weather_update_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The cast holds because the app's Glide module factory builds GlideRequests for every request
     * manager. Glide then loads the URL into the background view, tied to this activity's
     * lifecycle.
     */
    @Override
    public void onBackgroundImageUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((GlideRequests) Glide.with(MainActivity.this)).load(url).into(mBackgroundView);
            }
        });
    }

    @Override
    public void onBackgroundImageFailed() {
        // The layout's plain background stays.
    }
}
