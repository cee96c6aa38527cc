/*
 * Shows a numeric lock screen and opens the folder screen only when the entered digits match the
 * stored password. onCreate reads every look-and-feel option from one PreferenceStore: wallpaper,
 * lock icon, message, button style and locale. The digit buttons append their tags to a password
 * field that takes no keyboard input. checkPassword then compares that text with the stored value.
 * It is called from PasswordSubmitListener, and from PasswordTextWatcher when auto-login is on.
 * The wallpaper drawable is handed across configuration changes through
 * onRetainNonConfigurationInstance, so a rotation does not decode the gallery file again.
 */
package com.lorrero.gallerylock;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvizo.android.RenviZoAdView;
import com.cauly.android.ad.AdView;
import com.inmobi.androidsdk.IMAdView;

import com.lorrero.gallerylock.util.AppLog;
import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.GalleryLockHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * <p>password page activity.
 *
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Single settings instance that onCreate, checkPassword and onClick all read; it is created in
	 * onCreate before any of them use it.
	 */
	PreferenceStore settings;
	Vibrator  vibrator;

	private NotificationManager notificationManager;										// The notification manager

	/**
	 * Null unless one of the two wallpaper choices loads; also the value retained across
	 * configuration changes.
	 */
	private Drawable wallpaper;

	private  AdView	 	caulyAdView;
	private  IMAdView 	inMobiAdView;
	private  RenviZoAdView	renviZoAdView;

	Bundle intentExtras;

	// Shows the configured lock icon, either a built-in one or an image file
	private void setLockIcon(ImageView imageView) {
		// Four fixed names pick built-in drawables, and a value starting with "/" is decoded as an
		// image file path. Any other value leaves the view's layout image unchanged.
		String icon = settings.getLockIcon();
		if ("panda".equals(icon)) {
			imageView.setImageResource(R.drawable.lock_icon_panda);
		} else if ("kitty2".equals(icon)) {
			imageView.setImageResource(R.drawable.lock_icon_kitty2);
		} else if ("bolt".equals(icon)) {
			imageView.setImageResource(R.drawable.lock_icon_bolt);
		} else if ("kitty".equals(icon)) {
			imageView.setImageResource(R.drawable.lock_icon_kitty);
		} else if (icon.startsWith("/")) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(settings.getLockIcon()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the framework
		// throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.password_dial);
		AppLog.debug(this, "onCreate()");

		settings = new PreferenceStore(this);

		setupActionBar();
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		// Forces English into the resource configuration, so later string lookups such as the
		// error hint in checkPassword resolve in English.
		if (new PreferenceStore(this).isUseEnLocale()) {
			new PreferenceStore(this).saveOriginLocale(this);
			Configuration config = getResources().getConfiguration();
			config.locale = new Locale("en");
			getResources().updateConfiguration(config, null);
		}

		AppLog.debug(this, "onCreate()");
		intentExtras=this.getIntent().getExtras();

		// Set the background wallpaper
		if (settings.getChooseWallpaper()==1) {
			wallpaper = getWallpaper();
			wallpaper.setAlpha(130);
		} else if (settings.getChooseWallpaper()==2) {
			String path = settings.getGalleryWallpaper();

			if (!"".equals(path)) {
				try{

					@SuppressWarnings("unchecked")
					HashMap<String, Drawable> temp=(HashMap<String, Drawable>)getLastNonConfigurationInstance();
					if (temp!=null && temp.get("wallpaper") !=null) {
						wallpaper=temp.get("wallpaper");
					} else {
						FileInputStream fis = new FileInputStream(new File(path));
						wallpaper = Drawable.createFromStream(fis, null);
						fis.close();
					}
				} catch (Exception ex) {
				}	     	       	
			}
		}

		((LinearLayout) findViewById(R.id.password_layout)).setBackgroundDrawable(wallpaper);

		TextView mMsgTextView = (TextView)findViewById(R.id.password_msg);
		mMsgTextView.setText(settings.getPwdFaceMsg(this));

		ImageView iconImg = (ImageView)findViewById(R.id.password_icon);
		ImageView iconImg02=(ImageView)findViewById(R.id.password_icon02);
		setLockIcon(iconImg);
		// INVISIBLE keeps the message and first icon's space in the layout while the second icon
		// takes over.
		if (settings.isPwdFaceHideMsg()) {
			mMsgTextView.setVisibility(View.INVISIBLE);
			iconImg.setVisibility(View.INVISIBLE);
			iconImg02.setVisibility(View.VISIBLE);
			setLockIcon(iconImg02);
		}
		// Runs after the hide-message check, so hiding the icon wins and both icons become GONE
		// even if the second was just made visible.
		if (settings.isPwdFaceHideIcon()) {
			iconImg.setVisibility(View.GONE);
			iconImg02.setVisibility(View.GONE);
		}

		/* 设置password editText */
		EditText pwEditText = (EditText) findViewById(R.id.password);
		// The watcher is attached only for auto-login, so checking on each keystroke happens only
		// in that mode.
		if (settings.isAutoLogin()) {
			pwEditText.addTextChangedListener(new PasswordTextWatcher(this));
		}
		pwEditText.setOnTouchListener(new FocusTouchListener(this));
		// TYPE_NULL stops the soft keyboard from typing here; digits arrive only through onClick
		// from the number pad.
		pwEditText.setInputType(InputType.TYPE_NULL);
		pwEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		if (settings.isPwdFaceTransparent()) {
			pwEditText.setBackgroundResource(R.drawable.edittext_style);
			pwEditText.setTextColor(Color.parseColor("#F3F3F3"));
		}

		/*设置Submit按钮*/
		Button btnSubmit = (Button) findViewById(R.id.submit);
		btnSubmit.setOnClickListener(new PasswordSubmitListener(this));
		btnSubmit.setOnLongClickListener(new PasswordLongClickListener(this));

		// A background alpha of 50 out of 255 makes the submit button mostly see-through.
		if (settings.isPwdFaceTransparent()) {
			btnSubmit.getBackground().setAlpha(50);
			btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
			btnSubmit.setTextColor(Color.parseColor("#F3F3F3"));
			//调整一下布局
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnSubmit.getLayoutParams();
			layoutParams.gravity = Gravity.BOTTOM;
			btnSubmit.setLayoutParams(layoutParams);
		}
		if (settings.isPwdFaceHideBtn()) {
			btnSubmit.setVisibility(View.GONE);
			LinearLayout spaceLayout01=(LinearLayout)findViewById(R.id.space_layout01);
			if(spaceLayout01!=null){
				spaceLayout01.setVisibility(View.GONE);
			}
		}

		// Each digit view routes to onClick, which appends the view's tag, so every one of these
		// views needs a tag set in the layout.
		findViewById(R.id.num01).setOnClickListener(this);
		findViewById(R.id.num02).setOnClickListener(this);
		findViewById(R.id.num03).setOnClickListener(this);
		findViewById(R.id.num04).setOnClickListener(this);
		findViewById(R.id.num05).setOnClickListener(this);
		findViewById(R.id.num06).setOnClickListener(this);
		findViewById(R.id.num07).setOnClickListener(this);
		findViewById(R.id.num08).setOnClickListener(this);
		findViewById(R.id.num09).setOnClickListener(this);
		findViewById(R.id.num0).setOnClickListener(this);
		findViewById(R.id.num_password_find).setOnClickListener(new VibrateOnClickListener(this));
		findViewById(R.id.num_del).setOnClickListener(new ClearPasswordClickListener(this));

		TextView tv=(TextView)findViewById(R.id.password_hint);
		// The hint text is disabled and squeezed to one pixel high unless the stored password is
		// exactly "7777".
		if(!"7777".equals(settings.getPwd())){
			tv.setEnabled(false);
			tv.setHeight(1);
		}

		GalleryLockHelper.sendLockServiceAction(this, true);
		
		if (settings.isUseFakePopup()) {
			showFakePopup();
		}
	}

	private void showKeyboardLater(){
		Handler mHandler = new Handler();
		mHandler.postDelayed(new ShowKeyboardRunnable(this), 300);    // 300ms
	}


	private void setupNumberPad() {
		findViewById(R.id.num01).setOnClickListener(this);
		findViewById(R.id.num02).setOnClickListener(this);
		findViewById(R.id.num03).setOnClickListener(this);
		findViewById(R.id.num04).setOnClickListener(this);
		findViewById(R.id.num05).setOnClickListener(this);
		findViewById(R.id.num06).setOnClickListener(this);
		findViewById(R.id.num07).setOnClickListener(this);
		findViewById(R.id.num08).setOnClickListener(this);
		findViewById(R.id.num09).setOnClickListener(this);
		findViewById(R.id.num0).setOnClickListener(this);
		findViewById(R.id.num_password_find).setOnClickListener(new VibrateOnClickListener(this));
		findViewById(R.id.num_del).setOnClickListener(new ClearPasswordClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLog.debug(this, "onStart()");
	}



	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		switch(id){
		case 1:
		case 3:
			dialog=DialogFactory.createPasswordDialog(id, this, this);
			break;

		case 2:
			dialog=DialogFactory.createBuyAppDialog(this);
			break;
		}
		return dialog;
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			wallpaper=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLog.debug(this, "onDestroy()");
	}


	@Override
	public Object onRetainNonConfigurationInstance() {
		AppLog.debug(this, "onRetainNonConfigurationInstance");
		HashMap<String, Drawable> temp=new HashMap<String, Drawable>();
		temp.put("wallpaper", wallpaper);
		return temp;
	}

	private Handler handler =new Handler();
	private Handler handlerDelayed = new Handler();

	String enteredPassword="";

	/**
	 * Returns true for every key, so the default handling of all keys is skipped, not just Back.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			GalleryLockHelper.goHome(this);	
			finish();
			break;
		}
		return true;
	}

	/**
	 * Only the stored password is trimmed, not the input. For example, a stored " 1234 " matches
	 * "1234", but an input of "1234 " never matches. A match opens the folder activity and
	 * finishes this screen.
	 */
	public final void checkPassword(Bundle bundle, String strPwd, boolean autoLogin){
		if(bundle!=null){
			bundle.getString("package_name");
		}

		if(settings.getPwd().trim().equals(strPwd)){
			GalleryLockHelper.openFolderActivity(this);

			finish();
		} else {
			// In auto-login mode a mismatch does nothing, so each partial entry from the text
			// watcher fails without shaking, vibrating or clearing. Only an explicit submit gives
			// that feedback.
			if(!autoLogin){
				/*密码不正确的动画*/
				EditText editText=(EditText) findViewById(R.id.password);
				Animation shakeAnim=AnimationUtils.loadAnimation(this, R.anim.shake);
				editText.startAnimation(shakeAnim);
				vibrator.vibrate(50);
				editText.setHint(getResources().getString(R.string.msg_err_2));
				editText.setText("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(settings.isUseVibra()){
			vibrator.vibrate(45);    //vibrate 45ms
		}
		final EditText pwEditText = (EditText) findViewById(R.id.password);
		pwEditText.setText(pwEditText.getText()+v.getTag().toString());
		pwEditText.setSelection(pwEditText.length());
	}
}
