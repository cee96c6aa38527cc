/*
 * Turns a video address string into a Uri on a background thread and publishes two status texts to
 * the player activity along the way. Back on the main thread, it wires the Uri, a completion
 * listener, a MediaController and a prepared listener into the activity's VideoView, then starts
 * playback. Cancellation is checked between steps. A null Uri or any setup failure is logged and
 * answered with a non-cancelable dialog whose OK button finishes the activity.
 */
package com.weldano.tad.sdk.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.MediaController;

import com.weldano.tad.sdk.Logger;

final class AdVideoUrlTask extends AsyncTask<String, ProgressMessage, Uri> {

	final AdVideoPlayerActivity activity;
	
	private boolean errorShown = false;
	
	AdVideoUrlTask(AdVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Uri doInBackground(String... videoUrl) {
		if (isCancelled()) {
            return null;
        }

		Uri videoUri = null;
		String sendString = null;
		
		try {
            // Only the first argument is used. An empty argument array throws here, and a null
            // string throws in startsWith; both are logged and leave sendString null, so the
            // result is null.
            sendString = videoUrl[0];

            // The prefix check picks the message pair, and it also matches "https". An http string
            // shows messageRetrievingHttp then messagePreparing, while any other string shows
            // messageRetrieving then messagePreparingNonHttp.
            if (sendString.startsWith("http")) {
                publishProgress(new ProgressMessage[] { new ProgressMessage(activity, activity.messageRetrievingHttp) });
            } else {
                publishProgress(new ProgressMessage[] { new ProgressMessage(activity, activity.messageRetrieving) });
            }
            if (isCancelled()) {
                return null;
            }
            
            if (sendString.startsWith("http")) {
                publishProgress(new ProgressMessage[] { new ProgressMessage(activity, activity.messagePreparing) });
            } else {
                publishProgress(new ProgressMessage[] { new ProgressMessage(activity, activity.messagePreparingNonHttp) });
            }

		} catch (Exception e) {
            Logger.error("!E0106:Error occurred while retrieving information from YouTube.", e);
		}

		// A null or empty string yields a null Uri, which onPostExecute turns into the error
		// dialog.
		if (!TextUtils.isEmpty(sendString)) videoUri = Uri.parse(sendString);

		return videoUri;
	}

    @SuppressWarnings("deprecation")
    @Override
	protected final void onPostExecute(Uri result) {
		super.onPostExecute(result);

		try {
            if (isCancelled()) {
                return;
            }
			
			if (result != null) {
				activity.videoView.setVideoURI(result);
            } else {
                // Thrown so the null case reaches the same catch block, with its logging and error
                // dialog, as any other setup failure.
                throw new RuntimeException("Invalid NULL Url.");
            }

            if (isCancelled()) {
                return;
            }
            
            activity.videoView.setOnCompletionListener(new AdVideoCompletionListener(this));
            if (isCancelled()) {
                return;
            }

            activity.mediaController = new MediaController(activity.context);
            activity.videoView.setMediaController(activity.mediaController);
            activity.videoView.setKeepScreenOn(true);
            
            activity.videoView.setOnPreparedListener(new AdVideoPreparedListener(this, activity));

            if (isCancelled()) {
                return;
            }

            activity.videoView.requestFocus();
            activity.videoView.start();
		} catch (Exception e) {
			Logger.error("!E0108:Error playing video!", e);
			if (!errorShown) showErrorDialog();
		}
	}
		
	private void showErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle(activity.dialogTitle);
		builder.setCancelable(false);
		builder.setMessage(activity.dialogMessage);
		builder.setPositiveButton(activity.context.getResources().getString(android.R.string.ok), new AdVideoErrorDialogClickListener(activity));

		builder.create().show();
	}
	
	@Override
	protected final void onProgressUpdate(ProgressMessage... progressMessages) {
		super.onProgressUpdate(progressMessages);
		
		// Shows only the first message, matching the one-element arrays that doInBackground
		// publishes.
		activity.updateProgress(progressMessages[0].message);
	}
}
