/*
 * Wraps a Context to read the display width in pixels, which MainActivity uses to size its grid
 * columns.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

import android.content.Context;

public class UtilsGallery {
	private Context context;

	public UtilsGallery(Context context) {
		this.context = context;
	}

	/**
	 * The screen's width in pixels.
	 */
	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
