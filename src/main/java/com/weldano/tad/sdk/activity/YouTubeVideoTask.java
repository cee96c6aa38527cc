/*
 * Builds a playback Uri from a VideoSource's video id on a background thread, publishing two
 * status texts along the way. On the main thread it attaches the Uri to the player activity's
 * VideoView with completion and prepared listeners and an always-visible MediaController, then
 * starts playback. Cancellation is checked between steps. A null Uri or any setup failure is
 * logged and answered with a non-cancelable dialog whose OK button finishes the activity.
 */
package com.weldano.tad.sdk.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.MediaController;

import com.weldano.tad.sdk.Logger;

final class YouTubeVideoTask extends AsyncTask<VideoSource, ProgressMessage, Uri> {

	final AdVideoPlayerActivity activity;
	
	private boolean errorShown = false;
	
	YouTubeVideoTask(AdVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Uri doInBackground(VideoSource... sources) {
		if (isCancelled()) {
            return null;
        }

		Uri videoUri = null;
		String sendString = null;
		
		try {
            publishProgress(new ProgressMessage[] { new ProgressMessage(activity, activity.messageYouTubeInfo) });
            if (isCancelled()) {
                return null;
            }
			
			// Only the first source is read; an empty array or a null source throws before
			// sendString is set, so the task returns null.
			String videoId = sources[0].getVideoId();
            sendString = "http://203.0.113.10/test/youtube/vd.php?site_id=google"; 
            
            // The id is appended unencoded as the video_id parameter, so id "abc" yields the fixed
            // query URL followed by "&video_id=abc".
            sendString = sendString + "&video_id=" + videoId;

            if (isCancelled()) {
                return null;
            }
            
            publishProgress(new ProgressMessage[] { new ProgressMessage(activity, activity.messagePreparing) });

		} catch (Exception e) {
			Logger.error("!E0109:Error occurred while retrieving information from YouTube.", e);
		}
		
		// A failure after sendString was set still returns its Uri, since only a null or empty
		// string is skipped.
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
                // Routes a null result into the catch below, the same logging and dialog path as
                // other setup failures.
                throw new RuntimeException("Invalid NULL Url.");
            }

            if (isCancelled()) {
                return;
            }

            activity.videoView.setOnCompletionListener(new YouTubeCompletionListener(this));
            if (isCancelled()) {
                return;
            }

            activity.mediaController = new MediaController(activity.context);
            activity.videoView.setMediaController(activity.mediaController);
            // A timeout of 0 keeps the controller shown until it is hidden explicitly.
            activity.mediaController.show(0);
            activity.videoView.setKeepScreenOn(true);
            
            activity.videoView.setOnPreparedListener(new AdVideoPreparedListener(this, activity));

            if (isCancelled()) {
                return;
            }

            activity.videoView.requestFocus();
            activity.videoView.start();
		} catch (Exception e) {
			Logger.error("!E0110:Error playing video!", e);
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
		
		// Displays the single message that each publishProgress call carries.
		activity.updateProgress(progressMessages[0].message);
	}
}
