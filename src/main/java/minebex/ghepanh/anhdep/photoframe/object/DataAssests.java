/*
 * A static list of thirty asset image paths, data/images/a0.jpg through a29.jpg, filled once at
 * class load.
 */
package minebex.ghepanh.anhdep.photoframe.object;

import java.util.ArrayList;

public class DataAssests {

	public static ArrayList<String> thumbnail_original = new ArrayList<String>();

	static {
		for (int i = 0; i < 30; i++) {
			thumbnail_original.add("data/images/a" + i + ".jpg");
		}
	}

}
