/*
 * Shows a list of AppInfo as a grid of bare ImageViews, all one square size. The constructor reads
 * the "appiconsize" level once and turns it into pixels, so a changed setting only takes effect in
 * a new adapter. Each bound item forwards every MotionEvent of its gesture to the registered
 * OnItemTouchListener. setOnItemTouchListener must be called before the first touch, because the
 * touch handler calls the listener directly.
 */
package app.launcher.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.core.config.PrefsHelper;
import app.launcher.core.config.StringConstants;
import app.launcher.core.model.AppInfo;

import java.util.List;

/**
 * Shows each app as an icon sized by the "appiconsize" setting, and hands every touch of an icon to
 * the listener with its position.
 */
public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public interface OnItemTouchListener {
		void onItemTouch(View view, int position, MotionEvent event);
	}

	private final List<AppInfo> appList;
	private final int iconSize;
	private OnItemTouchListener listener;

	public AppAdapter(Context context, List<AppInfo> appList) {
		this.appList = appList;
		String level = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE)
				.getString("appiconsize", StringConstants.levelMedium);
		// 48 dp covers the medium level and any saved value that matches neither small nor large.
		int dp = 48;
		if (level.equals(StringConstants.levelSmall)) {
			dp = 36;
		} else if (level.equals(StringConstants.levelLarge)) {
			dp = 64;
		}
		// Worked example: Large is 64 dp, and at a density of 1.5 that gives Math.round(96.0) = 96
		// px.
		iconSize = Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public void setOnItemTouchListener(OnItemTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(parent.getContext());
		// The layout params fix both sides at iconSize, so the icon does not size the item.
		imageView.setLayoutParams(new RecyclerView.LayoutParams(iconSize, iconSize));
		return new RecyclerView.ViewHolder(imageView) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ImageView) holder.itemView).setImageDrawable(appList.get(position).icon);
		holder.itemView.setOnTouchListener((view, event) -> {
			// The position is read when the touch happens rather than captured at bind time, so it
			// still matches appList after items move.
			listener.onItemTouch(view, holder.getAdapterPosition(), event);
			// Consumed, so the item keeps receiving the rest of the gesture.
			return true;
		});
	}

	@Override
	public int getItemCount() {
		return appList.size();
	}
}
