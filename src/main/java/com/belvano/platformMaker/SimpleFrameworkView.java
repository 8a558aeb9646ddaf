package com.belvano.platformMaker;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLES 2 view of the native engine: its renderer drives init and step, and its touches reach the
 * engine as mouse, multitouch and zoom events.
 */
class SimpleFrameworkView extends GLSurfaceView {
	public SimpleFrameworkRenderer renderer;
	private ScaleGestureDetector detectorZoom;

	public SimpleFrameworkView(Context context) {
		super(context);
		// Must come before setRenderer, which starts the GL thread; GLSurfaceView refuses a client
		// version change once the thread exists.
		setEGLContextClientVersion(2);
		renderer = new SimpleFrameworkRenderer();
		setRenderer(renderer);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SimpleFrameworkLib.setCurrentScreenDPI(dm.xdpi, dm.ydpi);
		detectorZoom = new ScaleGestureDetector(context, new SimpleFrameworkEvent());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, ACTION_UP included, before the early return below can
		// skip it.
		detectorZoom.onTouchEvent(event);
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Masked, so a second finger's POINTER_DOWN or POINTER_UP matches its constant whatever
		// its index; x and y are always the first pointer's.
		int accion = event.getActionMasked();

		switch (accion) {
		case MotionEvent.ACTION_DOWN:
			SimpleFrameworkLib.mousePressEvent(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			SimpleFrameworkLib.mouseMoveEvent(x, y);
			break;
		case MotionEvent.ACTION_UP:
			SimpleFrameworkLib.mouseReleaseEvent(x, y);
			// el último dedo se levantó
			SimpleFrameworkLib.EventosRatonMultitouchLiberar();
			// Returns before the multitouch loop, so the lifted finger is never sent as a
			// multitouch point after Liberar.
			return true;
		}

		// mientras dura un zoom los dedos no mueven nada
		if (detectorZoom.isInProgress())
			SimpleFrameworkLib.EventosRatonMultitouchBloquear();
		else if (accion != MotionEvent.ACTION_POINTER_UP && accion != MotionEvent.ACTION_CANCEL)
			for (int k = 0; k < event.getPointerCount(); k++)
				SimpleFrameworkLib.EventosRatonMultitouchEvento(event.getPointerId(k), event.getX(k), event.getY(k));
		return true;
	}

	static class SimpleFrameworkRenderer implements GLSurfaceView.Renderer {
		public SimpleFramework sf;
		// frames que faltan para volver a pasar el tamaño al motor
		public int rotarPantalla = 0;
		/**
		 * The last size, kept so a delayed re-init can resend it without a new onSurfaceChanged.
		 */
		private int ancho, alto;

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			ancho = width;
			alto = height;
			SimpleFrameworkLib.init(width, height);
		}

		public void onDrawFrame(GL10 gl) {
			// A count of n resends the last size on the nth frame from now, before that frame's
			// step; 60 gives init on the 60th frame.
			if (rotarPantalla > 0) {
				rotarPantalla--;
				if (rotarPantalla == 0)
					SimpleFrameworkLib.init(ancho, alto);
			}
			SimpleFrameworkLib.step();
		}
	}
}
