package host;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part for a SurfaceView (the camera preview): as on a phone, its holder has a surface
 * once the view is in a window, and the holder's callbacks hear that it was created and sized.
 */
@Implements(SurfaceView.class)
public class ShadowPreviewSurfaceView extends ShadowSurfaceView {

	@RealObject
	private SurfaceView surfaceView;

	/**
	 * One holder per view, with its surface made once, so the app gets the same surface on each
	 * getHolder call.
	 */
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		private final Surface surface = new Surface();

		@Override
		public Surface getSurface() {
			return surface;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		// Posted rather than called at once, so the callbacks run after the attach pass and get
		// the view's size at that time, which is 0 if no layout has run. Callbacks added after
		// this runs hear nothing.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surfaceView.getWidth(), surfaceView.getHeight());
				}
			}
		});
	}
}
