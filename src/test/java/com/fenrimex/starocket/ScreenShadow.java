package com.fenrimex.starocket;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Host part: a SurfaceView whose holder hands out a Canvas on a 320x480 Bitmap, the screen the
 * game is laid out for, so that the views' own render threads draw real frames.
 */
@Implements(SurfaceView.class)
public class ScreenShadow extends ShadowSurfaceView {
	public static final int WIDTH = 320, HEIGHT = 480;
	private final Screen _screen = new Screen();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return _screen;
	}

	@Override
	public Screen getFakeSurfaceHolder() {
		return _screen;
	}

	public static class Screen extends FakeSurfaceHolder {
		private final Bitmap _bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private final ReentrantLock _lock = new ReentrantLock();
		private final Semaphore _steps = new Semaphore(0);
		private volatile boolean _held = false;
		private volatile boolean _inFrame = false;
		private volatile int _frames = 0;

		/** Android's order: the surface is created, then given its size. */
		public void create() {
			for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
			}
		}

		/** A held screen stays held: its thread gets the steps it needs to finish, and the next
		 * thread waits from its first frame. */
		public void destroy() {
			_steps.release(1000);
			for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks()))
				callback.surfaceDestroyed(this);
			_steps.drainPermits();
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			_inFrame = true;
			if (_held) {
				_inFrame = false;
				_steps.acquireUninterruptibly();
				_inFrame = true;
			}
			_lock.lock();
			return new Canvas(_bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			_inFrame = false;
			_frames++;
			_lock.unlock();
			try {
				if (!_held)
					Thread.sleep(5); // a display takes a frame at a time
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		/** Waits until the render thread has posted n more frames. */
		public void awaitFrames(int n) throws InterruptedException {
			waitFor(_frames + n, 20000);
		}

		/** Robolectric's clock stands still: the wait counts milliseconds slept instead. */
		private void waitFor(int frames, int milliseconds) throws InterruptedException {
			for (int wait = 0; _frames < frames && wait < milliseconds; wait++)
				Thread.sleep(1);
			if (_frames < frames)
				throw new AssertionError("the render thread stopped drawing");
		}

		/** From now on the render thread draws a frame only when step lets it. */
		public void hold() throws InterruptedException {
			_held = true;
			while (_inFrame)
				Thread.sleep(1);
		}

		/** Lets the held render thread draw n frames, and waits for them. */
		public void step(int n) throws InterruptedException {
			int target = _frames + n;
			_steps.release(n);
			waitFor(target, 4000 + 50 * n);
			hold();
		}

		public int pixel(int x, int y) {
			_lock.lock();
			try {
				return _bitmap.getPixel(x, y);
			} finally {
				_lock.unlock();
			}
		}

		/** The pixels of that colour in the rectangle. */
		public int count(int colour, int left, int top, int right, int bottom) {
			int n = 0;
			for (int x = left; x < right; x++)
				for (int y = top; y < bottom; y++)
					if (pixel(x, y) == colour)
						n++;
			return n;
		}

		public void writePng(String path) throws IOException {
			_lock.lock();
			try (FileOutputStream out = new FileOutputStream(path)) {
				_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				_lock.unlock();
			}
		}
	}
}
