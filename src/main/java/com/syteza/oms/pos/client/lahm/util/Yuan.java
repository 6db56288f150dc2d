/*
 * Custom View that, on every draw, fills its canvas white and paints a grey circle in a fixed
 * 100-pixel box from (150,130) to (250,230), centred at (200,180). The circle does not depend on
 * the view's size.
 */
package com.syteza.oms.pos.client.lahm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Yuan extends  View{
	private Context context;
	private Paint paint;


	public Yuan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public Yuan(Context context) {
		this(context,null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		RectF rect = new RectF(150, 130, 250, 230);
		canvas.drawOval(rect, paint);
	}
}
