/*
 * Runs MainActivity under Robolectric and checks the whole start path. The grid must hold one item
 * per thumbnail path, in list order, and the first cell must end up showing the asset image. The
 * gallery button must start MainGridViewer. After each test the ImageLoader singleton is
 * destroyed, so the next onCreate can initialise it again.
 */
package minebex.ghepanh.anhdep.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import minebex.ghepanh.anhdep.photoframe.gellary.MainGridViewer;
import minebex.ghepanh.anhdep.photoframe.object.CustomGalleryDTO;
import minebex.ghepanh.anhdep.photoframe.object.DataAssests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher activity, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void destroyImageLoader() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	@Test
	public void startShowsTheBackgroundsAndOpensTheGallery() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup rootView = activity.findViewById(android.R.id.content);
		// Child 0 of the content view is the root LinearLayout; within it the button is child 0
		// and the grid is child 1, following the order onCreate adds them.
		ViewGroup layout = (ViewGroup) rootView.getChildAt(0);
		GridView grid = (GridView) layout.getChildAt(1);

		// 30 is the number of entries the test expects in DataAssests.thumbnail_original.
		assertEquals(30, grid.getAdapter().getCount());
		for (int i = 0; i < 30; i++) {
			assertEquals(DataAssests.thumbnail_original.get(i),
					((CustomGalleryDTO) grid.getAdapter().getItem(i)).sdcardPath);
		}

		// The first thumbnail is decoded from the assets and replaces the placeholder.
		ImageView thumbnail = (ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) grid
				.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0);
		// The reference colour is pixel (10, 10) of the decoded asset a0.jpg; the displayed bitmap
		// is compared at the same pixel.
		int assetColour = BitmapFactory.decodeStream(
				activity.getAssets().open("data/images/a0.jpg")).getPixel(10, 10);
		// Loading finishes off the main thread and the result reaches the view through the main
		// looper, so the loop sleeps and idles that looper until the colours match or 10 s pass;
		// on timeout the assertion below fails.
		for (long deadline = System.currentTimeMillis() + 10000; thumbnailColour(thumbnail) != assetColour
				&& System.currentTimeMillis() < deadline;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(assetColour, thumbnailColour(thumbnail));

		((Button) layout.getChildAt(0)).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainGridViewer.class.getName(), started.getComponent().getClassName());
	}

	/**
	 * Requires the view's drawable to be a BitmapDrawable; any other drawable type throws
	 * ClassCastException.
	 */
	private static int thumbnailColour(ImageView thumbnail) {
		return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(10, 10);
	}
}
