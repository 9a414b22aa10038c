/*
 * Configuration screen for one app widget, identified by the widget id in the launching intent. It
 * loads the time format, temperature unit, text color and update interval from PreferHelper and
 * highlights the matching option tiles with the enable and disable color resources. A single click
 * listener updates the highlights and the pending field for each tile, while the color tile opens
 * a picker whose result comes back through onColorSelected. Done saves all four values, redraws
 * the widget, returns RESULT_OK with the widget id, starts location through WeatherSyncManager and
 * finishes.
 */
package kr.co.braretro.technology.clock.widget.free.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.kobakei.ratethisapp.RateThisApp;

import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.data.WeatherSyncManager;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;

public class WeatherWidgetConfigure extends AppCompatActivity implements ColorPickerDialogListener, AdFragment.OnAdFragmentListener {
    private static final String TAG = "WeatherWidgetConfigure";
    /**
     * Id passed to the color picker; onColorSelected ignores it, because only one picker is opened
     * here.
     */
    private static final int DIALOG_ID = 0;


    /**
     * Stays invalid when the intent has no widget id extra, and setupUI then closes the activity.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * These defaults are replaced in setupUI by the values stored in PreferHelper.
     */
    int mTemperatureUnit = PreferHelper.TEMPERATURE_FMT_FAHRENHEIT;
    int mTimeFormat = PreferHelper.TIME_FORMAT_12;
    int mTextColor = Color.WHITE;
    int mUpdateTime = 0; //0:10, 1:20, 2:40, 3:60
    /**
     * Set to this activity in onCreate and passed to save as the context for the widget update.
     */
    Context mContext;

    WeatherSyncManager mWeatherSyncManager;

    private LinearLayout mainLayout;
    private RelativeLayout splashLayout;

    RelativeLayout btn_hour_12;
    RelativeLayout btn_hour_24;
    RelativeLayout btn_temp_f;
    RelativeLayout btn_temp_c;
    RelativeLayout btn_default_color;
    RelativeLayout btn_select_color;
    RelativeLayout btn_10min;
    RelativeLayout btn_20min;
    RelativeLayout btn_40min;
    RelativeLayout btn_hour;
    RelativeLayout btn_done;

    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout bottomLayout;

    /**
     * Dims the system bars, hides the action bar and shows the splash layout in place of the main
     * layout; showLayout reverses each step.
     */
    public void hideLayout(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        getSupportActionBar().hide();

        mainLayout.setVisibility(View.INVISIBLE);
        splashLayout.setVisibility(View.VISIBLE);
    }

    public void showLayout(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Zero clears the low-profile flag set by hideLayout.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        getSupportActionBar().show();
        splashLayout.setVisibility(View.INVISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mContext = this;

        mWeatherSyncManager = WeatherSyncManager.getInstance();

        // Set first so that leaving without Done reports a cancelled configuration to the widget
        // host; save replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.weather_widget_configure);
        // Null-checked here because getSupportActionBar can return null.
        hideActionBar();
        setupUI();
    }

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Needs setContentView to have run, because every view here is found in the inflated layout;
     * the widget id is read after the listeners are attached.
     */
    public void setupUI() {
        mainLayout = findViewById(R.id.mainLayout);
        splashLayout = findViewById(R.id.splashLayout);


        btn_hour_12 = findViewById(R.id.btn_hour_12);
        btn_hour_12.setOnClickListener(mOnClickListener);

        btn_hour_24 = findViewById(R.id.btn_hour_24);
        btn_hour_24.setOnClickListener(mOnClickListener);

        btn_temp_f = findViewById(R.id.btn_temp_f);
        btn_temp_f.setOnClickListener(mOnClickListener);

        btn_temp_c = findViewById(R.id.btn_temp_c);
        btn_temp_c.setOnClickListener(mOnClickListener);

        btn_default_color = findViewById(R.id.btn_default_color);
        btn_default_color.setOnClickListener(mOnClickListener);

        btn_select_color = findViewById(R.id.btn_select_color);
        btn_select_color.setOnClickListener(mOnClickListener);

        btn_10min = findViewById(R.id.btn_10min);
        btn_10min.setOnClickListener(mOnClickListener);

        btn_20min = findViewById(R.id.btn_20min);
        btn_20min.setOnClickListener(mOnClickListener);

        btn_40min = findViewById(R.id.btn_40min);
        btn_40min.setOnClickListener(mOnClickListener);

        btn_hour = findViewById(R.id.btn_hour);
        btn_hour.setOnClickListener(mOnClickListener);

        btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(mOnClickListener);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras returns null when the intent carries no extras, in which case the id stays
        // invalid.
        if(extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // finish only requests that the activity close, so the setup below still runs on this
        // call.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        mTimeFormat = PreferHelper.getTimeFormat(this);
        mTemperatureUnit = PreferHelper.getTemperatureUnit(this);
        mTextColor = PreferHelper.getTextColor(this);
        mUpdateTime = PreferHelper.getUpdateTime(this);

        // Any stored value other than TIME_FORMAT_12 is shown as 24-hour; the temperature check
        // below treats non-Fahrenheit values as Celsius in the same way.
        if (mTimeFormat == PreferHelper.TIME_FORMAT_12) {
            btn_hour_12.setBackgroundColor(getResources().getColor(R.color.enable));
            btn_hour_24.setBackgroundColor(getResources().getColor(R.color.disable));
        } else {
            btn_hour_12.setBackgroundColor(getResources().getColor(R.color.disable));
            btn_hour_24.setBackgroundColor(getResources().getColor(R.color.enable));
        }

        if (mTemperatureUnit == PreferHelper.TEMPERATURE_FMT_FAHRENHEIT) {
            btn_temp_f.setBackgroundColor(getResources().getColor(R.color.enable));
            btn_temp_c.setBackgroundColor(getResources().getColor(R.color.disable));
        } else {
            btn_temp_f.setBackgroundColor(getResources().getColor(R.color.disable));
            btn_temp_c.setBackgroundColor(getResources().getColor(R.color.enable));
        }

        // The default tile is highlighted only for exactly Color.WHITE, which is opaque; the
        // select tile always shows the current color. A translucent white from the alpha slider,
        // such as 0x80FFFFFF, leaves the default tile unhighlighted.
        if (mTextColor == Color.WHITE) {
            btn_default_color.setBackgroundColor(getResources().getColor(R.color.enable));
            btn_select_color.setBackgroundColor(mTextColor);
        } else {
            btn_default_color.setBackgroundColor(getResources().getColor(R.color.disable));
            btn_select_color.setBackgroundColor(mTextColor);
        }

        // Values outside 0 to 3 match no case, so all four interval tiles keep their layout
        // backgrounds.
        switch (mUpdateTime) {
            case 0:
                btn_10min.setBackgroundColor(getResources().getColor(R.color.enable));
                btn_20min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_40min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_hour.setBackgroundColor(getResources().getColor(R.color.disable));
                break;
            case 1:
                btn_10min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_20min.setBackgroundColor(getResources().getColor(R.color.enable));
                btn_40min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_hour.setBackgroundColor(getResources().getColor(R.color.disable));
                break;
            case 2:
                btn_10min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_20min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_40min.setBackgroundColor(getResources().getColor(R.color.enable));
                btn_hour.setBackgroundColor(getResources().getColor(R.color.disable));
                break;
            case 3:
                btn_10min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_20min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_40min.setBackgroundColor(getResources().getColor(R.color.disable));
                btn_hour.setBackgroundColor(getResources().getColor(R.color.enable));
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches on the clicked view's id. Each option case repaints its group so that only the
     * chosen tile shows the enable color, and stores the choice in a field; nothing is persisted
     * until Done.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_hour_12:
                    btn_hour_12.setBackgroundColor(getResources().getColor(R.color.enable));
                    btn_hour_24.setBackgroundColor(getResources().getColor(R.color.disable));
                    mTimeFormat = PreferHelper.TIME_FORMAT_12;
                    break;
                case R.id.btn_hour_24:
                    btn_hour_12.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_hour_24.setBackgroundColor(getResources().getColor(R.color.enable));
                    mTimeFormat = PreferHelper.TIME_FORMAT_24;
                    break;
                case R.id.btn_temp_f:
                    btn_temp_f.setBackgroundColor(getResources().getColor(R.color.enable));
                    btn_temp_c.setBackgroundColor(getResources().getColor(R.color.disable));
                    mTemperatureUnit = PreferHelper.TEMPERATURE_FMT_FAHRENHEIT;
                    break;
                case R.id.btn_temp_c:
                    btn_temp_f.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_temp_c.setBackgroundColor(getResources().getColor(R.color.enable));
                    mTemperatureUnit = PreferHelper.TEMPERATURE_FMT_CELSIUS;
                    break;
                // Paints the select tile white so that it always shows the color that will be
                // saved.
                case R.id.btn_default_color:
                    mTextColor = Color.WHITE;
                    btn_default_color.setBackgroundColor(getResources().getColor(R.color.enable));
                    btn_select_color.setBackgroundColor(Color.WHITE);
                    break;
                case R.id.btn_select_color:
                    // The default tile is dimmed before any color is chosen; if the picker is
                    // dismissed without a choice, mTextColor keeps its previous value.
                    btn_default_color.setBackgroundColor(getResources().getColor(R.color.disable));
                    // The picker opens on the current color, with presets off and an alpha slider
                    // on; the chosen color is delivered to onColorSelected.
                    ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setDialogId(DIALOG_ID)
                            .setColor(mTextColor)
                            .setShowAlphaSlider(true)
                            .show(WeatherWidgetConfigure.this);
                    break;
                case R.id.btn_10min:
                    btn_10min.setBackgroundColor(getResources().getColor(R.color.enable));
                    btn_20min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_40min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_hour.setBackgroundColor(getResources().getColor(R.color.disable));
                    mUpdateTime = 0;
                    break;
                case R.id.btn_20min:
                    btn_10min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_20min.setBackgroundColor(getResources().getColor(R.color.enable));
                    btn_40min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_hour.setBackgroundColor(getResources().getColor(R.color.disable));
                    mUpdateTime = 1;
                    break;
                case R.id.btn_40min:
                    btn_10min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_20min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_40min.setBackgroundColor(getResources().getColor(R.color.enable));
                    btn_hour.setBackgroundColor(getResources().getColor(R.color.disable));
                    mUpdateTime = 2;
                    break;
                case R.id.btn_hour:
                    btn_10min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_20min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_40min.setBackgroundColor(getResources().getColor(R.color.disable));
                    btn_hour.setBackgroundColor(getResources().getColor(R.color.enable));
                    mUpdateTime = 3;
                    break;
                case R.id.btn_done:

                    // save must run before execute, because execute calls finish and the RESULT_OK
                    // set by save has to be in place before the activity closes.
                    save(mContext, mTimeFormat, mTemperatureUnit, mTextColor, mUpdateTime);
                    execute();
                    // Closing is not immediate, so disabling the button stops a second tap from
                    // saving and starting location again.
                    btn_done.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");

        // Records this start with RateThisApp, then lets it decide whether to show its rating
        // prompt.
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }


    /**
     * Writes the four settings through PreferHelper using this activity as the context, then
     * redraws the widget held in mAppWidgetId with the same values. Last, it sets the result
     * intent carrying that widget id, as the widget configuration contract expects.
     */
    public void save(Context context, int timeFormat, int temperatureUnit, int textColor, int updateTime) {
        Log.d(TAG, "save timeFormat: "+ timeFormat+", temperatureUnit: " + temperatureUnit+ ", textColor: "+ textColor+", updateTime: " +  updateTime);
        PreferHelper.setTimeFormat(this, timeFormat);
        PreferHelper.setTemperatureUnit(this, temperatureUnit);
        PreferHelper.setTextColor(this, textColor);
        PreferHelper.setUpdateTime(this, updateTime);

        WeatherWidgetProvider.updateAppWidget(context, AppWidgetManager.getInstance(context), mAppWidgetId, timeFormat, temperatureUnit, textColor, updateTime);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
    }

    /**
     * Fetches the singleton again rather than relying on the field set in onCreate, starts
     * location, then closes the activity.
     */
    public void execute() {
        Log.d(TAG, "execute");
        mWeatherSyncManager = WeatherSyncManager.getInstance();
        mWeatherSyncManager.startLocation();
        finish();
    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        mTextColor = color;
        btn_select_color.setBackgroundColor(color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onAdEvent(int what, int errorCode) {
    }
}
