/*
 * Animates a view rotating in 3D about a pivot point, moving the angle linearly from fromDegrees
 * to toDegrees over the animation. Each frame, applyTransformation builds the frame's matrix with
 * the Camera that initialize creates, so initialize must run before the first frame.
 */
package net.daum.adam.publisher.impl.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3dAnimation extends Animation
{
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final boolean reverse;
	private Camera camera;
	private final boolean vertical;

	/**
	 * Forwards to the seven-argument form with vertical false, so the rotation is about the X
	 * axis.
	 */
	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse)
	{
		this(fromDegrees, toDegrees, centerX, centerY, 0.0f, false, false);
	}

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse, boolean vertical)
	{
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
		this.vertical = vertical;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		// Linear interpolation of the angle; for example, from 270 to 360 at interpolatedTime 0.5
		// gives 270 + 90 * 0.5 = 315.
		float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
		float centerX = this.centerX;
		float centerY = this.centerY;
		Camera camera = this.camera;
		Matrix matrix = transformation.getMatrix();
		// The camera is shared across frames, so save and restore keep this frame's translate and
		// rotate from piling onto the next frame's.
		camera.save();
		// With reverse set, depth grows from 0 to depthZ over the run; otherwise it shrinks from
		// depthZ to 0.
		if (this.reverse)
			camera.translate(0.0f, 0.0f, this.depthZ * interpolatedTime);
		else
			camera.translate(0.0f, 0.0f, this.depthZ * (1.0f - interpolatedTime));
		// A vertical flip turns about the Y axis; any other flip turns about the X axis.
		if (this.vertical)
			camera.rotateY(degrees);
		else
			camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Shifts the pivot to the origin before the camera transform and back after it, so the
		// rotation turns about (centerX, centerY) rather than the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation reads this camera without a null check.
		this.camera = new Camera();
	}
}
