package mediba.ad.sdk.android.openx;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner view of the mediba/OpenX ad SDK, which no registry serves. A plain view
 * that asks for an ad when it is attached to a window; no ad ever comes, so it tells its listener so
 * (c()).
 */
public class MasAdView extends View {

	private d listener;

	public MasAdView(Context context) {
		super(context);
	}

	public void setAdListener(d listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.c();
				}
			}
		});
	}
}
