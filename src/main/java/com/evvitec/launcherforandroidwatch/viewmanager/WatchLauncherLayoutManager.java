/*
 * Places every item of the adapter on each layout pass, with no recycling while scrolling. Each
 * item's cell is computed from its index and its own decorated size, and it is shifted by the
 * current scroll offsets. The layout pass records the content extent in contentWidth and
 * contentHeight. The scroll methods clamp scrollX and scrollY against that extent and move the
 * attached children, so both paths share these four fields.
 */
package com.evvitec.launcherforandroidwatch.viewmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in rows of columnCount cells; with honeycomb every odd row is shifted right by
 * half a cell. All items are laid out at once, and the grid scrolls both ways within its bounds.
 */
public class WatchLauncherLayoutManager extends RecyclerView.LayoutManager {
	/**
	 * Must be positive, since every index is divided by it.
	 */
	private final int columnCount;
	private final boolean honeycomb;
	private int scrollX, scrollY, contentWidth, contentHeight;

	public WatchLauncherLayoutManager(int columnCount, boolean honeycomb) {
		this.columnCount = columnCount;
		this.honeycomb = honeycomb;
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		contentWidth = 0;
		contentHeight = 0;
		for (int i = 0; i < state.getItemCount(); i++) {
			View view = recycler.getViewForPosition(i);
			addView(view);
			measureChildWithMargins(view, 0, 0);
			int width = getDecoratedMeasuredWidth(view);
			int height = getDecoratedMeasuredHeight(view);
			int row = i / columnCount;
			// Worked example: with 3 columns, honeycomb on and 100 px cells, item 4 is in row 1,
			// column 1, so left = 100 + 50 = 150.
			int left = (i % columnCount) * width + (honeycomb && row % 2 == 1 ? width / 2 : 0);
			int top = row * height;
			// Subtracting the scroll keeps the current scroll position when a new layout pass
			// happens.
			layoutDecorated(view, left - scrollX, top - scrollY, left + width - scrollX, top + height - scrollY);
			contentWidth = Math.max(contentWidth, left + width);
			contentHeight = Math.max(contentHeight, top + height);
		}
		// A zero delta re-clamps the old scroll against the new content size, for example after
		// items are removed, and moves the children back to match.
		scrollHorizontallyBy(0, recycler, state);
		scrollVerticallyBy(0, recycler, state);
	}

	@Override
	public boolean canScrollHorizontally() {
		return true;
	}

	@Override
	public boolean canScrollVertically() {
		return true;
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Worked example: contentWidth 300, view width 200, scrollX 80 and dx 50 give clamp(130,
		// 100) = 100, so moved = 20.
		int moved = clamp(scrollX + dx, contentWidth - getWidth()) - scrollX;
		scrollX += moved;
		offsetChildrenHorizontal(-moved);
		return moved;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int moved = clamp(scrollY + dy, contentHeight - getHeight()) - scrollY;
		scrollY += moved;
		offsetChildrenVertical(-moved);
		return moved;
	}

	private static int clamp(int offset, int max) {
		// When the content is smaller than the view, max is negative and the result is 0, so no
		// scrolling happens.
		return Math.max(0, Math.min(offset, max));
	}
}
