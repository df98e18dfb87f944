/*
 * Backs a GridView of square, center-cropped thumbnails, one per CustomGalleryDTO path. addAll
 * replaces the whole list and refreshes the grid. getView builds a cell only once, keeps its
 * ImageView in a ViewHolder stored as the view's tag, and on every call, recycled or not, asks the
 * shared ImageLoader to load the current position's file into it.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import minebex.ghepanh.anhdep.photoframe.R;

public class GridImageAdapter extends BaseAdapter {

	private LayoutInflater infalter;
	private ArrayList<CustomGalleryDTO> data = new ArrayList<CustomGalleryDTO>();
	/**
	 * Side length in pixels of each thumbnail; the grid passes its column width.
	 */
	private int SIZE_PICTURE;
	ImageLoader imageLoader;
	private Context mContext;

	public GridImageAdapter(Context c, ImageLoader imageLoader,
			int SIZE_PICTURE) {
		infalter = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = c;
		this.SIZE_PICTURE = SIZE_PICTURE;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CustomGalleryDTO getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the list before copying, so the adapter holds only the latest set. A null argument
	 * makes ArrayList.addAll throw; the catch leaves the list empty, and the grid is still
	 * notified.
	 */
	public void addAll(ArrayList<CustomGalleryDTO> files) {
		try {
			this.data.clear();
			this.data.addAll(files);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh cell is built here; a recycled one brings its holder in its tag, so the
		// else branch depends on the setTag call below.
		if (convertView == null) {

			convertView = infalter.inflate(R.layout.multipicker_gallery_item,
					null);
			holder = new ViewHolder();

			LinearLayout rootView = convertView.findViewById(R.id.rootView);

			FrameLayout layoutRoot = new FrameLayout(mContext);
			LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutRoot.setLayoutParams(paramsRoot);
			rootView.addView(layoutRoot);

			FrameLayout frmQueue = new FrameLayout(mContext);
			frmQueue.setLayoutParams(paramsRoot);
			layoutRoot.addView(frmQueue);
			holder.imgQueue = new ImageView(mContext);
			// A square of SIZE_PICTURE on each side, for example 348 by 348 for a 348-pixel
			// column.
			LinearLayout.LayoutParams paramsImgQueue = new LinearLayout.LayoutParams(
					SIZE_PICTURE, SIZE_PICTURE);
			holder.imgQueue.setLayoutParams(paramsImgQueue);
			holder.imgQueue.setScaleType(ScaleType.CENTER_CROP);
			frmQueue.addView(holder.imgQueue);

			int SIZE_BUTTON = SIZE_PICTURE / 6;
			FrameLayout.LayoutParams paramsImgCheck = new FrameLayout.LayoutParams(
					SIZE_BUTTON, SIZE_BUTTON);
			paramsImgCheck.gravity = Gravity.RIGHT;
			int marin = SIZE_PICTURE / 30;
			paramsImgCheck.rightMargin = marin;
			paramsImgCheck.topMargin = marin;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imgQueue.setTag(position);

		// This runs for recycled cells too, so each cell is pointed at its current position's
		// file, and the placeholder set on start hides whatever picture the cell showed before.
		final String uriFile = "file://" + data.get(position).sdcardPath;
		try {
			imageLoader.displayImage(uriFile, holder.imgQueue,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.imgQueue
									.setImageResource(R.drawable.multipiker_no_media);
							super.onLoadingStarted(imageUri, view);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imgQueue;
	}

}
