/*
 * Holds one gallery entry: a file path and a selection flag.
 */
package minebex.ghepanh.anhdep.photoframe.gellary;

public class CustomGalleryDTO {
	public String sdcardPath;
	public boolean isSeleted = false;
}
