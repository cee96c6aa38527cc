package com.dranedor.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Dranedor ad banner, which no registry serves. A plain view that asks for an ad
 * when it is attached to a window; no ad ever comes, so it tells its listener so.
 */
public class DranedorView extends View {

	private DranedorAdListener listener;

	public DranedorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(DranedorAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(DranedorView.this);
				}
			}
		});
	}
}
