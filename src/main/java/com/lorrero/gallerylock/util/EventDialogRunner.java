package com.lorrero.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrero.gallerylock.BaseActivity;
import com.lorrero.gallerylock.R;

final class EventDialogRunner implements Runnable {
	final Context context;
	final int carrotCount;
	final int currentCount;
	final String eventDate;

	EventDialogRunner(Context context, int carrotCount, int currentCount, String eventDate) {
		this.context = context;
		this.carrotCount = carrotCount;
		this.currentCount = currentCount;
		this.eventDate = eventDate;
	}

	@Override
	public final void run() {
		SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		int soundId = soundPool.load(context, R.raw.not_donkey, 1);

		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_event_progress, null);

		Button btnDetail = (Button) layout.findViewById(R.id.btn_detail);
		btnDetail.setOnClickListener(new EventDetailListener(this));

		Button btnShare = (Button) layout.findViewById(R.id.btn_recommend);
		btnShare.setOnClickListener(new EventRecommendListener(this));

		Button btnApproval = (Button) layout.findViewById(R.id.btn_approval);
		btnApproval.setOnClickListener(new ApprovalClickListener(this, soundPool, soundId));

		Button btnCert = (Button) layout.findViewById(R.id.btn_cert);
		btnCert.setOnClickListener(new CertClickListener(this, layout));

		String eventSummaryStrFormat = context.getResources().getString(R.string.dialog_event_summary);
		String eventSummaryStr = eventSummaryStrFormat.replaceAll("@1", carrotCount + "");
		eventSummaryStr = eventSummaryStr.replaceAll("@2", carrotCount + "");
		eventSummaryStr = eventSummaryStr.replaceAll("@3", eventDate + "");

		TextView dateText = (TextView) layout.findViewById(R.id.event_date);
		if(context.getResources().getConfiguration().locale.getCountry().equals("KR")){
			dateText.setText(context.getResources().getString(R.string.col_date)
					+ "~" + eventDate + context.getResources().getString(R.string.col_date_end_char));
		}else{
			dateText.setText(context.getResources().getString(R.string.col_date)
					+ context.getResources().getString(R.string.col_date_end_char)+ " " +eventDate );
		}		

		TextView countText = (TextView) layout.findViewById(R.id.event_current_cnt);
		String currentCountText = context.getResources().getString(R.string.col_event_current_cnt);
		countText.setText(currentCountText.replaceAll("@", currentCount + ""));

		LinearLayout carrotLayout = (LinearLayout) layout.findViewById(R.id.carrot_layout);
		for (int i = 0; i < carrotCount; i++) {
			ImageView carrot = new ImageView(context);
			if (i >= currentCount) {
				carrot.setImageResource(R.drawable.ic_carrot_gray);
			} else {
				carrot.setImageResource(R.drawable.ic_carrot);
			}
			carrotLayout.addView(carrot, i);
		}

		TextView tvMyId = (TextView) layout.findViewById(R.id.myid);
		tvMyId.setText(GalleryLockHelper.getDeviceIdentifier(context));

		BaseActivity.prepareDialog((Activity) context);

		BaseActivity.sharedView = layout;
		((Activity) context).showDialog(95);
	}
}
