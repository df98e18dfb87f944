/*
 * Builds the start screen in code: a vertical layout holding a button that starts MainGridViewer,
 * above a three-column grid of the asset thumbnails. onCreate first records the display height in
 * CameraScreen.CAMERA_HEIGHT and configures the ImageLoader singleton. The loader has to be set up
 * before it is handed to AdapterBackground. Each path in DataAssests.thumbnail_original becomes a
 * CustomGalleryDTO whose sdcardPath carries that path.
 */
package minebex.ghepanh.anhdep.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import minebex.ghepanh.anhdep.photoframe.gellary.CameraScreen;
import minebex.ghepanh.anhdep.photoframe.gellary.MainGridViewer;
import minebex.ghepanh.anhdep.photoframe.gellary.UtilsGallery;
import minebex.ghepanh.anhdep.photoframe.object.AdapterBackground;
import minebex.ghepanh.anhdep.photoframe.object.CustomGalleryDTO;
import minebex.ghepanh.anhdep.photoframe.object.DataAssests;

/**
 * Start screen: the background pictures from the assets and a button that opens the gallery.
 */
public class MainActivity extends Activity {

	/**
	 * The app's folder, under the external storage directory.
	 */
	public static String DefaultFolderName = "/PhotoFrame";

	/**
	 * The ImageLoader singleton; it stays null until initImageLoader assigns it.
	 */
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A static field lets other code read the display height without a Context; it is
		// rewritten on every onCreate.
		CameraScreen.CAMERA_HEIGHT = getResources().getDisplayMetrics().heightPixels;
		// Must run before the adapter is built further down, because the adapter receives this
		// loader field.
		initImageLoader();

		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);
		setContentView(rootView);

		Button buttonGallery = new Button(this);
		buttonGallery.setText(R.string.str_open_gallery);
		buttonGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MainGridViewer.class));
			}
		});
		// The button is added first, so it is child 0 of the layout and the grid is child 1; the
		// tests find both views by this order.
		rootView.addView(buttonGallery);

		// A third of the screen width, by integer division: 1080 px gives 360, and 1081 px also
		// gives 360, leaving 1 px unused because NO_STRETCH keeps the columns at exactly this
		// width.
		int columnWidth = new UtilsGallery(this).getScreenWidth() / 3;
		GridView gridBackground = new GridView(this);
		gridBackground.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		gridBackground.setNumColumns(3);
		gridBackground.setColumnWidth(columnWidth);
		gridBackground.setStretchMode(GridView.NO_STRETCH);
		rootView.addView(gridBackground);

		ArrayList<CustomGalleryDTO> backgrounds = new ArrayList<CustomGalleryDTO>();
		for (String path : DataAssests.thumbnail_original) {
			CustomGalleryDTO item = new CustomGalleryDTO();
			item.sdcardPath = path;
			backgrounds.add(item);
		}
		AdapterBackground adapter = new AdapterBackground(this, imageLoader, columnWidth);
		gridBackground.setAdapter(adapter);
		// The items are added after setAdapter, one per thumbnail path and in list order.
		adapter.addAll(backgrounds);
	}

	/**
	 * The gallery's loader configuration: the loader keeps the first one initialised.
	 */
	private void initImageLoader() {
		// A path under the external storage directory, as StorageUtils takes it.
		String CACHE_DIR = "/.temp_tmp";
		// mkdirs returns false when the folder already exists, and that result is not checked.
		new File(Environment.getExternalStorageDirectory(), CACHE_DIR).mkdirs();
		File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);

		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
		// but drops alpha; EXACTLY decodes each image scaled to its target view size.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader = ImageLoader.getInstance();
		// The disc cache has no size limit, and the weak memory cache lets the garbage collector
		// reclaim bitmaps that no view still holds.
		imageLoader.init(new ImageLoaderConfiguration.Builder(getBaseContext())
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.memoryCache(new WeakMemoryCache()).build());
	}
}
