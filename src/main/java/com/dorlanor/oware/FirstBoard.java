/*
 * Plays a one-time frame animation over a full-screen background on a SurfaceView. The constructor
 * decodes the background and twelve frames, scales the background to the given size and works out
 * the area the frames cover. Registering as the holder callback lets surfaceCreated start an
 * AnimateLoop thread. That thread sets frame_to_draw to each frame in turn and calls redraw, which
 * paints through onDraw on a locked canvas.
 */
package com.dorlanor.oware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FirstBoard extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Field initializers run after super(context) returns, so getResources already works here; the
	 * constructor later replaces this bitmap with one scaled to the full size.
	 */
	private Bitmap bg = BitmapFactory.decodeResource(this.getResources(),R.drawable.garden);
	private Bitmap frame0;
	private Bitmap frame1;
	private Bitmap frame2;
	private Bitmap frame3;
	private Bitmap frame4;
	private Bitmap frame5;
	private Bitmap frame6;
	private Bitmap frame7;
	private Bitmap frame8;
	private Bitmap frame9;
	private Bitmap frame10;
	private Bitmap frame11;
	private Bitmap frame_to_draw;
	AnimateLoop loop;
	
	int cw;
	int ch;
	int x;
	int y;
	
	public FirstBoard(Context context, int w, int h) 
	{
		super(context);
		frame0 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame0);
		frame1 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame1);
		frame2 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame2);
		frame3 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame3);
		frame4 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame4);
		frame5 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame5);
		frame6 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame6);
		frame7 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame7);
		frame8 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame8);
		frame9 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame9);
		frame10 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame10);
		frame11 = BitmapFactory.decodeResource(this.getResources(),R.drawable.frame11);
		
		bg = resizeBitmap(bg, w,h);
		// The frame area is 70% of the width and 30% of the height, centred across and raised 20
		// px above the vertical centre; e.g. w=1000, h=600 gives cw=700, ch=180, x=150, y=190.
		cw = (int) (0.7 * w);
		ch = (int) (0.3 * h);
		x = (w - cw)/2;
		y = (h - ch)/2 - 20;
		frame_to_draw = resizeBitmap(frame0, cw, ch);
		// Without this registration surfaceCreated is never called and the animation never starts.
		getHolder().addCallback(this);
		loop = new AnimateLoop();
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		loop = new AnimateLoop();
		loop.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
	/**
	 * The finally block unlocks and posts the canvas even if onDraw throws; a null canvas (surface
	 * not ready) skips drawing but still requests an invalidation.
	 */
	private void redraw(){
		Canvas c = null;
		try {
			c = getHolder().lockCanvas();
			synchronized (getHolder()) {
				// draw here
				if (c != null) {
					onDraw(c);
				}
			}
		} finally {
			if (c != null) {
				getHolder().unlockCanvasAndPost(c);
			}
		}
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bg, 0, 0, null);
		canvas.drawBitmap(frame_to_draw, x, y, null);
	}
	
	/**
	 * Width and height are scaled by separate factors, so the aspect ratio is not kept; e.g. a
	 * 200x100 frame sized to 700x180 uses factors 3.5 and 1.8.
	 */
	private Bitmap resizeBitmap(Bitmap bmp, int new_w, int new_h) {

		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float scaleWidth = ((float) new_w) / w;
		float scaleHeight = ((float) new_h) / h;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resized = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
		return resized;

	}
	
	/**
	 * Runs the sequence once and ends: 13 redraws separated by 12 pauses of 100 ms, about 1.2 s,
	 * finishing on frame 0 again. An interrupt skips the remaining frames and leaves the last
	 * assigned frame showing.
	 */
	private class AnimateLoop extends Thread{
		
		public void run()
		{
			frame_to_draw = resizeBitmap(frame0, cw, ch);
			redraw();
			try {
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame1, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame2, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame3, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame4, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame5, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame6, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame7, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame8, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame9, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame10, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame11, cw, ch);
				redraw();
				Thread.sleep(100);
				frame_to_draw = resizeBitmap(frame0, cw, ch);
				redraw();
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
