package com.renvizo.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.webkit.WebView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;

/**
 * The ad view that client's include in their apps.
 */
public class RenviZoAdView extends WebView {

	private static final String TAG = "AcmeAdsSDK";

	private static final String SDK_VERSION = "AcmeAndroid1.5";

	static final String SERVER_URL = "https://ads.acme.example/mapp";

	/**
	 * Size strings are width x height in pixels.
	 */
	public static String AD_SIZE = "320x48";
	
	public static String AD_SIZE_LEGACY = "300x50"; 

	Context context;
	
	private StringBuffer requestBody;

	private boolean testMode;

	private String hardwareId;

	private String adUnit;

	private String userAgent;

	private String deviceModel;

	private String deviceBrand;

	private String deviceManufacturer;

	private String deviceProduct;

	private String osVersion;

	private String screenSize;

	private Timer refreshTimer;

	private long refreshInterval;

	AdListener2 listener;

	private String deviceCon ;

	private AdWebViewClient webViewClient;

	private UserDemographics userInfo;

	private String appVersion;

	String packageName ;

	private String appName ;

	private String appId ;

	private String locale ;

	private String location;

	boolean adParamsSet;

	/**
	 * Always this view itself; see init.
	 */
	RenviZoAdView webView;
	
	public RenviZoAdView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public RenviZoAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public RenviZoAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private String echo(String text) {
		return text;
	}

	/**
	 * @param userInfo the userInfo to set
	 */
	private void setUserInfo(UserDemographics userInfo) {
		this.userInfo = userInfo;
	}

	// Checks whether a process of the given package is in the foreground or visible
	static boolean isPackageVisible(Context context,String packageName) {
		Log.i(TAG,"Checking if service is running");
		boolean found = false;
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
		// The list can be null, and then the package counts as not visible.
		if(runningProcesses != null) {
			for (int i = 0; i < runningProcesses.size(); i++) {
				// Only foreground or visible processes count. One process can host several
				// packages, so every entry in pkgList is checked.
				if (runningProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						|| runningProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					String[] pkgList = runningProcesses.get(i).pkgList;
					for (int j = 0; j < pkgList.length; j++) {
						if(pkgList[j].equals(packageName)){
							found = true;
						}
					}
				}
			}
		}

		Log.i(TAG,"Service was"+(found?"":" not")+" running");
		return found;
	}

	/**
	 * Build the request string with all the parameter like user info, location , device info
	 * @return the request string
	 */
	final String buildRequestBody() {

		// The one buffer is reused for every request, so it is cleared first. Each parameter
		// starts with "&", giving for example "&pazid=abc&adunit=top&reqType=app...".
		requestBody.setLength(0);

		try {
			// setAdParams must run before this, since appId and adUnit are null until then.
			requestBody.append("&pazid=" + URLEncoder.encode(appId, "UTF-8"));
			requestBody.append("&adunit=" + URLEncoder.encode(adUnit.toString(), "UTF-8"));
			if (testMode) {
				requestBody.append("&test=true");
			}
			requestBody.append("&reqType=app&sdk=" + URLEncoder.encode(SDK_VERSION, "UTF-8"));
			requestBody.append("&ua=" + URLEncoder.encode(userAgent, "UTF-8"));
			requestBody.append("&hwid=" + URLEncoder.encode(hardwareId, "UTF-8"));
			requestBody.append("&devModel=" + URLEncoder.encode(deviceModel, "UTF-8"));
			requestBody.append("&devBrand=" + URLEncoder.encode(deviceBrand, "UTF-8"));
			requestBody.append("&devVer=" + URLEncoder.encode(osVersion, "UTF-8"));
			requestBody.append("&devManu=" + URLEncoder.encode(deviceManufacturer, "UTF-8"));
			requestBody.append("&devProd=" + URLEncoder.encode(deviceProduct, "UTF-8"));
			requestBody.append("&devSize=" + URLEncoder.encode(screenSize, "UTF-8"));
			if (deviceCon != null){
				requestBody.append("&devConType=" + URLEncoder.encode(deviceCon, "UTF-8"));
			}
			requestBody.append("&appPackage=" + URLEncoder.encode(packageName, "UTF-8"));
			requestBody.append("&appName=" + URLEncoder.encode(appName, "UTF-8"));
			requestBody.append("&appVer=" + URLEncoder.encode(appVersion, "UTF-8"));
			requestBody.append("&locale=" + URLEncoder.encode(locale, "UTF-8"));
			if (location != null) {
				requestBody.append("&loc=" + URLEncoder.encode(location, "UTF-8"));
			}

			if (userInfo != null) {
				// Age and income of 0 or less mean "not given" and are left out.
				if (userInfo.getAge() > 0) {
					requestBody.append("&age=" + userInfo.getAge());
				}
				if (userInfo.getState() != null) {
					requestBody.append("&state=" + URLEncoder.encode(userInfo.getState(),
							"UTF-8"));
				}
				if (userInfo.getCity() != null) {
					requestBody.append("&city=" + URLEncoder.encode(userInfo.getCity(),"UTF-8"));
				}
				if (userInfo.getDob() != null) {
					requestBody.append("&dob=" + URLEncoder.encode(userInfo.getDob(),
							"UTF-8"));
				}
				if (userInfo.getIncome() > 0) {
					requestBody.append("&income="
							+ userInfo.getIncome());
				}
				if (userInfo.getGender() != null) {
					requestBody.append("&gender="
							+ URLEncoder.encode(userInfo.getGender(), "UTF-8"));
				}
				if (userInfo.getInterests() != null) {
					requestBody.append("&interests="
							+ URLEncoder.encode(userInfo.getInterests(), "UTF-8"));
				}
				if (userInfo.getTags() != null) {
					requestBody.append("&tags="
							+ URLEncoder.encode(userInfo.getTags(), "UTF-8"));
				}
				if (userInfo.getZip() != null) {
					requestBody.append("&zip="
							+ URLEncoder.encode(userInfo.getZip(), "UTF-8"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		return requestBody.toString();
	}

	private void init() {

		// Transparent background.
		setBackgroundColor(Color.TRANSPARENT);

		// Reset the test mode value.
		testMode = false;

		//Getting the user agent
		userAgent = this.getSettings().getUserAgentString();

		// Enable JavaScript.
		this.getSettings().setJavaScriptEnabled(true);

		//Getting Hardware identification
		hardwareId = new DeviceIdentifier(this.context).getDeviceId().toString();

		//Getting Device Model
		deviceModel = Build.MODEL;

		//Getting Device Brand
		deviceBrand = Build.BRAND;


		//Getting Device Manufacturer
		deviceManufacturer = Build.MANUFACTURER;

		//Getting Device Product
		deviceProduct = Build.PRODUCT;

		//Getting operating System Version of the device
		osVersion = Build.VERSION.RELEASE;

		//Getting Android Package Name of the Application(or the calling class)
		packageName = context.getPackageName();

		//Getting Device connectivity type
		deviceCon = getConnectionType();

		// A missing package info falls back to "NA" rather than a null version.
		try {
			//Getting Android Version of the Application(or the calling class)
			appVersion = context.getPackageManager().getPackageInfo(packageName,0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "NA";
		}

		//Getting Android App Name of the Application(or the calling class)
		Resources appR = context.getResources();
		CharSequence txt = appR.getText(appR.getIdentifier("app_name",
				"string", context.getPackageName()));
		if (txt != null) {
			appName= txt.toString();
		}

		//Getting Locale
		locale = context.getResources().getConfiguration().locale.toString();

		//Getting Location
		location = getLocation();

		// Configure Web Client
		webViewClient = new AdWebViewClient(this);

		// The view that loads the ads.
		webView = this;

		// Starts with no listener and no timer; timers are created only by requestAd,
		// startAutoRefresh or onResume.
		listener = null;

		refreshTimer = null;

		// Initialize our StringBuffer
		requestBody = new StringBuffer();

		// default refresh interval is 30 seconds.
		refreshInterval = 30000L;

	}

	/**
	 * Get the Latitude and Longitude of the current location
	 * @return Latitude and Longitude as String
	 */
	private String getLocation(){

		String latLoc = null;
		try{
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);

			// With enabledOnly set to true, only enabled providers are considered. Any failure
			// here, including a missing permission, leaves the result null, and no loc parameter
			// is sent.
			String provider = locationManager.getBestProvider(criteria, true);
			Location loc = locationManager.getLastKnownLocation(provider);

			if (loc != null) {
				// Formatted as "latitude,longitude", for example "48.85,2.35".
				latLoc = loc.getLatitude()+","+loc.getLongitude();
			}


		}catch(Exception e){

		}

		return latLoc;
	}
	private String getConnectionType(){
		String deviceCon = null;
		try{
			ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			// With no active network, info is null; the exception is swallowed and devConType is
			// omitted.
			int type = info.getType();

			int subtype = info.getSubtype();

			if (type == ConnectivityManager.TYPE_WIFI) {
				deviceCon = "wifi";
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				deviceCon="mobile-" + subtype;
			} else {
				// Types other than Wi-Fi and mobile are sent as raw numbers, for example type 9
				// subtype 0 gives "9-0".
				deviceCon = type + "-" + subtype;
			}

		}catch(Exception e){

		}

		return deviceCon;
	}

	/**
	 * Make a server request to get and then display an ad.
	 */
	void fetchAd() {

		Log.d(TAG, "getNewAd: " + "Loading New Ad");
		// Stop the ad refresh when the app is not in the foreground
		if (!isPackageVisible(this.context,packageName)) {
			stopAutoRefresh();
		} else {
			// Use the HttpUrlConnection to request the ad
			String postData = buildRequestBody();
			HttpURLConnection conn = null;
			try{
				URL serverUrl = new URL(SERVER_URL);
				conn = (HttpURLConnection) serverUrl
				.openConnection();
				// Get an output stream and writer
				conn.setDoOutput(true);
				conn.setDoInput(true);
				// This is a static setting, so it applies to every HttpURLConnection in the
				// process, not just this one.
				HttpURLConnection.setFollowRedirects(true);
				OutputStream os = new BufferedOutputStream(conn.getOutputStream());
				os.write(postData.getBytes());
				os.flush();
				os.close();

				// Get a response
				InputStream in = conn.getInputStream();

				// Transform the response to a String
				final BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;
				StringBuffer buffer = new StringBuffer();

				while ((line = reader.readLine()) != null) {
					buffer.append(line);
					// Line breaks are replaced by '\r', so a one-line reply "x" becomes "x\r",
					// length 2.
					buffer.append('\r');
				}

				reader.close();

				String response = buffer.toString();
				// Statuses of 400 and above make getInputStream throw, so they land in the
				// IOException branch; this test only separates 200 from other success or redirect
				// codes.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

					// An empty body, or a single blank line that became "\r", counts as no ad.
					if(response == null || response.length()<=1){
						response = "";
					}
					// The client is detached so its onPageFinished does not fire a second
					// onAdReceived; this method notifies the listener itself.
					webView.setWebViewClient(null);
					webView.loadDataWithBaseURL(SERVER_URL, response, "text/html", "UTF-8", null);
					
						
					if (listener != null) {
						
						if(response != null && response.length() > 1){
							listener.onAdReceived();
						}else{
							listener.onNoAdAvailable();
						}

					}

				} else {

					Log.d(TAG, "No Ads");
					webView.loadData("", "text/html","UTF-8");
					if (listener != null) {
						listener.onAdFailed();
					}

				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
				Log.d(TAG, " ERROR :: " + "MalformedURLException");

				if (listener != null) {
					listener.onAdFailed();
				}

			} catch (IOException e) {
				e.printStackTrace();
				Log.d(TAG, " ERROR :: " + "IOException");

				if (listener != null) {
					listener.onAdFailed();
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onAdFailed();
				}
			} finally {
				// Runs on every path, including after errors.
				if (conn != null) {
					conn.disconnect();
				}
			}
			
			Log.d(TAG, "Ad request sent to " + SERVER_URL);
		}
	}

	/**
	 * Set the view to test mode.
	 */
	private void enableTestMode() {

		this.testMode = true;
	}

	/**
	 * Make a request to the mobile ad server.
	 */
	private void requestAd() {

		Log.d(TAG, "Loading New Ad");

		// Only request when the app is in the foreground
		if(isPackageVisible(this.context,packageName)){
			// The error flag is reset and the client attached first, so the page callbacks report
			// on this POST only.
			webViewClient.resetError();
			webView.setWebViewClient(webViewClient);

			String body = buildRequestBody();
			Log.d(TAG, "Ad request sent to " + SERVER_URL);

			webView.postUrl(SERVER_URL, body.getBytes());

			// The timer is started only once. The first refresh waits a full interval, since an ad
			// has just been requested.
			if (refreshTimer == null && refreshInterval > 0) {
				refreshTimer = new Timer();
				refreshTimer.schedule(new AdRefreshTask(this), refreshInterval,
						refreshInterval);
			}
		}

	}

	/**
	 * Stops the periodic auto fetching of ads. Call startAutoRefresh() to
	 * resume fetching.
	 */
	public final void stopAutoRefresh() {

		if (refreshTimer != null) {
			refreshTimer.cancel();
			// A cancelled Timer cannot be reused, so the field is cleared and a new Timer is made
			// on restart.
			refreshTimer = null;
		}

	}

	/**
	 * Make ad call after Every n Sec(Refresh Interval). If set to zero No 
	 * Auto Refresh will happen.
	 * @param refreshInterval the refreshInterval to set
	 */
	public final void setRefreshInterval(long refreshInterval) {
		// The argument is in seconds. Values from 1 to 15 are raised to 15, and the result is
		// stored in milliseconds. For example 10 becomes 15000 and 60 becomes 60000. A value of 0
		// stays 0, which turns off periodic refresh.
		int timeInSec;
		timeInSec = (int) refreshInterval;
		if (timeInSec > 0 && timeInSec <= 15) {
			refreshInterval = 15;
		}
		this.refreshInterval = refreshInterval * 1000L;
	}

	/**
	 * Listeners used to monitor for changes to an ad's state, whether the ad
	 * loaded successfully an ad or failed.
	 * 
	 * @param listener the listener to set
	 */
	public final void setAdListener(AdListener2 listener) {
		this.listener = listener;

	}

	/**
	 * Refresh the ad on a timed basis even if there is no user interaction.
	 */
	public final void startAutoRefresh() {
		if (refreshTimer == null) {
			// The first fetch comes after 10 ms. With an interval of 0 there is exactly one fetch
			// and no repeat.
			if (refreshInterval > 0) {
				refreshTimer = new Timer();
				refreshTimer.schedule(new AdRefreshTask(this), 10, refreshInterval);
			}else{
				refreshTimer = new Timer();
				refreshTimer.schedule(new AdRefreshTask(this), 10);
			}

		}
	}

	final public void setAdParams(String siteId,Activity activity,String adUnit){
		Display display = activity.getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		int height = display.getHeight();
		// Sent as devSize; physical pixels, for example "720x1280".
		screenSize = width+"x"+height;

		appId = siteId;
		this.adUnit = adUnit;
		
		// Until this is set, ShowWebViewRunnable shows the view even after an error.
		adParamsSet = true;
	}
	

	@Override
	public void onPause() {
		super.onPause();
		// Stops refresh while paused; onResume rebuilds the timer because a cancelled one cannot
		// be rescheduled.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Here the first fetch waits one full interval, unlike startAutoRefresh.
		if (refreshInterval > 0 && refreshTimer == null) {
			refreshTimer = new Timer();
			refreshTimer.schedule(new AdRefreshTask(this), refreshInterval,
					refreshInterval);
		}
	}

}
