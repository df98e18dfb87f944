package minebex.ghepanh.anhdep.photoframe.object;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import minebex.ghepanh.anhdep.photoframe.R;

public class AdapterBackground extends BaseAdapter {
	private LayoutInflater infalter;
	ImageLoader imageLoader;
	private ArrayList<CustomGalleryDTO> data = new ArrayList<CustomGalleryDTO>();
	private Context mContext;
	private int SIZE_PICTURE;

	/**
	 * SIZE_PICTURE is the thumbnail side in pixels, used for both image width and height.
	 */
	public AdapterBackground(Context c, ImageLoader imageLoader, int SIZE_PICTURE) {
		infalter = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	 * Replaces the whole list rather than appending; a null argument makes the inner addAll throw,
	 * which is caught, leaving the list empty after the clear.
	 */
	public void addAll(ArrayList<CustomGalleryDTO> files) {

		try {
			this.data.clear();
			this.data.addAll(files);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even after a failed copy, so views always refresh against the current list.
		notifyDataSetChanged();
	}

	public class ViewHolder {
		ImageView imgQueue;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.multipicker_gallery_item, null);
			holder = new ViewHolder();

			LinearLayout rootView = convertView.findViewById(R.id.rootView);

			FrameLayout layoutRoot =  new FrameLayout(mContext);
			LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutRoot.setLayoutParams(paramsImg);
			rootView.addView(layoutRoot);


			FrameLayout frmQueue =  new FrameLayout(mContext);
			
			frmQueue.setLayoutParams(paramsImg);
			layoutRoot.addView(frmQueue);

			holder.imgQueue = new ImageView(mContext);

			// The image is a SIZE_PICTURE square, e.g. 300 gives 300x300, and CENTER_CROP fills it
			// without distortion.
			paramsImg = new LinearLayout.LayoutParams(SIZE_PICTURE, SIZE_PICTURE);
			holder.imgQueue.setLayoutParams(paramsImg);
			holder.imgQueue.setScaleType(ImageView.ScaleType.CENTER_CROP);

			frmQueue.addView(holder.imgQueue);

			int SIZE_BUTTON = SIZE_PICTURE/6;
			FrameLayout.LayoutParams paramsImgCheck = new FrameLayout.LayoutParams(SIZE_BUTTON, SIZE_BUTTON);
			paramsImgCheck.gravity = Gravity.RIGHT;
			int marin = SIZE_PICTURE/30;

			paramsImgCheck.rightMargin = marin;
			paramsImgCheck.topMargin = marin;



			// The stored holder lets recycled views skip rebuilding the hierarchy.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imgQueue.setTag(position);
		String uriFile = "assets://" + data.get(position).sdcardPath;

		try {

			imageLoader.displayImage(uriFile, holder.imgQueue, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The placeholder replaces any image left from this view's previous row while
					// the new one loads.
					holder.imgQueue.setImageResource(R.drawable.multipiker_no_media);
					super.onLoadingStarted(imageUri, view);
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
