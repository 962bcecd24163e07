package app.launcher.core.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.core.config.PrefsHelper;
import app.launcher.core.config.StringConstants;

/**
 * Space around each grid item: the given space at the medium "appspace" level, half at small,
 * twice at large.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Read on every call, so a changed level takes effect at the next layout without a new
		// decoration.
		String level = parent.getContext().getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE)
				.getString("appspace", StringConstants.levelMedium);
		int s = space;
		if (level.equals(StringConstants.levelSmall)) {
			// Integer halving: a space of 5 gives 2.
			s = space / 2;
		} else if (level.equals(StringConstants.levelLarge)) {
			s = space * 2;
		}
		// The same inset on all four sides puts neighbouring items 2 × s apart.
		outRect.set(s, s, s, s);
	}
}
