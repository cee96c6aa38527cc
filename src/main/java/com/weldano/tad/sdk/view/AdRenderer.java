package com.weldano.tad.sdk.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldano.tad.sdk.ImageBanner;
import com.weldano.tad.sdk.action.ActionFactory;
import com.weldano.tad.sdk.action.AdAction;
import com.weldano.tad.sdk.listener.AdListener2;

/**
 * 전면 이미지 광고를 container 에 그리는 renderer (singleton). 세로 화면에는 full image, 가로 화면에는
 * image 를 쓰고, 누르면 광고의 action 을 실행한 뒤 click listener 를 부른다.
 */
public final class AdRenderer {
	private static final AdRenderer instance = new AdRenderer();
	private ViewGroup container;
	private ImageBanner banner;
	private View.OnClickListener clickListener;

	public static AdRenderer getInstance() {
		return instance;
	}

	public void setContainer(final ViewGroup container) {
		this.container = container;
	}

	public void setBanner(final ImageBanner banner) {
		this.banner = banner;
	}

	public void setClickListener(final View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * 이미지를 그리고 노출(I) event 를 보낸다.
	 * @param source 광고의 tracking 정보 (전면 광고 연결)
	 * @return 그릴 이미지가 있어 그렸으면 true
	 */
	public boolean render(final Activity activity, final AdListener2 source) {
		final boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		Bitmap image = banner.getFullImage();
		if (image == null || landscape && banner.getImage() != null) {
			image = banner.getImage();
		}
		if (image == null) {
			return false;
		}
		final AdAction action = ActionFactory.getInstance().create(activity, source, banner);
		final View.OnClickListener onClose = clickListener;
		final ImageView view = new ImageView(activity);
		view.setImageBitmap(image);
		view.setOnClickListener(v -> {
			if (action != null) {
				action.sendClick();
				action.execute();
			}
			onClose.onClick(v);
		});
		container.removeAllViews();
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (action != null) {
			action.sendImpression();
		}
		return true;
	}
}
