package com.evvitec.launcherforandroidwatch.viewmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with the watch zoom: a child is drawn at full size at the view's centre, and smaller
 * the farther its centre lies from it, down to half size at half the view's width.
 */
public class ZoomRecyclerView extends RecyclerView {
	/**
	 * Off by default. Turning it off later leaves the children at their last scale.
	 */
	private boolean enableScale;

	public ZoomRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableScale(boolean enableScale) {
		this.enableScale = enableScale;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Scaling is applied after every layout and every scroll, because both move the children.
		scaleChildren();
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		scaleChildren();
	}

	private void scaleChildren() {
		// Before the first layout the width is 0, and the scale would divide by it.
		if (!enableScale || getWidth() == 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// dx and dy are the offsets of the child's centre from the view's centre, in pixels.
			float dx = (child.getLeft() + child.getRight() - getWidth()) / 2f;
			float dy = (child.getTop() + child.getBottom() - getHeight()) / 2f;
			// Example: at width 400, a centre 100 px away gives 0.75, and 200 px or more gives the
			// floor of 0.5. The view's width is used for both axes.
			float scale = Math.max(0.5f, 1 - (float) Math.hypot(dx, dy) / getWidth());
			child.setScaleX(scale);
			child.setScaleY(scale);
		}
	}
}
