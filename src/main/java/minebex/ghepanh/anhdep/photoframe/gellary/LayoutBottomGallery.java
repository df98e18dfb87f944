/*
 * Builds the strip that sits along the bottom of a full-screen page and owns its share button.
 * Callers set the size with setSizeImg and then call init, which creates the button and returns
 * the strip; getButtonShare returns null until init has run. Every dimension in the strip is taken
 * from getSizeImg, so the stored size shapes the whole layout.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import minebex.ghepanh.anhdep.photoframe.R;

public class LayoutBottomGallery extends Activity {
	private int sizeImg;
	private int BODERFOOTER = 2;
	/**
	 * ARGB color applied to the strip's background in init, so setBacgroundColor only takes effect
	 * if called before init.
	 */
	private int bacgroundColor = 0x44252525;
	private Context context;
	private ImageView buttonShare;

	public LayoutBottomGallery(Context context) {
		this.context = context;
	}

	/**
	 * Needs setSizeImg first: with a stored 0, getSizeImg is 0 and the strip gets no height. Each
	 * call makes a new button and replaces the one getButtonShare returns.
	 */
	public RelativeLayout init() {

		RelativeLayout contentViewBottom = new RelativeLayout(context);
		RelativeLayout.LayoutParams paramsControllBottom = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getSizeImg());
		paramsControllBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		contentViewBottom.setLayoutParams(paramsControllBottom);
		contentViewBottom.setBackgroundColor(getBacgroundColor());

		LinearLayout viewControll = new LinearLayout(context);
		LinearLayout.LayoutParams paramsControll = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Every getSizeImg() call gives the same size: 86 for a stored 100.
		int margin = getSizeImg() / 10;
		paramsControll.setMargins(margin, margin, margin, margin);
		viewControll.setGravity(Gravity.CENTER);
		viewControll.setLayoutParams(paramsControll);
		contentViewBottom.addView(viewControll);

		LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(
				getSizeImg(), getSizeImg());
		// For a size of 72 the margin is 7, so the button gets 14 at the sides and 28 above and
		// below.
		paramsButton.setMargins(margin * 2, margin * 4, margin * 2, margin * 4);

		int padding = 0;
		buttonShare = new ImageView(context);
		buttonShare.setImageResource(R.drawable.button_share_gallery);
		buttonShare.setLayoutParams(paramsButton);
		buttonShare.setPadding(padding, padding, padding, padding);
		viewControll.addView(buttonShare);

		return contentViewBottom;
	}

	public int getSizeImg() {
		// Removes a seventh, rounded down, and leaves the stored size. For example, 84 gives 72.
		return sizeImg - (sizeImg / 7);
	}

	public void setSizeImg(int sizeImg) {
		this.sizeImg = sizeImg;
	}

	public int getBacgroundColor() {
		return bacgroundColor;
	}

	public void setBacgroundColor(int bacgroundColor) {
		this.bacgroundColor = bacgroundColor;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getBODERFOOTER() {
		return BODERFOOTER;
	}

	public void setBODERFOOTER(int bODERFOOTER) {
		BODERFOOTER = bODERFOOTER;
	}

	public ImageView getButtonShare() {
		return buttonShare;
	}

	public void setButtonShare(ImageView buttonShare) {
		this.buttonShare = buttonShare;
	}
}
