package com.lorrero.gallerylock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Loads the Mobiroo library from the application's files directory and shows its splash screen.
 * <p>
 * The library is verified against a stored MD5 hash before it is loaded. If the check fails
 * or the periodic check is due, a loading dialog is shown while the library is downloaded.
 */
public class MobirooActivity extends Activity {

	private static final String TAG = "MobirooActivity";
	private final String libraryClassName = "com.mobiroo.Mobiroo";
	/**
	 * Static, so a class loaded by one instance stays available to later instances in the same
	 * process. It stays null until the first successful load, and until then the notify methods do
	 * nothing.
	 */
	private static Class libraryClass = null;
	private final String hashPreferenceName = "MobiLibHash";
	private final String libraryFileName = "MobirooLibraries.apk";
	private final String libraryUrl = "http://mobile.mobiroo.com/appLibrary.aspx?";
	// Times are all in milliseconds
	private final long checkIntervalMillis = 1000L;		// How long to wait between checks for an update
	final String connectionErrorMessage = "Could not connect to remote location, please check your connection and try again later.";
	private final String saveErrorMessage = "Could not save required data to device.";

	private static final byte bannerType = 2;

	// Activity class of the host application
	static final Class folderActivityClass = FolderActivity.class;
	
	// States
	private static final int STATE_IDLE = 0;
	private static final int STATE_CHECK = 0;
	private static final int STATE_DOWNLOAD = 1;
	private static final int STATE_ERROR = 2;
	
	String statusMessage = "";
	
	private LibraryDownloadThread loadingThread;
	
	final Handler handler = new LibraryLoadHandler(this);
	boolean periodicCheck;
	boolean finishing;					// TRUE if we are finishing (exiting) this activity, i.e. closing
	
	// This activity, used as the context for views and dialogs
	MobirooActivity activity;
	
	/**
	 * Called when this activity gets called
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        finishing = false;
        activity=this;

		// First create our background so we don't just show a blank screen
		LinearLayout mHeader = new LinearLayout(activity);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		mHeader.setBackgroundColor(Color.WHITE);

		// Create an exit button
		Button exitButton = new Button(activity);
		exitButton.setText("Exit");
		exitButton.setGravity(Gravity.CENTER);
		exitButton.setOnClickListener(new CancelResultClickListener(this));
		mHeader.addView(exitButton);
		// The screen is filled before verification starts, so the user sees a white page with an
		// exit button instead of a blank window while the file is hashed.
		this.setContentView(mHeader);       

		if (verifyLibrary()) {
			// If we have the mobiroo libraries
			long currentTime = System.currentTimeMillis();
			// A missing time entry defaults to now, so the difference is near zero and the
			// periodic check is skipped. With the 1000 ms interval, any launch more than one
			// second after the stored time runs the check.
			long mobiHashTime = getSharedPreferences(hashPreferenceName, 0).getLong(hashPreferenceName + "Time", System.currentTimeMillis());
			Log.e(TAG, "TimeDifference = " + (currentTime - mobiHashTime));
			// If it has been longer then the prespecified time
			if ((currentTime - mobiHashTime) > checkIntervalMillis) {
				// Show the loading popup
		        Log.e(TAG, "Doing periodic check");
				periodicCheck = true;
				showExitScreen();
			} else {
				// Just open up the library as normal
				Log.w(TAG, "All checks passed sucessfully");
				loadLibrary();
			}
		} else {
			// No valid library downloaded yet
			Log.w(TAG, "Verification Failed, Forced Download");
			showExitScreen();
		}
    }
    
	/**
	 * Called when this activity is destroyed
	 * <p>We use this to notify Mobiroo that we are exiting the application
	 */
	protected void onDestroy() {
		super.onDestroy();

		// Tell Mobiroo our application is exiting
		if (!finishing) {
			// The close notification is sent only while not finishing, so an exit that sets the
			// flag does not report a second close.
			notifyClose(this);
		}
	}

	/**
	 * Shows a blank screen and the loading popup
	 */
	private void showExitScreen() {
		// First create our background so we don't just show a blank screen
		LinearLayout mHeader = new LinearLayout(activity);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		mHeader.setBackgroundColor(Color.WHITE);

		// Create an exit button
		Button exitButton = new Button(activity);
		exitButton.setText("Exit");
		exitButton.setGravity(Gravity.CENTER);
		// Unlike onCreate, the exit button here uses FinishClickListener, so the loading screen
		// has its own exit path.
		exitButton.setOnClickListener(new FinishClickListener(this));
		mHeader.addView(exitButton);
		this.setContentView(mHeader);       

		// Show the loading popup
       	showDialog(0);		
	}

	/**
	 * <p>If we are done then just finish, otherwise notify Mobiroo that the application is open
	 */
	protected void onRestart() {
		super.onRestart();
		// If we are done
		if (finishing) {
			finish();
		} else {
			// If we are just restarting
			notifyOpen(this);
		}
	}

    /**
     * This runs when the user leaves by their own action, such as pressing Home, and reports that
     * the app went to the background.
     */
    protected void onUserLeaveHint() {
    	super.onUserLeaveHint();
    	// If we are finishing do nothing
    	if (!finishing) {
    		// Tell Mobiroo we are tabbing out
    		notifyClose(this);
    	}
    }

    /**
     * Checks the downloaded library against the stored hash
     * 
     * @return true if the library exists and matches the stored hash
     */
    private boolean verifyLibrary() {
    	boolean result = false;
		// The library file must sit directly in the app's private files directory under this exact
		// name; loadLibrary reads it from the same path.
		File library = new File(activity.getFilesDir().toString() + "/"+libraryFileName);
		// If it exists
		if (library.exists()) {
			SharedPreferences settings = getSharedPreferences(hashPreferenceName, 0);
			// Get the stored hash
			String storedHash = settings.getString(hashPreferenceName, "None");
			// If it is not none
			if (storedHash != "None") {
				// Open the file
				FileInputStream fin;
				try {
					fin = new FileInputStream(library);
					// Get the file
					byte[] aByte = new byte[fin.available()];
					fin.read(aByte);
					// A match needs a stored hash computed the same way: byte 0 replaced by the
					// low byte of the stored time. For example, a time of 1000 gives 1000 & 255 =
					// 232.
					fin.close();
					// Get the stored hash time
					long modTime = settings.getLong(hashPreferenceName + "Time", System.currentTimeMillis());
					// The first byte is replaced by the low byte of the stored time before hashing
					aByte[0] = (byte) (modTime & 255);
					// Get the hash on the file
					String fileHash = md5Hex(aByte);
					// Compare with the stored hash
					if (fileHash.compareTo(storedHash) == 0) {
						result = true;
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
    	// Any I/O failure leaves the result false, which sends the caller into a download.
    	return result;
    }

    /**
     * Returns true if this application's task holds only one activity
     */
    private boolean isOnlyActivityInTask() {
    	List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
    			.getRunningTasks(1024);
    	if (!runningTasks.isEmpty()) {
    		String packageName = getPackageName();
    		int size = runningTasks.size();
    		for (int i = 0; i < size; i++) {
    			ActivityManager.RunningTaskInfo info = runningTasks.get(i);
    			if (packageName.equals(info.baseActivity.getPackageName())) {
    				return info.numActivities == 1;
    			}
    		}
    	}
    	return true;
    }

    /**
     * Returns the MD5 hash of a byte array as a hex string
     * 
     * @param aByte is the byte array
     * 
     * @return the hex string, or an empty string if MD5 is not available
     */
    private static final String md5Hex (byte [] aByte) {
        // If MD5 is unavailable this stays empty, so the comparison in verifyLibrary fails unless
        // the stored hash is also empty.
        String result = "";
        try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(aByte);
		    byte[] b = md.digest();
		    StringBuffer h = new StringBuffer();
		    for (int i = 0; i < b.length; i++) {
		      // Masking removes sign extension and the loop pads to two digits. For example, -1
		      // becomes "ff" and 5 becomes "05", so a 16-byte digest always yields 32 hex
		      // characters.
		      String s = Integer.toHexString(0xFF & b[i]);
		      while (s.length() < 2)
		        s = "0" + s;
		      h.append(s);
		    }
		    result = h.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

        return result;
    } 	
	
	/**
	 * Loads the library
	 * <p>This is called when we know we have a good library that we can access
	 */
	final void loadLibrary() {
        try {
			// The parent is the system class loader, so library classes resolve platform classes
			// but not this app's own classes. Optimized output goes into the files directory.
			DexClassLoader dcl =
			    new DexClassLoader(activity.getFilesDir().toString() + "/"+libraryFileName,   //Where to find dex/apk file
			                       activity.getFilesDir().toString(), //Directory for outputting dex/oat stuff
			                       null,                     		// No native library path
			                       ClassLoader.getSystemClassLoader()            // Parent class loader
			                       );
			  
			// Assigned only when loading succeeds; a failure keeps whatever class an earlier load
			// stored.
			libraryClass = dcl.loadClass(libraryClassName);
		} catch (Exception e) {
			Log.e(TAG, "Error reading MobirooLibraries File");
			// Both failure paths return before notifyOpen, so no open notification is sent for a
			// library that did not load.
			showInitError(saveErrorMessage, e.getMessage());
			return;
		}

		// The splash screen is stored in 0, its continue button in 1
		View[] screens;
		try {
		  //Construct a Class for a known type to specify which method we want
		  Class partypes[] = new Class[1];
		  // getMethod matches parameter types exactly, so the library must declare
		  // getMobirooSplash(Context) as a public static method.
		  partypes[0] = Context.class;
		  // Get the method that we want
		  Method splashMethod = libraryClass.getMethod("getMobirooSplash", partypes);
	
		  //Construct an array of Objects of the arguments we want to pass
		  Object newArgs[] = new Object[1];
		  newArgs[0] = activity;
	
		  // Static method, so no instance is needed
		  screens = (View[])splashMethod.invoke(null, newArgs);
		}catch(Exception e){
			Log.e(TAG, "Error Reading MobirooLibraries");
			showInitError(saveErrorMessage, e.getMessage());
			return;
		}

		// The returned array must have at least two entries with a Button at index 1. Neither this
		// cast nor the indexing is inside a try block.
		Button continueButton = (Button) screens[1];

		// Add the listeners
		continueButton.setOnClickListener(new ContinueClickListener(this));

		// Show our splash screen
		setContentView(screens[0]);
		
		// The open notification is sent only after the splash screen is showing.
		notifyOpen(activity);
		return;		
	}
    
    /**
     * Create an exception window when we cannot connect
     * @param errorMsg is the message we want to display to the user
     * @param details is the details of the exception
     */
	void showInitError(String errorMsg, String details) {
		LinearLayout mHeader = new LinearLayout(activity);
		mHeader.setHorizontalGravity(Gravity.CENTER);
		mHeader.setVerticalGravity(Gravity.TOP);
		mHeader.setOrientation(LinearLayout.VERTICAL);

		
		TextView errorHeader = new TextView(activity);
		// Add text
		errorHeader.setText("Initialization Error");
		errorHeader.setTextScaleX(1.25f);
		errorHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		errorHeader.setPadding(10, 20, 10, 10);
		
		TextView errorLabel = new TextView(activity);
		// Add text
		errorLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		errorLabel.setText(errorMsg);
		errorLabel.setPadding(10, 10, 10, 40); 	
    	

		// Create the buttons
		Button sendLogButton = new Button(activity);
		sendLogButton.setText(" Send Error Details ");
		sendLogButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)); 	
		// measure(0, 0) passes UNSPECIFIED specs, so the measured width is the button's natural
		// width. The Exit button then copies it, and both buttons match.
		sendLogButton.measure(0, 0);
		
		Button cancelButton = new Button(activity);
		cancelButton.setText("Exit");
		cancelButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		cancelButton.setWidth(sendLogButton.getMeasuredWidth());

		// Add listeners
		cancelButton.setOnClickListener(new CloseClickListener(this));
		// Insert actual error details here
		sendLogButton.setOnClickListener(new ErrorMailClickListener(this, errorMsg, details));
		
		mHeader.addView(errorHeader);
		mHeader.addView(errorLabel);
		mHeader.addView(sendLogButton);
		mHeader.addView(cancelButton);

		this.setContentView(mHeader);       
	}
	
	/**
	 * Creates the loading progress dialog
	 */
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    // Only id 0, the loading dialog, is built here; other ids return null and showDialog shows
	    // nothing for them.
	    switch(id) {
	    case 0:
	    	progressDialog = new ProgressDialog(activity);
	    	progressDialog.setMessage("Loading...");
	    	dialog = progressDialog;
	        break;
	    default:
	        dialog = null;
	    }
	    return dialog;
	}
	
	/**
	 * Resets the progress and starts the download thread
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
	    switch(id) {
	    case 0:
	        // onPrepareDialog runs on every showDialog(0), not only the first. Each showing
	        // therefore resets the progress and starts a new download thread, replacing the
	        // previous thread reference.
	        progressDialog.setProgress(0);
        	// Start the worker thread
	        loadingThread = new LibraryDownloadThread(this, handler);
        	loadingThread.start();
	        break;
	    default:
	    }
	}
	

	ProgressDialog progressDialog;

	/**
	 * Makes a call to Mobiroo saying that the application is now open
	 */
	private static void notifyOpen(Activity activity_l) {
		// Failures from reflection or from the library call are only logged, so lifecycle
		// callbacks continue either way.
		if (libraryClass != null) {
			Log.d(TAG, "Starting application...");
			// Get the method
			try {
				Class partypes[] = new Class[1];
				partypes[0] = Context.class;
				Method connectMethod = libraryClass.getMethod("MobirooOnOpen", partypes);
				// Called without a class instance
				Object[] arguments = new Object[1];
				arguments[0] = activity_l;
				connectMethod.invoke(null, arguments);

			}catch(Exception e){
				Log.e(TAG, "Error reading MobirooLibraries");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Makes a call to Mobiroo saying that the application has closed
	 */
	private static void notifyClose(Activity activity_l) {
		// The same rules as notifyOpen apply: nothing happens until a class is loaded, and errors
		// are logged, not thrown.
		if (libraryClass != null) {
			Log.d(TAG, "Leaving application...");
			// Get the method
			try {
				Class partypes[] = new Class[1];
				partypes[0] = Context.class;
				Method connectMethod = libraryClass.getMethod("MobirooOnClose", partypes);
				// Called without a class instance
				Object[] arguments = new Object[1];
				arguments[0] = activity_l;
				connectMethod.invoke(null, arguments);

			}catch(Exception e){
				Log.e(TAG, "Error reading MobirooLibraries");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Static interface for getting a mobiroo banner
	 * @param activity is the activity that this advertisement should be pulled for
	 * @param bannerLayoutTemplates is the view the banner is built from
	 * @return the banner view, or the given view if the library is not loaded or fails
	 */
	private static View applyBanner(Activity activity, View bannerLayoutTemplates) {
		View result = bannerLayoutTemplates;
		if (libraryClass != null) {
			bannerLayoutTemplates.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT, 1.0f));

			// Get the banner method
			try {
				Class partypes[] = new Class[3];
				partypes[0] = Context.class;
				partypes[1] = View.class;
				partypes[2] = int.class;
				Method bannerMethod = libraryClass.getMethod("getMobirooBanner", partypes);
				// Called without a class instance
				Object[] arguments = new Object[3];
				arguments[0] = activity;
				arguments[1] = bannerLayoutTemplates;
				arguments[2] = bannerType;
				result = (View)bannerMethod.invoke(null, arguments);

			}catch(Exception e){
				Log.e(TAG, "Error reading MobirooLibraries");
				e.printStackTrace();
			}
		}
		return result;
	}

}

class ContinueClickListener implements Button.OnClickListener {
	private MobirooActivity activity;
	
    public ContinueClickListener(MobirooActivity activity_l) {
    	this.activity = activity_l;
    }
	
    /**
     * Called when the user clicks the continue button
     */
	public void onClick(View v) {
		// Continue only closes this activity; nothing is started here.
		activity.finish();
		return;
	}
}

class ErrorMailClickListener implements Button.OnClickListener {

	String errorMessage;
	String logMessage;
	
	// Constructor
    public ErrorMailClickListener(final Activity activity, final String errorMessage_l, final String logMessage_l) {
    	super();
    	this.errorMessage = errorMessage_l;
    	this.logMessage = logMessage_l;
    }
    
    /**
     * Called when the send error details button is clicked
     */
	public void onClick(View v) {
	}    
} 

/**
 * Closes the activity from the initialization error screen
 */
class CloseClickListener implements Button.OnClickListener {

	private MobirooActivity activity;	

	// Constructor
    public CloseClickListener(MobirooActivity activity_l) {
    	super();
    	this.activity = activity_l;
    }
    
    // Exit
	public void onClick(View v) {
		activity.finish();
	}
}

/**
 * Completely cancels the activity without prompting
 *
 */
class CancelResultClickListener implements Button.OnClickListener {

	private MobirooActivity activity;	

	// Constructor
    public CancelResultClickListener(MobirooActivity activity_l) {
    	super();
    	this.activity = activity_l;
    }
    
    // Exit
	public void onClick(View v) {
		activity.finish();
	}
}

/**
 * Closes the activity from the loading screen
 */
class FinishClickListener implements Button.OnClickListener {

	private MobirooActivity activity;	

	// Constructor
    public FinishClickListener(MobirooActivity activity_l) {
    	super();
    	this.activity = activity_l;
    }
    
    // Exit
	public void onClick(View v) {
		activity.finish();
	}
}
