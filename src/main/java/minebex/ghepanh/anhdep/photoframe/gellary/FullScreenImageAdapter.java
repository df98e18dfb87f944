/*
 * Supplies the full-screen pages of a ViewPager, one per path in the list it is given. Each page
 * is a padded RelativeLayout holding the photo, loaded through the shared ImageLoader, with a
 * bottom bar from LayoutBottomGallery laid over it whose share button sends that photo's file. The
 * page view is also the key object the pager tracks, so instantiateItem, isViewFromObject and
 * destroyItem all deal in that same view.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import minebex.ghepanh.anhdep.photoframe.R;

public class FullScreenImageAdapter extends PagerAdapter {
	private Activity _activity;
	private ArrayList<String> _imagePaths;
	private LayoutInflater inflater;
	/**
	 * Inset in pixels above and below each page's content, and also the size handed to the bottom
	 * bar.
	 */
	private int HEIGHT_CONTROLLER;
	private ImageLoader imageLoader;

	public FullScreenImageAdapter(Activity activity, ImageLoader imageLoader,
			ArrayList<String> imagePaths, int HEIGHT_CONTROLLER) {
		this._activity = activity;
		this._imagePaths = imagePaths;
		this.HEIGHT_CONTROLLER = HEIGHT_CONTROLLER;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		RelativeLayout viewLayout = (RelativeLayout) inflater.inflate(
				R.layout.layout_fullscreen_image, container, false);

		RelativeLayout.LayoutParams paramsPage = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// ViewPager drops margins, so the page insets its content instead: HEIGHT_CONTROLLER at the
		// top and bottom, 0 left and right.
		viewLayout.setPadding(0, HEIGHT_CONTROLLER, 0, HEIGHT_CONTROLLER);
		viewLayout.setLayoutParams(paramsPage);

		final ImageView mView = new ImageView(this._activity);
		RelativeLayout.LayoutParams paramsView = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mView.setLayoutParams(paramsView);
		viewLayout.addView(mView);

		// The bar is added after the image, so RelativeLayout draws it above the photo; setSizeImg
		// has to come before init, which reads the size, and with 84 the bar comes out 72 pixels
		// tall.
		LayoutBottomGallery bottomGallery = new LayoutBottomGallery(
				_activity);
		bottomGallery.setSizeImg(HEIGHT_CONTROLLER);
		viewLayout.addView(bottomGallery.init());
		final String uriFile = "file://" + this._imagePaths.get(position);
		imageLoader.displayImage(uriFile, mView,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// Shows the placeholder while this file decodes.
						mView.setImageResource(R.drawable.multipiker_no_media);
						super.onLoadingStarted(imageUri, view);
					}
				});

		bottomGallery.getButtonShare().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM,
								Uri.parse(uriFile));
						_activity
								.startActivity(Intent.createChooser(share,
										"Share Image"));
					}
				});
		container.addView(viewLayout);
		// Returning the page view itself is what lets isViewFromObject match it and destroyItem
		// remove it later.
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
