package com.weldano.tad.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldano.tad.sdk.Banner;
import com.weldano.tad.sdk.BannerAd;
import com.weldano.tad.sdk.BannerGroup;
import com.weldano.tad.sdk.ImageBanner;
import com.weldano.tad.sdk.TextBanner;
import com.weldano.tad.sdk.action.ActionFactory;
import com.weldano.tad.sdk.action.AdAction;

/**
 * Draws the band banners of an ad into the ad layout: one {@link AdBannerView} per banner, or for a
 * rolling group one per banner of which one is shown at a time, changing every durationTime seconds
 * with the group's {@link AnimationType}. Each view's timer posts the renderer's message after the
 * exposure time. A shown banner reports its impression, a click reports the click and runs the
 * banner's action.
 */
public final class BannerRenderer {
	/** id of the band banner views; the house banner is aligned to it */
	static final int BANNER_VIEW_ID = 37061010;

	private static final BannerRenderer instance = new BannerRenderer();

	private RelativeLayout layout;
	private Message message;
	private BannerGroup bannerSet;
	/** how long a banner is shown before the message is posted, in ms */
	private int exposureTime = 60000;

	private BannerRenderer() {
	}

	public static BannerRenderer getInstance() {
		return instance;
	}

	/** the layout the editor preview is drawn into */
	public void setContainer(RelativeLayout container) {
		this.layout = container;
	}

	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	/** the message each banner view posts when its exposure time has passed */
	public void setMessage(Message message) {
		this.message = message;
	}

	/** the group the next draw shows instead of the ad's own */
	public void setBannerSet(BannerGroup bannerSet) {
		this.bannerSet = bannerSet;
	}

	public boolean drawWithExposure(Context context, BannerAd ad, int exposureTime) {
		this.exposureTime = exposureTime;
		return draw(context, ad);
	}

	/**
	 * Replaces the band banner views of the layout (the house banner stays) with the views of the
	 * banner group.
	 * @return false when there is no banner to draw
	 */
	public boolean draw(final Context context, final BannerAd ad) {
		BannerGroup group = bannerSet != null ? bannerSet : ad.getBannerSet();
		bannerSet = null;
		if (group == null || group.getBannerCount() == 0) {
			return false;
		}
		// Old views go first: removing one cancels its pending end message, which is matched by
		// the layout alone and would also cancel a new view's. A view still animating would be
		// detached later, after losing its parent, and cancel every end message.
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			if (((AdBannerView) layout.getChildAt(i)).resourceType() == null) {
				layout.getChildAt(i).clearAnimation();
				layout.removeViewAt(i);
			}
		}
		boolean rolling = group.isRollingBanner() && group.getBannerCount() > 1;
		AdBannerView[] views = new AdBannerView[rolling ? group.getBannerCount() : 1];
		for (int i = 0; i < views.length; i++) {
			final Banner banner = group.getBanner(i);
			final TextBanner text = banner instanceof TextBanner ? (TextBanner) banner : null;
			views[i] = new AdBannerView(context, null, banner instanceof ImageBanner ? ((ImageBanner) banner).getImage()
					: text != null ? text.getThumbnail() : null, text, rolling);
			views[i].setId(BANNER_VIEW_ID);
			views[i].setMessage(message);
			views[i].setDurationOfExposure(exposureTime);
			final AdAction action = ActionFactory.getInstance().create(context, ad, banner);
			views[i].setTag(action);
			views[i].setOnClickListener(v -> click(action));
			views[i].setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
			layout.addView(views[i], new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		impression(views[0]);
		if (rolling) {
			// Rolling timers start only once told their layout; then each counts while it is shown.
			for (AdBannerView view : views) {
				view.onRollingViewVisibilityChanged(layout, views.length);
			}
			layout.postDelayed(new Roller(views, group.getAnimationType(), group.getDurationTime() * 1000), group.getDurationTime() * 1000);
		}
		return true;
	}

	/**
	 * Gives the ad's root view (the house banner) the renderer's message as the end of its timer.
	 * @return false when the ad has no banner view
	 */
	public boolean initializeProperties(Context context, BannerAd ad) {
		if (!(ad.getRootView() instanceof AdBannerView)) {
			return false;
		}
		((AdBannerView) ad.getRootView()).setMessage(message);
		return true;
	}

	/** draws a placeholder banner for the layout editor */
	public void renderPreview(Context context) {
		TextView placeholder = new TextView(context);
		placeholder.setText("TAD banner");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.DKGRAY);
		placeholder.setBackgroundColor(Color.LTGRAY);
		int height = (int) (50 * context.getResources().getDisplayMetrics().density);
		layout.addView(placeholder, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	/** reports the impression (EventType I) of the banner whose view is shown */
	private static void impression(View view) {
		if (view.getTag() != null) {
			((AdAction) view.getTag()).sendImpression();
		}
	}

	/** reports the click (EventType C) and runs the landing of the banner's first content */
	private static void click(AdAction action) {
		if (action != null) {
			action.sendClick();
			action.execute();
		}
	}

	/** shows the next banner of a rolling group, until a later draw removes the views */
	private static final class Roller implements Runnable {
		private final AdBannerView[] views;
		private final AnimationType animationType;
		private final int interval;
		private int current = 0;

		Roller(AdBannerView[] views, AnimationType animationType, int interval) {
			this.views = views;
			this.animationType = animationType;
			this.interval = interval;
		}

		@Override
		public void run() {
			View layout = (View) views[current].getParent();
			if (layout == null) {
				return;
			}
			// While the layout is hidden (or its window is, in a stopped activity) the group waits: no turn, no impression.
			if (!layout.isShown()) {
				layout.postDelayed(this, interval);
				return;
			}
			// The shown banner is hidden first, so its timer stops before the next one starts.
			views[current].startAnimation(animationType.outAnimation());
			views[current].setVisibility(View.INVISIBLE);
			current = (current + 1) % views.length;
			views[current].setVisibility(View.VISIBLE);
			views[current].startAnimation(animationType.inAnimation());
			impression(views[current]);
			layout.postDelayed(this, interval);
		}
	}
}
