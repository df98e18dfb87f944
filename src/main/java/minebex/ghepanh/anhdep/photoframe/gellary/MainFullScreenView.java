/*
 * Shows the grid screen's photos one per page in a swipeable ViewPager, opening at the tapped
 * position. The order in onCreate matters: intentData reads the start position, initImageLoader
 * sets up the shared ImageLoader, contentView installs the white root and the control height, and
 * init builds the pager, which needs all three. The path list is copied from MainGridViewer's
 * static filePaths, so that screen must have loaded its photos first.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import minebex.ghepanh.anhdep.photoframe.R;

public class MainFullScreenView extends Activity {

	private FullScreenImageAdapter adapter;
	private int HEIGHT_CONTROLLER;
	private Context context = this;
	private RelativeLayout rootView;
	private ImageLoader imageLoader;
	/**
	 * Page to open on; read from the "position" extra.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intentData();
		initImageLoader();
		contentView();
		init();
	}

	private void intentData() {
		Intent myCIntent = getIntent(); // gets the previously created intent
		myCIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The grid sends the index as a string such as "4"; missing extras or non-numeric text
		// throw here.
		position = Integer.parseInt(myCIntent.getExtras().getString("position"));
	}

	/**
	 * Init ImageLoader
	 */
	private void initImageLoader() {
		try {
			// A path under the external storage directory, as StorageUtils takes it.
			String CACHE_DIR = "/.temp_tmp";
			new File(Environment.getExternalStorageDirectory(), CACHE_DIR).mkdirs();

			File cacheDir = StorageUtils.getOwnCacheDirectory(
					getBaseContext(), CACHE_DIR);

			// Decodes to the exact target size in RGB_565 and keeps files in the disc cache, while
			// the weak memory cache lets decoded bitmaps be collected when memory is needed.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					getBaseContext())
					.defaultDisplayImageOptions(defaultOptions)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.memoryCache(new WeakMemoryCache());

			ImageLoaderConfiguration config = builder.build();
			// ImageLoader is a process-wide singleton, so this is the same instance the grid
			// screen configures.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);

		} catch (Exception e) {
		}
	}

	private void contentView() {
		rootView = new RelativeLayout(this);
		RelativeLayout.LayoutParams paramsControll = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(paramsControll);
		rootView.setBackgroundColor(Color.WHITE);
		setContentView(rootView);

		// One twelfth of CameraScreen.CAMERA_HEIGHT: a value of 1008 gives 84, which becomes each
		// page's top and bottom inset.
		HEIGHT_CONTROLLER = CameraScreen.CAMERA_HEIGHT / 12;
	}

	ArrayList<String> filePaths;

	@SuppressLint("InflateParams")
	private void init() {
		RelativeLayout layoutViewGallery = (RelativeLayout) LayoutInflater.from(
				context).inflate(R.layout.activity_fullscreen_view, null, false);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutViewGallery.setLayoutParams(layoutParams);
		rootView.addView(layoutViewGallery);

		viewPager = findViewById(R.id.pager);

		filePaths = new ArrayList<String>();
		filePaths.clear();
		// Copied element by element, so the pager keeps these paths even if the grid later assigns
		// a new static list; a null static list throws here.
		for (int i = 0; i < MainGridViewer.filePaths.size(); i++) {
			filePaths.add(MainGridViewer.filePaths.get(i));
		}

		if (filePaths != null) {
			adapter = new FullScreenImageAdapter(MainFullScreenView.this,
					imageLoader, filePaths, HEIGHT_CONTROLLER);

			viewPager.setAdapter(adapter);
			try {
				// If this throws, the pager falls back to the first page.
				viewPager.setCurrentItem(position);
			} catch (Exception e) {
				viewPager.setCurrentItem(0);
			}
		} else {
			Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// nextInt(3) + 1 is 1, 2 or 3, so the ad library's back-press call runs about one time in
		// three.
		int i = new Random().nextInt(3) + 1;
		if (i == 2) {
			StartAppAd.onBackPressed(context);
		}
	};

	private ViewPager viewPager;
}
