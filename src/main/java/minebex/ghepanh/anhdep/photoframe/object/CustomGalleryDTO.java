/*
 * One gallery entry: an image path and a selection flag, default false.
 */
package minebex.ghepanh.anhdep.photoframe.object;

public class CustomGalleryDTO {
	public String sdcardPath;
	public boolean isSeleted = false;
}
