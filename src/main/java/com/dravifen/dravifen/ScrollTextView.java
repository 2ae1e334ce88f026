package com.dravifen.dravifen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/** A one-line TextView whose text, once startScroll is called, runs across it from right to left, again and again. */
public class ScrollTextView extends TextView {
	private Scroller scroller;

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(null);
	}

	public void startScroll() {
		scroller = new Scroller(getContext(), new LinearInterpolator());
		setScroller(scroller);
		int distance = (int) getPaint().measureText(getText().toString()) + getWidth();
		scroller.startScroll(-getWidth(), 0, distance, 0, distance * 10);
		invalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller != null && scroller.isFinished() && getWidth() > 0) {
			startScroll();
		}
	}
}
