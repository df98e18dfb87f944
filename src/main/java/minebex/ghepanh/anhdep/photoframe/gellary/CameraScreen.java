package minebex.ghepanh.anhdep.photoframe.gellary;

/**
 * The screen's height in pixels, set by MainActivity when the app starts.
 */
public class CameraScreen {
	public static int CAMERA_HEIGHT;
}
