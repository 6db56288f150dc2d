package host;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's part for the camera: it keeps the camera that takes preview frames, so that a test can
 * hand it a frame as the lens would (the grey plane first, at the preview size).
 */
@Implements(Camera.class)
public class ShadowPreviewCamera extends ShadowCamera {

	/**
	 * Static, so it outlives any one camera instance. It is cleared only when a null callback is
	 * set.
	 */
	private static Camera previewing;

	/** Set by a test while another app holds the camera: opening it fails, as the camera service refuses it. */
	public static boolean heldByAnotherApp;

	@RealObject
	private Camera camera;

	@Implementation
	protected static Camera open() {
		if (heldByAnotherApp) {
			// Only open is refused while the flag is set; a camera that is already open keeps
			// working.
			throw new RuntimeException("Fail to connect to camera service");
		}
		return ShadowCamera.open();
	}

	@Implementation
	@Override
	protected void setPreviewCallback(Camera.PreviewCallback callback) {
		super.setPreviewCallback(callback);
		// Clearing the callback stops this camera from taking frames; hand then returns false.
		previewing = callback == null ? null : camera;
	}

	/** The preview size of the camera that takes frames: {width, height}. */
	public static int[] previewSize() {
		// Throws NullPointerException when no camera is taking frames.
		Camera.Size size = previewing.getParameters().getPreviewSize();
		return new int[] { size.width, size.height };
	}

	/** Hands this frame to the camera that takes preview frames; false when none does. */
	public static boolean hand(byte[] frame) {
		if (previewing == null) {
			return false;
		}
		shadowOf(previewing).invokePreviewCallback(frame);
		return true;
	}
}
