/*
 * A single Matrix holds the image's whole transform. fitImage rebuilds it from scratch, while
 * pinch and drag only post further scales and translations onto it; each change is followed by
 * fixBounds and then setImageMatrix. mFitScale, set by the last fit, is both the zoom floor and
 * the base of the ceiling. A new bitmap or a new view size sets mNeedFit, and the fit waits until
 * a drawable with a size and a non-zero view both exist.
 */
package com.syteza.oms.pos.client.lahm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片
 * 
 * The image is first fitted into the view and centred. Two fingers zoom it (between the fitted
 * size and MAX_SCALE times that) and one finger moves a zoomed image. The image never leaves a
 * gap at an edge it could cover, and is kept centred along an axis where it is smaller than the
 * view.
 */
public class ZoomImageView extends ImageView {

	/**
	 * Multiplies mFitScale, so the ceiling tracks each image: a fit scale of 0.25 allows at most
	 * 1.0.
	 */
	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	/**
	 * Scratch buffer for reading the matrix values, reused to avoid allocating on every gesture
	 * step.
	 */
	private final float[] mValues = new float[9];
	/** 适应控件时的缩放比例 */
	private float mFitScale = 1f;
	/**
	 * Keeps a requested fit pending until fitImage can run; it is cleared only after a fit
	 * succeeds.
	 */
	private boolean mNeedFit = true;

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without MATRIX scale type the ImageView would ignore the matrix passed to
		// setImageMatrix.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Ignores drags while two fingers are scaling, so a pinch does not also pan the
				// image.
				if (mScaleDetector.isInProgress()) {
					return false;
				}
				// Scroll distances are the old position minus the new one, so they are negated to
				// move the image with the finger.
				mMatrix.postTranslate(-distanceX, -distanceY);
				fixBounds();
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mNeedFit = true;
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mNeedFit = true;
		fitImage();
	}

	/**
	 * 图片缩放到适应控件并居中
	 */
	private void fitImage() {
		Drawable d = getDrawable();
		int viewW = getWidth();
		int viewH = getHeight();
		if (!mNeedFit || d == null || viewW == 0 || viewH == 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// Uses the smaller ratio so the whole image fits: a 1000x500 view and a 2000x2000 image
		// give min(0.5, 0.25) = 0.25, which draws the image at 500x500.
		mFitScale = Math.min((float) viewW / dw, (float) viewH / dh);
		mMatrix.reset();
		mMatrix.postScale(mFitScale, mFitScale);
		// Centres the scaled image; in that example the shift is (250, 0).
		mMatrix.postTranslate((viewW - dw * mFitScale) / 2f, (viewH - dh * mFitScale) / 2f);
		setImageMatrix(mMatrix);
		mNeedFit = false;
	}

	private float getScale() {
		mMatrix.getValues(mValues);
		// The matrix only ever gets uniform scales and translations, so MSCALE_X is the current
		// zoom.
		return mValues[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Clamps the result, not the factor. With a fit scale of 0.25, a scale of 0.9 and a factor
		// of 1.5 the result would be 1.35, which is capped to 1.0.
		float target = Math.max(mFitScale, Math.min(mFitScale * MAX_SCALE, scale * factor));
		// The factor is recomputed against the current scale, 1.0 / 0.9 ≈ 1.11, so postScale lands
		// exactly on the clamped value.
		factor = target / scale;
		mMatrix.postScale(factor, factor, focusX, focusY);
		fixBounds();
		setImageMatrix(mMatrix);
	}

	/**
	 * 小于控件的方向居中, 大于控件的方向不留空白
	 */
	private void fixBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// Maps the drawable's own bounds through the matrix to get where it is drawn now.
		mMatrix.mapRect(rect);
		float dx = 0, dy = 0;
		int viewW = getWidth();
		int viewH = getHeight();
		if (rect.width() <= viewW) {
			dx = (viewW - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewW) {
			dx = viewW - rect.right;
		}
		if (rect.height() <= viewH) {
			dy = (viewH - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewH) {
			dy = viewH - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event. Returning true keeps the rest of the gesture coming to
		// this view.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}
}
