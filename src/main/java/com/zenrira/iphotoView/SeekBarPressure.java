package com.zenrira.iphotoView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range, low and high in 0..100 (at first 0 and 100). The thumb
 * nearer the finger follows it; each move is reported to the listener.
 */
public class SeekBarPressure extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private double low = 0;
	private double high = 100;
	/** The thumb being dragged: 0 none, 1 low, 2 high. */
	private int dragged;
	private OnSeekBarPressureChangeListener listener;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 12 * getResources().getDisplayMetrics().density;
	}

	public void setOnSeekBarChangeListener(OnSeekBarPressureChangeListener listener) {
		this.listener = listener;
	}

	/** The x of a value; the thumbs stay a radius inside both ends. */
	private float xOf(double value) {
		return (float) (radius + value * (getWidth() - 2 * radius) / 100);
	}

	private double valueOf(float x) {
		double value = (x - radius) * 100 / (getWidth() - 2 * radius);
		return Math.max(0, Math.min(100, value));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(radius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(radius, y, getWidth() - radius, y, paint);
		paint.setColor(0xFF33B5E5);
		canvas.drawLine(xOf(low), y, xOf(high), y, paint);
		canvas.drawCircle(xOf(low), y, radius, paint);
		canvas.drawCircle(xOf(high), y, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// When both thumbs sit together, the side the finger is on decides.
			float toLow = Math.abs(x - xOf(low)), toHigh = Math.abs(x - xOf(high));
			dragged = toLow < toHigh || (toLow == toHigh && x < xOf(low)) ? 1 : 2;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (dragged == 1) {
				low = Math.min(valueOf(x), high);
			} else if (dragged == 2) {
				high = Math.max(valueOf(x), low);
			}
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				dragged = 0;
			}
			invalidate();
			if (listener != null) {
				listener.onProgressChanged(this, low, high);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragged = 0;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
