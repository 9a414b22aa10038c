/*
 * Drives a home- or lock-screen widget that shows a clock, the current weather and the location,
 * and starts activities when its views are tapped. Broadcasts arrive through onReceive. An update
 * action reloads the saved weather channel into the instance fields. refreshAppWidget or onUpdate
 * then builds a RemoteViews for each widget id, choosing the large or small layout, and fills its
 * time, weather, location and click views in that order. Settings changes go through the static
 * updateAppWidget, which stores preferences, reschedules the alarm and broadcasts
 * ACTION_WIDGET_UPDATE back to this provider.
 */
package kr.co.braretro.technology.clock.widget.free.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import kr.co.braretro.technology.clock.widget.free.R;
import kr.co.braretro.technology.clock.widget.free.data.Constants;
import kr.co.braretro.technology.clock.widget.free.data.ResourceManager;
import kr.co.braretro.technology.clock.widget.free.data.TimeSyncManager;
import kr.co.braretro.technology.clock.widget.free.data.WeatherSyncManager;
import kr.co.braretro.technology.clock.widget.free.model.Channel;
import kr.co.braretro.technology.clock.widget.free.model.Condition;
import kr.co.braretro.technology.clock.widget.free.model.Forecast;
import kr.co.braretro.technology.clock.widget.free.model.Item;
import kr.co.braretro.technology.clock.widget.free.model.Location;
import kr.co.braretro.technology.clock.widget.free.util.PreferHelper;
import kr.co.braretro.technology.clock.widget.free.util.TemperatureUtils;

import org.json.JSONException;

/**
 * A manifest receiver gets a new instance for each broadcast, so the instance fields start at
 * their defaults every time. Only the static mContext carries over between broadcasts.
 */
public class WeatherWidgetProvider extends AppWidgetProvider{
	
	private static final String TAG = "WeatherWidgetProvider";
	
	/**
	 * Package names tried in array order. The first one installed supplies the launch intent for
	 * taps on the clock views.
	 */
	static private final String[] CLOCK_PACKAGES = new String[] {
			"ch.bitspin.timely",
			"com.google.android.deskclock",
			"com.android.deskclock",
			"com.htc.android.worldclock",
			"com.motorola.blur.alarmclock",
			"com.sonyericsson.alarm",
			"com.sec.android.app.clockpackage"
		};
		
		/**
		 * Same scheme as CLOCK_PACKAGES, read by getDefaultWeatherIntent.
		 */
		static private final String[] WEATHER_PACKAGES = new String[] {
			"com.yahoo.mobile.client.android.weather",
			"com.weather.Weather",
			"com.accuweather.android",
			"com.aws.android",
			"com.devexpert.weather",
			"com.google.android.apps.genie.geniewidget",
			"com.android.apps.genie.geniewidget",
			"com.sec.android.widgetapp.ap.hero.kweather"
		};
	
	/**
	 * Parts of the channel saved by the last sync. They stay null until refreshWeatherData finds a
	 * stored channel.
	 */
	private Item mItem;
	private Channel mChannel;
	private Location mLocation;
	private Condition mCondition;
	private ArrayList<Forecast> mForecastArray;
	private Bitmap mWeatherIcon;
	private Bitmap mFWeatherIcon;
	
	/**
	 * Static so that the static updateAppWidget can set it. refreshWeatherData and setWeatherIcon
	 * read it, so it must be assigned before either runs.
	 */
	private static Context mContext;

	// 3200: unknown weather condition
	private int mCode = 3200;
	/**
	 * Display strings start empty, so the location view reads ", " until a channel has loaded.
	 */
	private String mCountry = "";
	private String mCity = "";
	private String mConditionString = "";
	private String mTempUnit = "";
	private String mTemperatureString = "";
	private String mUpdateDate = "";
	
	/**
	 * Written as a side effect by isLargeLayout; refreshAppWidget and onUpdate read it rather than
	 * its return value.
	 */
	public boolean mIsLargeLayout = true;
	
	private WeatherSyncManager mWeatherSyncManager;
	private TimeSyncManager mTimeSyncManager;	
	
	/**
	 * A JSONException is only printed, which leaves mChannel null, and the method then returns
	 * with every field unchanged. The three setters must run in this order: the icon depends on
	 * mCode from setWeatherCondition.
	 */
	void refreshWeatherData() {
		Log.d(TAG, "refreshWeatherData()");
		try {
			mChannel = PreferHelper.getWeatherChannel(mContext);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(mChannel == null) return;
		
		mItem = mChannel.getItem();
		mUpdateDate = mItem.getPubDate();
		mLocation = mChannel.getLocation();
		setWeatherCondition();
		setForecastCondition();
		setWeatherIcon();
	}
	
	/**
	 * Needs mItem, mLocation and mChannel set first; refreshWeatherData guarantees this.
	 */
	public void setWeatherCondition() {
		
		mCondition = mItem.getCondition();
		
		mCity = mLocation.getCity();
		mCountry = mLocation.getCountry();
		mConditionString = mCondition.getText();
		mTempUnit = mChannel.getUnits().getTemperature();
		mTemperatureString = String.valueOf(mCondition.getTemp());
		mCode = mCondition.getCode();
		
		// A code of zero or below is mapped to 3200, so setWeatherIcon falls back to the default
		// icon.
		if(mCode <= 0) mCode = 3200;
		
	}
	
	/**
	 * Only caches the singleton's forecast list; none of the view code shown reads it.
	 */
	public void setForecastCondition() {
		
		mWeatherSyncManager = WeatherSyncManager.getInstance();
		mForecastArray = mWeatherSyncManager.getForecasts();
		if(mForecastArray == null || mForecastArray.size() <= 0) return;
	}
	
	/**
	 * ResourceManager maps every other code to a drawable id.
	 */
	public void setWeatherIcon() {
		
		if(mCode == 3200) {
			mWeatherIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_condition3200);
		}else {
			mWeatherIcon = BitmapFactory.decodeResource(mContext.getResources(), ResourceManager.getIcon(mCode));
		}
	}
	
	/**
	 * Runs from onEnabled when the first instance of the widget is placed.
	 */
	public void initWidget(Context context) {
		
 		Log.d(TAG, "initWidget()");
		
		mContext = context;
	
		registerReceiver();
		
		// Default icon, kept only for this receiver instance.
		mWeatherIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condition3200);
		
		PackageManager pm = context.getPackageManager();
		// Turns on this provider component without killing the app process.
		pm.setComponentEnabledSetting(new ComponentName("kr.co.braretro.technology.clock.widget.free", "kr.co.braretro.technology.clock.widget.free.view.WeatherWidgetProvider"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * Uses the same component and the same ENABLED state as initWidget.
	 */
	public void disableWidget(Context context) {
		Log.d(TAG, "disableWidget()");
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(new ComponentName("kr.co.braretro.technology.clock.widget.free", "kr.co.braretro.technology.clock.widget.free.view.WeatherWidgetProvider"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * For each removed id, drops its stored preferences and releases the id through a host with id
	 * 0, then logs how many widgets of this provider remain.
	 */
	@Override
	public void onDeleted(Context context,int[] appWidgetIds) {
		super.onDeleted(context,appWidgetIds);
		
		Log.e(TAG, "onDeleted() appWidgetIds="+appWidgetIds);
		
		AppWidgetHost appWidgetHost = new AppWidgetHost(context, 0);
		
		for(int appWidgetId : appWidgetIds){
			
			PreferHelper.removeAppwidgetId(context, appWidgetId);
				
			appWidgetHost.deleteAppWidgetId(appWidgetId);
			Log.e(TAG, "onDeleted(), deleteAppWidgetId id is : "+appWidgetId);
		}		

		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName thisAppWidget = new ComponentName(context, WeatherWidgetProvider.class);
		int[] widgetIds = manager.getAppWidgetIds(thisAppWidget);

		if (widgetIds == null || widgetIds.length == 0) {
			Log.d(TAG, "Widget deleted, none remaining");
		} else {
			Log.d(TAG, "Widget deleted, " + widgetIds.length + " remaining.");
		}
	}
	
	/**
	 * Called once, when the first instance is added.
	 */
	@Override
	public void onEnabled(Context context){
		Log.d(TAG, "onEnabled");
		
		initWidget(context);
	}
	
	/**
	 * Called when the last instance is removed: it cancels the weather alarm, then calls
	 * disableWidget.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		
		unregisterReceiver();
		disableWidget(context);
	}
		
	/**
	 * Only fetches the two singletons; nothing is registered here.
	 */
	public void registerReceiver() {
		mWeatherSyncManager = WeatherSyncManager.getInstance();
		mTimeSyncManager = TimeSyncManager.getInstance();
		
	}
	
	/**
	 * The null check guards the alarm release.
	 */
	public void unregisterReceiver() {
		mWeatherSyncManager = WeatherSyncManager.getInstance();
		mTimeSyncManager = TimeSyncManager.getInstance();
		
		if(mTimeSyncManager != null) mTimeSyncManager.releaseWeatherUpdateAlarm();
	}

	/**
	 * super.onReceive already passes the system update action to onUpdate, so that action builds
	 * the widgets a second time below, after the data has loaded and the alarm is rescheduled.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {		
		
		super.onReceive(context, intent);
		
		mContext = context;
		
		final String action = intent.getAction();

		if(action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			
			registerReceiver();
			
			// The interval comes from preferences, so an update restores the alarm at the saved
			// period.
			int interval = PreferHelper.getUpdateTime(context);
			mTimeSyncManager = TimeSyncManager.getInstance();
			mTimeSyncManager.setWeatherUpdateAlarm(interval);
			
			refreshWeatherData();
			refreshAppWidget(context);
			
		} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DISABLED)) {
			// handled in onDisabled()
		}
		else if(action.equals(Constants.ACTION_WIDGET_UPDATE)){
			
			// Sent by the static updateAppWidget after a settings change. Reloads data and redraws
			// without touching the alarm.
			mTimeSyncManager=TimeSyncManager.getInstance();
 
			refreshWeatherData();
			refreshAppWidget(context);
			
		}
		else if(action.equals(Constants.ACTION_WIDGET_LAUNCH)){
			launchActivity(context);
		}
	}
	
	public void launchActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Redraws every widget id of this class. Each pass calls isLargeLayout first, because
	 * buildLayout reads mIsLargeLayout, which that call sets.
	 */
	public void refreshAppWidget(Context context) {
		AppWidgetManager appMgr = AppWidgetManager.getInstance(context);
	    int[] appWidgetIds = appMgr.getAppWidgetIds(new ComponentName(context, getClass()));
	    int nIdSize = appWidgetIds.length;
	    for (int i = 0; i < nIdSize; i++) {
	    	int appWidgetId = appWidgetIds[i];

	    	isLargeLayout(context, appMgr, appWidgetIds[i]);
	    	
	    	RemoteViews updateViews = buildLayout(context, appMgr, appWidgetIds[i], mIsLargeLayout);
	    	
			appMgr.updateAppWidget(appWidgetId, updateViews);
	    }
	}
	
	/**
	 * Picks weather_widget or weather_widget_small, fills it through updateAppWidget and returns
	 * it for the caller to push.
	 */
	public RemoteViews buildLayout(Context context, AppWidgetManager appWidgetManager, int appWidgetId, boolean largeLayout) {
		RemoteViews updateViews;
		if(largeLayout){
			updateViews = new RemoteViews(context.getPackageName(),R.layout.weather_widget);
		}else{
			updateViews = new RemoteViews(context.getPackageName(),R.layout.weather_widget_small);
		}
		
		updateAppWidget(context,appWidgetManager,appWidgetId,largeLayout,updateViews);
		
		return updateViews;
	}

	public void updateAppWidget(Context context,AppWidgetManager appWidgetManager,int appWidgetId,boolean largeLayout,RemoteViews updateViews) {
		
		mContext = context;
		
		// updateWeatherViews reads the stored channel when none is cached, and returns early only
		// when nothing is stored: then the temperature and condition views keep their layout
		// defaults while location is still written.
		updateDateTimeViews(context, updateViews);
		updateWeatherViews(context, updateViews);
		updateLocationViews(context, updateViews);
		updatePendingIntent(context, updateViews, appWidgetId);
	}
	
	/**
	 * The same pattern goes into both format slots, so the clock shows 12-hour time whatever the
	 * system 24-hour setting is, and am_pm shows the marker.
	 */
	public void setFormat12Hours(Context context,RemoteViews updateViews){
		updateViews.setCharSequence(R.id.time_view, "setFormat12Hour", "hh:mm");
		updateViews.setCharSequence(R.id.time_view, "setFormat24Hour", "hh:mm");
		updateViews.setCharSequence(R.id.am_pm, "setFormat12Hour", "a");
		updateViews.setCharSequence(R.id.am_pm, "setFormat24Hour", "a");
	}
	
	/**
	 * Both slots use HH:mm, and am_pm gets an empty pattern, so it shows nothing.
	 */
	public void setFormat24Hours(Context context,RemoteViews updateViews){
		updateViews.setCharSequence(R.id.time_view, "setFormat12Hour", "HH:mm");
		updateViews.setCharSequence(R.id.time_view, "setFormat24Hour", "HH:mm");
		updateViews.setCharSequence(R.id.am_pm, "setFormat12Hour", "");
		updateViews.setCharSequence(R.id.am_pm, "setFormat24Hour", "");
	}
	
	/**
	 * A stored format matching neither constant leaves the time views at their layout patterns and
	 * colours; the date colour is set in every case.
	 */
	public void updateDateTimeViews(Context context,RemoteViews updateViews){
		int textColor = PreferHelper.getTextColor(context);
		int format = PreferHelper.getTimeFormat(context);
		
		// 0: 12-hours
		// 1: 24-hours
		if(format == PreferHelper.TIME_FORMAT_12){
			setFormat12Hours(context, updateViews);
			updateViews.setTextColor(R.id.time_view, textColor);
			updateViews.setTextColor(R.id.am_pm, textColor);
		}else if(format == PreferHelper.TIME_FORMAT_24){
			setFormat24Hours(context, updateViews);
			updateViews.setTextColor(R.id.time_view, textColor);
			updateViews.setTextColor(R.id.am_pm, textColor);
		}
		
		updateViews.setTextColor(R.id.date_view, textColor);
	}
	
	/**
	 * Uses the fields as they are, so with no channel loaded it writes ", ".
	 */
	public void updateLocationViews(Context context,RemoteViews updateViews){
		int textColor = PreferHelper.getTextColor(context);
		String locationString = mCity +", " +mCountry;
		updateViews.setTextColor(R.id.location_view, textColor);
		updateViews.setTextViewText(R.id.location_view, locationString);
	}
	
	/**
	 * Reloads the stored channel when this instance has none. If nothing is stored it returns
	 * before any weather view changes.
	 */
	public void updateWeatherViews(Context context,RemoteViews updateViews){
		int textColor = PreferHelper.getTextColor(context);
		
		if(mChannel == null) refreshWeatherData();
		if(mChannel == null) return;
		
		// Reset from the raw value every time, so a suffix from an earlier call is never added
		// twice.
		mTemperatureString = String.valueOf(mCondition.getTemp());
		
		int temperatureUnit = PreferHelper.getTemperatureUnit(mContext);
		
		// The stored number is in the feed's unit (mTempUnit), which the sync asked for in the
		// chosen one; after a change of unit it is converted until the next sync: 23 "C" with
		// unit 0 reads "73°F".
		if (temperatureUnit == PreferHelper.TEMPERATURE_FMT_FAHRENHEIT){
			// Another trace: -5 "C" gives -45 / 5f + 32 = 23, shown as "23°F".
			if ("C".equals(mTempUnit)) mTemperatureString = String.valueOf(Math.round(mCondition.getTemp() * 9 / 5f + 32));
			mTemperatureString += "\u00B0F";
		}else if(temperatureUnit == PreferHelper.TEMPERATURE_FMT_CELSIUS){
			if ("F".equals(mTempUnit)) mTemperatureString = String.valueOf(Math.round(TemperatureUtils.fahrenheitToCelsius(mCondition.getTemp())));
			mTemperatureString += "\u00B0C";	
		}
		
		// A unit preference matching neither constant shows the bare number without a suffix.
		updateViews.setTextViewText(R.id.temp_view,mTemperatureString);
		updateViews.setTextColor(R.id.temp_view, textColor);
		
		// The high/low texts are cleared and the forecast frames hidden on every build, whatever
		// data is loaded.
		updateViews.setTextViewText(R.id.temp_hi_view,"");
		updateViews.setTextViewText(R.id.temp_low_view,"");
		updateViews.setViewVisibility(R.id.forecast_view, View.INVISIBLE);
		updateViews.setViewVisibility(R.id.ftemp_frame, View.INVISIBLE);
		
		updateViews.setTextViewText(R.id.condition_view, mConditionString);
		
		// Left at the layout image when no icon was decoded in this instance.
		if (mWeatherIcon != null) updateViews.setBitmap(R.id.weather_view, "setImageBitmap", mWeatherIcon);
		
		updateViews.setTextColor(R.id.condition_view, textColor);
		updateViews.setTextViewText(R.id.update_view, mUpdateDate);
		
	}
	
	/**
	 * Taps on the weather, temperature, location and date views open MainActivity. When a clock
	 * app is found, taps on the time views open that app.
	 */
	public void updatePendingIntent(Context context,RemoteViews updateViews,int appWidgetId){
		Intent defaultWeatherIntent = new Intent(context, MainActivity.class);
		defaultWeatherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Puts the intent's own URI in its data, so intents for different widgets are not treated
		// as equal.
		defaultWeatherIntent.setData(Uri.parse(defaultWeatherIntent.toUri(Intent.URI_INTENT_SCHEME)));
		// Using the widget id as request code gives each widget its own PendingIntent;
		// FLAG_UPDATE_CURRENT refreshes its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, defaultWeatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		updateViews.setOnClickPendingIntent(R.id.weather_view, pendingIntent);
		updateViews.setOnClickPendingIntent(R.id.condition_view, pendingIntent);
		updateViews.setOnClickPendingIntent(R.id.temp_view, pendingIntent);
		updateViews.setOnClickPendingIntent(R.id.location_view, pendingIntent);
		updateViews.setOnClickPendingIntent(R.id.date_view, pendingIntent);
		
		Intent defaultClockIntent = getDefaultClockIntent(context);
		
		// date_view was given the weather intent above, and this later call replaces it, so the
		// date opens the clock when one is installed.
		if (defaultClockIntent != null) {
			pendingIntent = PendingIntent.getActivity(context, 0, defaultClockIntent, 0);
			updateViews.setOnClickPendingIntent(R.id.am_pm, pendingIntent);
			updateViews.setOnClickPendingIntent(R.id.time_view, pendingIntent);
			updateViews.setOnClickPendingIntent(R.id.date_view, pendingIntent);
		}
	}

	/**
	 * Called from super.onReceive for the system update action, before onReceive has loaded data.
	 * updateWeatherViews loads the channel itself in that case.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		int nSize = appWidgetIds.length;
		for(int i=0; i<nSize; i++){
			RemoteViews updateViews;
			
			// Called for its side effect on mIsLargeLayout, which buildLayout receives next.
			isLargeLayout(context, appWidgetManager, appWidgetIds[i]);
			updateViews = buildLayout(context, appWidgetManager, appWidgetIds[i], mIsLargeLayout);
			
			appWidgetManager.updateAppWidget(appWidgetIds[i],updateViews);
		}
	}
	
	/**
	 * Entry point for settings changes: it saves the four values, reschedules the alarm with the
	 * new interval, then broadcasts ACTION_WIDGET_UPDATE so a new receiver instance redraws all
	 * widgets. The manager and id parameters are not read.
	 */
	public static void updateAppWidget(Context context,AppWidgetManager appWidgetManager,int appWidgetId,int timeFormat,int tempUnit,int textColor,int interval) {
		
		mContext = context;
		
		final TimeSyncManager timeSyncManager = TimeSyncManager.getInstance();
		
		PreferHelper.setTimeFormat(context, timeFormat);
		PreferHelper.setTemperatureUnit(context, tempUnit);
		PreferHelper.setTextColor(context, textColor);
		PreferHelper.setUpdateTime(context, interval);
		
		if(timeSyncManager != null ) timeSyncManager.setWeatherUpdateAlarm(interval);
		
		// An explicit component, so only this provider receives the broadcast.
		final Intent updateWidgetIntent = new Intent(mContext,WeatherWidgetProvider.class);
		updateWidgetIntent.setAction(Constants.ACTION_WIDGET_UPDATE);
		context.sendBroadcast(updateWidgetIntent);
	}

	/**
	 * Rebuilds one widget when the host reports new size or category options.
	 */
	@Override    
	public void onAppWidgetOptionsChanged(Context context,AppWidgetManager appWidgetManager, int appWidgetId,Bundle newOptions){    	
		mIsLargeLayout = isLargeLayout(context, appWidgetManager, appWidgetId);    	
		RemoteViews rmv = buildLayout(context, appWidgetManager, appWidgetId, mIsLargeLayout);
		appWidgetManager.updateAppWidget(appWidgetId, rmv);    }

	/**
	 * Releases below JELLY_BEAN_MR1 always get the large layout. Otherwise the host category
	 * decides: keyguard gives false, and anything else, including missing options, gives true.
	 */
	public boolean isLargeLayout(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
	 	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
	 		mIsLargeLayout = true;
	 		return mIsLargeLayout;
		}
	 	
	 	// target 0: home screen, 1: lock screen
	 	Constants widget = new Constants();
		widget.appWidgetId = appWidgetId;
		widget.target = Constants.TARGET_HOME_SCREEN;
		widget.minHeightDp = Integer.MAX_VALUE;

		Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
		if (options != null) {
			widget.minHeightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
			// For example, a widget on the lock screen reports WIDGET_CATEGORY_KEYGUARD, which
			// selects TARGET_LOCK_SCREEN and so the small layout.
			widget.target = AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD == options.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY)
					? Constants.TARGET_LOCK_SCREEN : Constants.TARGET_HOME_SCREEN;
		}

		if (widget.target == Constants.TARGET_LOCK_SCREEN) {
			mIsLargeLayout = false;
		} else {
			mIsLargeLayout = true;
		}

		return mIsLargeLayout;
	 }

	 /**
	  * Returns the launch intent of the first listed package that is installed, or null when none
	  * is. getLaunchIntentForPackage itself returns null for a package with no launcher activity,
	  * and the loop stops there in that case too.
	  */
	 public static Intent getDefaultClockIntent(Context context) {
			PackageManager pm = context.getPackageManager();
			for (String packageName : CLOCK_PACKAGES) {
				try {
					pm.getPackageInfo(packageName, 0);
					return pm.getLaunchIntentForPackage(packageName);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			return null;
		}

		/**
		 * Same search over WEATHER_PACKAGES.
		 */
		public static Intent getDefaultWeatherIntent(Context context) {
			PackageManager pm = context.getPackageManager();
			for (String packageName : WEATHER_PACKAGES) {
				try {
					pm.getPackageInfo(packageName, 0);
					return pm.getLaunchIntentForPackage(packageName);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			return null;
	}
}
