/*
 * Drives the gallery flow under Robolectric the way the app does. writePictures fills the app's
 * folder with asset JPEGs, and openGallery goes through MainActivity's button to MainGridViewer,
 * waiting until its static filePaths is set. openViewer then taps a grid item and starts
 * MainFullScreenView from the intent that tap sends. The tests cover the listing, empty and
 * missing folders, the viewer's page, the share intent, back handling and computed sizes. The
 * ImageLoader singleton is destroyed after each test, so MainActivity's next onCreate initialises
 * it anew.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

import minebex.ghepanh.anhdep.photoframe.MainActivity;
import minebex.ghepanh.anhdep.photoframe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The gallery, the viewer and its share bar, each opened the way the app opens them, from
 * MainActivity, on real JPEGs written into the app's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * The external storage root plus MainActivity.DefaultFolderName, the same folder the gallery
	 * lists.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory()
			+ MainActivity.DefaultFolderName);

	@After
	public void destroyImageLoader() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	@Test
	public void galleryListsTheFolder() throws Exception {
		File[] pictures = writePictures(2);
		MainGridViewer gallery = openGallery();

		assertEquals(2, gallery.adapter.getCount());
		// The comparison uses sets because the test does not rely on the order of the listing.
		assertEquals(new HashSet<String>(Arrays.asList(pictures[0].getAbsolutePath(),
				pictures[1].getAbsolutePath())), new HashSet<String>(Arrays.asList(
				gallery.adapter.getItem(0).sdcardPath, gallery.adapter.getItem(1).sdcardPath)));
		assertEquals(View.GONE, gallery.imgNoMedia.getVisibility());

		// The thread that handed the listing to the UI thread ends.
		for (long deadline = System.currentTimeMillis() + 10000; listingThreadRuns()
				&& System.currentTimeMillis() < deadline;) {
			Thread.sleep(10);
		}
		// Fails if any thread still runs code from a nested class of MainGridViewer once 10 s have
		// passed.
		assertFalse(listingThreadRuns());
	}

	@Test
	public void emptyFolderShowsTheNoMediaImage() throws Exception {
		// Writing zero pictures still creates the folder, so this case is an empty folder, not a
		// missing one.
		writePictures(0);
		MainGridViewer gallery = openGallery();

		assertEquals(0, gallery.adapter.getCount());
		assertEquals(View.VISIBLE, gallery.imgNoMedia.getVisibility());
		assertNotNull(gallery.imgNoMedia.getDrawable());
	}

	@Test
	public void missingFolderToastsAndFinishes() throws Exception {
		// This test writes nothing, so the app's folder is never created.
		MainGridViewer gallery = openGallery();

		assertEquals(gallery.getString(R.string.str_not_items), ShadowToast.getTextOfLatestToast());
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void tapOpensTheViewerAtThatPicture() throws Exception {
		writePictures(2);
		MainFullScreenView viewer = openViewer(openGallery(), 1);

		ViewPager pager = viewer.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The viewer opens at the position carried by the intent, here the second of two pictures.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void shareButtonSendsThePicture() throws Exception {
		File picture = writePictures(1)[0];
		MainFullScreenView viewer = openViewer(openGallery(), 0);

		ViewPager pager = viewer.findViewById(R.id.pager);
		// On the pager's first page, child 1 is the share bar, and the share button is the first
		// child of the bar's first child.
		RelativeLayout bar = (RelativeLayout) ((ViewGroup) pager.getChildAt(0)).getChildAt(1);
		View buttonShare = ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
		// Both sizes must be positive, so the button really takes up space in the bar.
		assertTrue(bar.getLayoutParams().height > 0 && buttonShare.getLayoutParams().width > 0);
		buttonShare.performClick();

		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertEquals(Uri.parse("file://" + picture.getAbsolutePath()),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backClosesTheViewer() throws Exception {
		writePictures(1);
		MainFullScreenView viewer = openViewer(openGallery(), 0);

		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void bottomBarSizesFollowItsComments() {
		LayoutBottomGallery bottomGallery = new LayoutBottomGallery(
				Robolectric.buildActivity(Activity.class).get());
		bottomGallery.setSizeImg(100);
		RelativeLayout bar = bottomGallery.init();

		// For an image size of 100, the test expects 86 for the bar height and for both sides of
		// the share button.
		assertEquals(86, bar.getLayoutParams().height);
		assertEquals(86, bottomGallery.getButtonShare().getLayoutParams().width);
		assertEquals(86, bottomGallery.getButtonShare().getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void galleryFitsThreeColumnsToTheScreen() throws Exception {
		writePictures(0);
		MainGridViewer gallery = openGallery();

		assertEquals(348, gallery.gridGallery.getColumnWidth());
		assertEquals(160, ((RelativeLayout.LayoutParams) gallery.imgNoMedia.getLayoutParams()).topMargin);
	}

	private static boolean listingThreadRuns() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// A nested or anonymous class has a binary name that starts with the outer class
				// name plus "$", so any frame from one of them, on any thread, counts as the
				// listing thread.
				if (frame.getClassName().startsWith(MainGridViewer.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Creates the app's folder with count copies of a background JPEG.
	 */
	private File[] writePictures(int count) throws Exception {
		// mkdirs also runs when count is 0, which gives an existing but empty folder.
		folder.mkdirs();
		File[] pictures = new File[count];
		for (int i = 0; i < count; i++) {
			pictures[i] = new File(folder, "picture" + i + ".jpg");
			// Picture i is copied from asset a<i>.jpg, so an asset with that name must exist for
			// every index below count.
			InputStream in = RuntimeEnvironment.getApplication().getAssets().open(
					"data/images/a" + i + ".jpg");
			OutputStream out = new FileOutputStream(pictures[i]);
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		}
		return pictures;
	}

	/**
	 * Starts MainActivity, taps its gallery button and starts the activity that it asks for, then
	 * idles the main looper until the gallery has listed its folder.
	 */
	private MainGridViewer openGallery() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// filePaths is static, so it is cleared first; the wait below then sees only a listing
		// from this gallery, not one left over from an earlier test.
		MainGridViewer.filePaths = null;
		MainGridViewer gallery = Robolectric.buildActivity(MainGridViewer.class, intent).setup().get();
		for (long deadline = System.currentTimeMillis() + 10000; MainGridViewer.filePaths == null
				&& System.currentTimeMillis() < deadline;) {
			// Sleeping gives the listing thread time to run, and idling the main looper runs
			// whatever that thread posted back.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(MainGridViewer.filePaths);
		return gallery;
	}

	/**
	 * Taps the gallery's item at position and starts the viewer that it asks for.
	 */
	private MainFullScreenView openViewer(MainGridViewer gallery, int position) {
		// No child view is passed; the position is used both as the position and as the item id.
		gallery.gridGallery.performItemClick(null, position, position);
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(MainFullScreenView.class.getName(), intent.getComponent().getClassName());
		// The viewer receives the position as a String extra, not as an int.
		assertEquals(String.valueOf(position), intent.getStringExtra("position"));
		return Robolectric.buildActivity(MainFullScreenView.class, intent).setup().get();
	}
}
