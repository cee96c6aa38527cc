/*
 * Shows the about screen: the app name with its version, a help text whose contact strings become
 * tappable links, and purchase, registration, event and approval sections that depend on the build
 * and stored settings. Each section is a hidden view made visible only when its conditions hold.
 * onCreate checks these conditions in order. showApprovalButton then reads the user's carrot data
 * and compares the counts. Dialogs 94 and 95 serve the event flow and are built by DialogFactory.
 */
package com.lorrero.gallerylock;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrero.gallerylock.util.PreferenceStore;
import com.lorrero.gallerylock.util.AppConfig;
import com.lorrero.gallerylock.util.DialogFactory;
import com.lorrero.gallerylock.util.GalleryLockHelper;
import com.lorrero.gallerylock.util.MarketType;

import java.util.HashMap;

/**
 * this class is an activity of show information about this app.
 */
public class InfoActivity extends BaseActivity {

	private PreferenceStore settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.info);

		setTitle(R.string.dialog_first_start_title);

		settings = new PreferenceStore(this);

		String VERSION = GalleryLockHelper.getVersionName(this);
		TextView appNameTxtView = ((TextView) findViewById(R.id.app_name));
		// Example: a name text "Name" with version "1.2" becomes "Name v1.2".
		appNameTxtView.setText(appNameTxtView.getText() + " v" + VERSION);
		appNameTxtView.setMovementMethod(LinkMovementMethod.getInstance());

		// Each known contact string is wrapped in an anchor tag. Newlines become <br> because
		// Html.fromHtml treats a raw newline as a space. LinkMovementMethod then makes the anchors
		// tappable.
		String info_thx = getResources().getString(R.string.info_thx_01)
				.replaceAll("developer@mail.example", "<a href='mailto:developer@mail.example'>developer@mail.example</a>")
				.replaceAll("support@mail.example", "<a href='mailto:support@mail.example'>support@mail.example</a>")
				.replaceAll("@gallerydev", "<a href=\"http://www.twitter.com/gallerydev\">@gallerydev</a>")
				.replaceAll("http://blog.example", "<a href=\"http://blog.example\">http://blog.example</a>").replaceAll("\n", "<br>");
		TextView tv_info_thx = (TextView) findViewById(R.id.info_thx);
		tv_info_thx.setText(Html.fromHtml(info_thx));
		tv_info_thx.setMovementMethod(LinkMovementMethod.getInstance());

		// 구글 평생 버전 구매 화면 출력.
		if ( AppConfig.isFreeVersion ) {
			// Only the free build on one particular market shows the buy section.
			if ( "GOOGLE".equals(MarketType.MARKET) ) {

				((LinearLayout) findViewById(R.id.buy_app)).setVisibility(View.VISIBLE);

				Button buyAppBtn = (Button) findViewById(R.id.btn_buy_app);
				buyAppBtn.setOnClickListener(new BuyAppClickListener(this));
			}
		}

		// 아피아 구매 기기 등록번호 출력.
		if ( !AppConfig.isFreeVersion ) {
			if ( "APPIA".equals(MarketType.MARKET) ) {
				// The registration block appears for the paid build on one market, and only once a
				// non-empty second segment is stored.
				if ( !"".equals(settings.getSecondSegment()) ) {
					((TextView) findViewById(R.id.device_id)).setText(GalleryLockHelper.getDeviceIdentifier(this));
					((TextView) findViewById(R.id.reg_code)).setText(settings.getSecondSegment());
					((LinearLayout) findViewById(R.id.appia_reg_info)).setVisibility(View.VISIBLE);
				}
			}
		}


		if ( settings.isDeviceIdMatch(this) ) {
			((TextView) findViewById(R.id.event_device_id)).setText(GalleryLockHelper.getDeviceIdentifier(this));
			((LinearLayout) findViewById(R.id.event_reg_info)).setVisibility(View.VISIBLE);
		}

		if ( AppConfig.isFreeVersion && GalleryLockHelper.isNetworkConnected(this) ) {

			// Both this event button and the approval check need a network connection, a positive
			// carrot count and a stored count/end date.
			if ( settings.getCarrotCount() > 0 && settings.getCntAndEndDate() != null ) { // 당근 사용

				Button eventBtn = (Button) findViewById(R.id.btn_event);
				eventBtn.setVisibility(View.VISIBLE);

				eventBtn.setOnClickListener(new EventClickListener(this));

			}

		}
		
		showApprovalButton() ;

	}
	
	/**
	 * Repeats the event conditions, then fetches the carrot data and shows the approval button
	 * only when the required count cnt is at most the user's count. For example, cnt 3 and
	 * userCarrotCnt 5 show it, while cnt 5 and userCarrotCnt 3 hide it.
	 */
	private void showApprovalButton() {

		if ( AppConfig.isFreeVersion && GalleryLockHelper.isNetworkConnected(this) ) {

			if ( settings.getCarrotCount() > 0 && settings.getCntAndEndDate() != null ) { // 당근 사용

				HashMap map;
				int cnt = 0;
				int userCarrotCnt = 0;
				String endDate = "";
				try {
					map = GalleryLockHelper.buildUserCarrotData(this, null);
					try {
						// A missing key turns into the text "null", so parseInt throws. The error
						// task is then posted to the UI thread, and the rethrow reaches the outer
						// catch, which shows a network error and returns.
						cnt = Integer.parseInt("" + map.get("cnt"));
						userCarrotCnt = Integer.parseInt("" + map.get("userCarrotCnt"));
						endDate = "" + map.get("endDate");
					}
					catch (Exception e) {
						runOnUiThread(new EventInfoErrorTask(this));
						throw e;
					}

				}
				catch (Exception e) {
					e.printStackTrace();
					BaseActivity.showNetworkError(this);
					return;
				}
					
				if ( cnt <= userCarrotCnt ) {
					Button eventBtn = (Button) findViewById(R.id.btn_approval);
					eventBtn.setVisibility(View.VISIBLE);
					// The listener receives both counts.
					eventBtn.setOnClickListener(new ApprovalClickListener(this, cnt, userCarrotCnt));
				}

			}

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {

		case 94: {

			dialog = DialogFactory.createEventSummaryDialog(this) ;
			
			break;

		}
		
		case 95: {

			dialog = DialogFactory.createEventDialog(this, sharedView);
			
			// ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_ALWAYS_HIDDEN
			// keeps the keyboard closed when the dialog gains focus.
			dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			break;

		}
		
		}

		// Any id other than 94 or 95 returns null.
		return dialog;
	}

}
