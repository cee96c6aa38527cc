package com.weldano.tad;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldano.tad.sdk.AdListener;
import com.weldano.tad.sdk.view.BannerRenderer;

import junit.framework.Assert;

/**
 * 
 * Ad View를 관리(Main Controller->AdController) 하는 ContainerLayout Class 입니다.
 * 
 *
 */
public class AdView extends RelativeLayout {
	private AdController   controller;

	public AdView(final Context context) {
		super(context);
		validateContext(context);

		setupView(context, null);
	}

	public AdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		validateContext(context);

		setupView(context, attrs);
	}

	public AdView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		validateContext(context);

		setupView(context, attrs);
	}

	private void validateContext(final Context context) {
		if (context == null) {
			throw new RuntimeException("!E0200:Context is NULL");
		}
	}

	/**
	 * 
	 * @param context Activity Context 
	 * @param attrs Attribute Set
	 */
	private void setupView(final Context context, final AttributeSet attrs) {
		setPadding(0, 0, 0, 0);

		setFocusable(true);
		setClickable(true);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

		/*for Graphical preview*/
		if (!isInEditMode()) {
			// Config loading starts on construction. In edit mode no controller exists, which is
			// why every callback below checks for null.
			controller = new AdController(this,context);
			Assert.assertNotNull(controller);
		} else {
			final BannerRenderer renderer = BannerRenderer.getInstance();
			renderer.setContainer(this);
			renderer.renderPreview(getContext());
		}
	}

	/**
	 * 광고 클래스를 직접 사용하기 위해 Dynamic 하게 AdView를 생성하는 함수
	 * @param context  Activity Context 
	 * @return 생성된 AdView
	 */
	public static final AdView createAdView(final Context context) {
		// The temporary controller only builds the view. The returned AdView creates its own
		// controller.
		final AdController controller = new AdController();
		return controller.newAdView(context);
	}

	/*
	 *
	 * View Event Functions
	 *
	 */
	/**
	 * View 가 Window 에서 분리 되었을 때 불리는 콜백 함수
	 */
	@Override
	protected void onDetachedFromWindow() {		
		// The controller closes the renderer and releases the apk reference before the view is
		// detached.
		if(controller != null) controller.close();
		super.onDetachedFromWindow();
	}

	/**
	 * 해당 뷰의 Focus 가 변경 되었을 때 불리는 콜백 함수
	 */
	@Override
	protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocusedRect) {
		if(controller != null) controller.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Key Down 되었을 때 불리는 콜백 함수
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		// The controller's return value is ignored. The result always comes from RelativeLayout.
		if(controller != null) controller.onKeyDown(keyCode, keyEvent);
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Key가 UP(Not down) 되었을 때 불리는 콜백 함수
	 */
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
		if(controller != null) controller.onKeyUp(keyCode, keyEvent);
		return super.onKeyUp(keyCode, keyEvent);
	}

	/**
	 * 해당 뷰의 사이즈가 변경 되었을 때 불리는 콜백 함수
	 */
	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		if(controller != null) controller.onSizeChanged(w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 터치 이벤트가 발생할 때 불리는 콜백 함수(Down, Up, Move...)
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if(controller != null) controller.onTouchEvent();
		return super.onTouchEvent(event);
	}	

	/**
	 * 윈도우의 Focus가 변경 되었을 때 불리는 콜백 함수
	 */
	@Override
	public void onWindowFocusChanged(final boolean hasWindowFocus) {
		if(controller != null) controller.onWindowFocusChanged(hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * 윈도우의 Visibility 상태가 변경 되었을 때 불리는 콜백 함수
	 */
	@Override
	protected void onWindowVisibilityChanged(final int visibility) {
		if(controller != null) controller.onWindowVisibilityChanged(visibility);
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * 광고 수신 결과를 받을 수 있는 Listener 지정 함수
	 */
	public void setAdListener(final AdListener adListener) {
		// The listener is kept by the controller and applied once a renderer exists, so it may be
		// set before the ad loads.
		controller.setAdListener(adListener);
	}

	/**
	 * Visibility 를 변경 했을 때 불리는 함수
	 */
	@Override
	public void setVisibility(final int visibility) {
		// The view's own visibility changes before the renderer is told.
		super.setVisibility(visibility);
		if(controller != null) controller.setVisibility(visibility);
	}
}
