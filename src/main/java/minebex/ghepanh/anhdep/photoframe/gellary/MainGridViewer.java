/*
 * Lists the files of the app's photo folder on external storage in a three-column thumbnail grid
 * and opens the tapped one full screen. onCreate sets up the shared ImageLoader, then the black
 * root view, then the grid, an empty-state image and the adapter. Loading goes through a worker
 * thread that only posts back to a main-thread Handler, where getPhotos fills the static filePaths
 * and the adapter list in the same order. Because of that, a grid position is also an index into
 * filePaths for MainFullScreenView.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

import minebex.ghepanh.anhdep.photoframe.MainActivity;
import minebex.ghepanh.anhdep.photoframe.R;

public class MainGridViewer extends Activity {
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageLoader();
		createView();
		init();
	}

	private int HEIGHT_CONTROLLER;
	private RelativeLayout rootView;

	private void createView() {
		rootView = new RelativeLayout(this);
		RelativeLayout.LayoutParams paramsControll = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(paramsControll);
		rootView.setBackgroundColor(Color.BLACK);
		setContentView(rootView);

		// One twelfth of CameraScreen.CAMERA_HEIGHT, used as the margin around the empty-state
		// image.
		this.HEIGHT_CONTROLLER = CameraScreen.CAMERA_HEIGHT / 12;
	}

	/**
	 * Init ImageLoader
	 */
	private void initImageLoader() {
		try {
			// Any exception in this block is swallowed, leaving imageLoader null.
			// A path under the external storage directory, as StorageUtils takes it.
			String CACHE_DIR = "/.temp_tmp";
			new File(Environment.getExternalStorageDirectory(), CACHE_DIR).mkdirs();

			File cacheDir = StorageUtils.getOwnCacheDirectory(
					getBaseContext(), CACHE_DIR);

			// Same configuration as the full-screen screen; both set up the one ImageLoader
			// singleton.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					getBaseContext())
					.defaultDisplayImageOptions(defaultOptions)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.memoryCache(new WeakMemoryCache());

			ImageLoaderConfiguration config = builder.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);

		} catch (Exception e) {
		}
	}

	GridView gridGallery;
	GridImageAdapter adapter;
	Handler handler;
	private Context context = this;
	ImageView imgNoMedia;

	private void init() {
		// Created on the main thread inside onCreate, so work posted to it runs there rather than
		// on the worker thread below.
		this.handler = new Handler();

		RelativeLayout viewPics = new RelativeLayout(context);
		RelativeLayout.LayoutParams paramViewPics = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramViewPics.setMargins(0, 0, 0, 0);
		viewPics.setLayoutParams(paramViewPics);
		rootView.addView(viewPics);

		RelativeLayout.LayoutParams paramGrid = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		gridGallery = new GridView(context);
		gridGallery.setFastScrollEnabled(true);
		gridGallery.setLayoutParams(paramGrid);

		UtilsGallery utils = new UtilsGallery(this);
		// 3dp converted to pixels, used for the grid's padding and for both spacings.
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				3, getResources().getDisplayMetrics());

		// Three columns leave four gaps: two side paddings and two spacings. With a 1080-pixel
		// screen and 3dp as 9 pixels, (1080 - 36) / 3 gives 348.
		final int columnWidth = (int) ((utils.getScreenWidth() - ((4 * padding))) / 3);

		gridGallery.setNumColumns(3);
		gridGallery.setColumnWidth(columnWidth);
		// NO_STRETCH keeps every column at exactly columnWidth, which the adapter also uses as the
		// thumbnail size.
		gridGallery.setStretchMode(GridView.NO_STRETCH);
		gridGallery.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridGallery.setHorizontalSpacing((int) padding);
		gridGallery.setVerticalSpacing((int) padding);
		gridGallery.setScrollContainer(false);
		gridGallery.setCacheColorHint(Color.BLACK);
		viewPics.addView(gridGallery);

		RelativeLayout.LayoutParams paramImageNoMedia = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramImageNoMedia.setMargins(HEIGHT_CONTROLLER, HEIGHT_CONTROLLER,
				HEIGHT_CONTROLLER, HEIGHT_CONTROLLER);
		imgNoMedia = new ImageView(context);
		imgNoMedia.setImageResource(R.drawable.multipiker_no_media);
		imgNoMedia.setLayoutParams(paramImageNoMedia);
		// Added after the grid, so it draws on top; it stays visible until checkImageStatus hides
		// it.
		viewPics.addView(imgNoMedia);

		gridGallery.setFastScrollEnabled(true);
		adapter = new GridImageAdapter(getApplicationContext(), imageLoader,
				columnWidth);
		// Pauses image loading while the grid scrolls and while it flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader,
				true, true);
		gridGallery.setOnScrollListener(listener);

		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(mItemSingleClickListener);
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();

				handler.post(new Runnable() {

					@Override
					public void run() {
						// getPhotos runs here on the main thread, so filePaths and the adapter are
						// both filled before the empty-state check reads the count.
						adapter.addAll(getPhotos());
						checkImageStatus();

					}
				});
				// Nothing is posted to this thread's own looper: quit it, so loop() returns and the
				// thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();
	}

	/**
	 * Check Image Load Status
	 */
	private void checkImageStatus() {
		// isEmpty comes from BaseAdapter and is true when getCount returns 0.
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			Intent intent = new Intent(context, MainFullScreenView.class);
			// Sent as a string; MainFullScreenView parses it back with Integer.parseInt.
			intent.putExtra("position", position + "");
			startActivity(intent);
		}
	};

	// Array list for file paths
	public static ArrayList<String> filePaths;

	/**
	 * Get all File Path
	 * 
	 * @return
	 */
	private ArrayList<CustomGalleryDTO> getPhotos() {
		ArrayList<CustomGalleryDTO> galleryList = new ArrayList<CustomGalleryDTO>();

		// Replaces the static list that MainFullScreenView copies from; that list stays null until
		// this first runs.
		filePaths = new ArrayList<String>();
		filePaths.clear();

		// The folder is the external storage root joined to MainActivity.DefaultFolderName by
		// plain concatenation.
		String path = Environment.getExternalStorageDirectory().toString()
				+ MainActivity.DefaultFolderName;
		File f = new File(path);
		// listFiles gives null when the path is not a readable directory, and gives its entries in
		// no set order; every entry, folders included, is taken.
		File[] file = f.listFiles();

		if (file != null) {
			for (int i = 0; i < file.length; i++) {
				filePaths.add(file[i].getAbsolutePath());
			}
		} else {
			Toast.makeText(context, getString(R.string.str_not_items),
					Toast.LENGTH_SHORT).show();
			// finish closes this screen once the current message is done, but the method still
			// returns the empty list.
			finish();
		}

		// Builds one DTO per path in the same order, which keeps grid positions and filePaths
		// indices aligned.
		for (int i = 0; i < filePaths.size(); i++) {
			CustomGalleryDTO item = new CustomGalleryDTO();
			item.sdcardPath = filePaths.get(i);
			galleryList.add(item);
		}
		return galleryList;
	}
}
