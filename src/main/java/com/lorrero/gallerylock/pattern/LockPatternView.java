package com.lorrero.gallerylock.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws a pattern with one finger. The cells are numbered 0
 * to 8, row by row. Passing over a cell adds it; a move that jumps over a free cell (such as 0 to
 * 2) takes that cell too. When the finger is lifted the listener gets the pattern.
 */
public class LockPatternView extends View {

	private final List<Integer> pattern = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private PatternListener listener;
	private PatternDisplayMode displayMode = PatternDisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean pathHidden;
	private boolean vibrationEnabled;
	private boolean drawing;
	private float touchX, touchY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	/** A hidden path shows neither the lines nor the chosen dots while the pattern is right. */
	public void setPathHidden(boolean pathHidden) {
		this.pathHidden = pathHidden;
	}

	public void setVibrationEnabled(boolean vibrationEnabled) {
		this.vibrationEnabled = vibrationEnabled;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void setDisplayMode(PatternDisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		drawing = false;
		displayMode = PatternDisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int side = Math.min(width, height) > 0 ? Math.min(width, height) : Math.max(width, height);
		setMeasuredDimension(side, side);
	}

	private float centerX(int cell) {
		return (cell % 3 + 0.5f) * getWidth() / 3f;
	}

	private float centerY(int cell) {
		return (cell / 3 + 0.5f) * getHeight() / 3f;
	}

	private float dotRadius() {
		return Math.min(getWidth(), getHeight()) / 10f;
	}

	/** The cell whose dot the point hits, or -1. */
	private int cellAt(float x, float y) {
		int column = (int) (x * 3 / getWidth());
		int row = (int) (y * 3 / getHeight());
		if (x < 0 || y < 0 || column > 2 || row > 2) {
			return -1;
		}
		int cell = row * 3 + column;
		float dx = x - centerX(cell), dy = y - centerY(cell);
		return dx * dx + dy * dy <= 1.7f * 1.7f * dotRadius() * dotRadius() ? cell : -1;
	}

	private void addCell(int cell) {
		if (cell < 0 || pattern.contains(cell)) {
			return;
		}
		if (!pattern.isEmpty()) {
			int last = pattern.get(pattern.size() - 1);
			// Both row and column sums even: a cell lies halfway between last and cell.
			if ((last / 3 + cell / 3) % 2 == 0 && (last % 3 + cell % 3) % 2 == 0) {
				int middle = (last / 3 + cell / 3) / 2 * 3 + (last % 3 + cell % 3) / 2;
				if (!pattern.contains(middle)) {
					pattern.add(middle);
				}
			}
		} else if (listener != null) {
			listener.onPatternStart();
		}
		pattern.add(cell);
		if (vibrationEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			drawing = true;
			addCell(cellAt(touchX, touchY));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCell(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
			}
			addCell(cellAt(touchX, touchY));
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Integer>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean wrong = displayMode == PatternDisplayMode.Wrong;
		boolean shown = wrong || !pathHidden;
		int color = wrong ? Color.RED : Color.GREEN;
		float radius = dotRadius();

		if (shown && !pattern.isEmpty()) {
			path.rewind();
			path.moveTo(centerX(pattern.get(0)), centerY(pattern.get(0)));
			for (int i = 1; i < pattern.size(); i++) {
				path.lineTo(centerX(pattern.get(i)), centerY(pattern.get(i)));
			}
			if (drawing) {
				path.lineTo(touchX, touchY);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(radius / 2);
			paint.setColor(color);
			paint.setAlpha(128);
			canvas.drawPath(path, paint);
		}

		for (int cell = 0; cell < 9; cell++) {
			boolean chosen = shown && pattern.contains(cell);
			paint.setColor(chosen ? color : Color.LTGRAY);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(radius / 8);
			canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centerX(cell), centerY(cell), chosen ? radius / 2 : radius / 5, paint);
		}
	}
}
