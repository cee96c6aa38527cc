package com.weldano.tad.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;

import com.weldano.tad.sdk.ResourceType;
import com.weldano.tad.sdk.TextBanner;

/**
 * One banner in the ad layout: it draws an image banner's picture (scaled to the view's width) or
 * a text banner's thumbnail, title and ad text, and hands its visibility, focus and detach callbacks
 * to its {@link BannerScheduler}, which posts the end message once the banner has been shown long
 * enough.
 */
public class AdBannerView extends View {
	/** height of a text banner, in dp */
	private static final int TEXT_HEIGHT = 50;

	private final ResourceType resourceType;
	private final Bitmap image;
	private final TextBanner text;
	private final boolean rolling;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect bounds = new Rect();
	/** created by setMessage; the house banner gets it after it is laid out */
	private BannerScheduler scheduler;

	/**
	 * @param resourceType House for the house banner, else null
	 * @param image the picture to show (a text banner's thumbnail), or null
	 * @param text the text banner to show, or null
	 * @param rolling whether the view is one of the banners of a rolling group
	 */
	AdBannerView(Context context, ResourceType resourceType, Bitmap image, TextBanner text, boolean rolling) {
		super(context);
		this.resourceType = resourceType;
		// A copy: the banner set recycles its bitmaps once drawn (BannerAd.closeBannerSet).
		this.image = image == null ? null : image.copy(Bitmap.Config.ARGB_8888, false);
		this.text = text;
		this.rolling = rolling;
	}

	/** starts the exposure timer that posts a copy of this message at its end */
	void setMessage(Message endMessage) {
		scheduler = new BannerScheduler(endMessage, rolling);
		scheduler.setView(this);
	}

	public ResourceType resourceType() {
		return resourceType;
	}

	public void setDurationOfExposure(int duration) {
		scheduler.setDurationOfExposure(duration);
	}

	public void pause() {
		scheduler.pause();
	}

	public void refreshTimer() {
		scheduler.refreshTimer();
	}

	void onRollingViewVisibilityChanged(View view, int numberOfChildren) {
		scheduler.onRollingViewVisibilityChanged(view, numberOfChildren);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (scheduler != null) {
			scheduler.onVisibilityChanged(changedView, visibility);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (scheduler != null) {
			scheduler.onWindowFocusChanged(hasWindowFocus);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (scheduler != null) {
			scheduler.onWindowVisibilityChanged(visibility);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scheduler != null) {
			scheduler.onDetachedFromWindow();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (text != null) {
			height = (int) (TEXT_HEIGHT * getResources().getDisplayMetrics().density);
		} else if (image != null) {
			height = width * image.getHeight() / image.getWidth();
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (text != null) {
			float height = getHeight();
			float left = height / 4;
			canvas.drawColor(text.getBgColor());
			if (image != null) {
				// the thumbnail, a square of the view's height at its left; the texts follow it
				bounds.set(0, 0, getHeight(), getHeight());
				canvas.drawBitmap(image, null, bounds, paint);
				left += height;
			}
			paint.setFakeBoldText(true);
			paint.setTextSize(height * 0.32f);
			paint.setColor(text.getTitleColor());
			canvas.drawText(text.getTitle(), left, height * 0.44f, paint);
			paint.setFakeBoldText(false);
			paint.setTextSize(height * 0.26f);
			paint.setColor(text.getAdTextColor());
			canvas.drawText(text.getAdText(), left, height * 0.82f, paint);
		} else if (image != null) {
			bounds.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(image, null, bounds, paint);
		}
	}
}
