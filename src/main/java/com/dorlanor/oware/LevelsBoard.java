/*
 * Draws a three-by-three grid of level tiles over a background on a SurfaceView and turns a touch
 * on an unlocked tile into a level choice. The constructor sizes everything from the width and
 * height it is given, reads nine unlock flags from the "oware" preferences, lays out the tile
 * rectangles with setRect and pre-scales every bitmap. setRect must run before any drawing because
 * it also fills the column offsets x2 and x3. surfaceCreated re-reads the flags and paints a
 * single frame through onDraw. onTouchEvent maps the touched rectangle to a level number, saves it
 * under "l" and starts the game screen by intent action.
 */
package com.dorlanor.oware;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LevelsBoard extends SurfaceView implements SurfaceHolder.Callback {
	Context context;
	private int dx; private int dy;	//x and y position of first level,spaces between consecutive levels
	/**
	 * Left edges of the second and third columns, set in setRect rather than directly in the
	 * constructor, so they stay zero until setRect runs.
	 */
	private int x2; private int x3; 
	/**
	 * Top edges of the second and third rows; the first row uses dy.
	 */
	private int y2; private int y3;
	private int wt; private int ht; // dimensions of level bitmaps
	/**
	 * Size and position of the choose_l banner, taken from the full view size rather than the tile
	 * size.
	 */
	private int cl_w; private int cl_h;
	private int cl_x; private int cl_y;
	private Bitmap bg;
	/**
	 * For each level, the bitmap ending in o is drawn when that level's unlock flag is true and
	 * the one ending in c when it is false.
	 */
	private Bitmap l1c; private Bitmap l1o;
	private Bitmap l2c; private Bitmap l2o;
	private Bitmap l3c; private Bitmap l3o;
	private Bitmap l4c; private Bitmap l4o;
	private Bitmap l5c; private Bitmap l5o;
	private Bitmap l6c; private Bitmap l6o;
	private Bitmap l7c; private Bitmap l7o;
	private Bitmap l8c; private Bitmap l8o;
	private Bitmap l9c; private Bitmap l9o;
	private Bitmap choose_l;
	/**
	 * Hit areas that match the tile positions drawn in onDraw; rectN covers level N, numbered left
	 * to right, then top to bottom.
	 */
	private RectF rect1; private RectF rect2; private RectF rect3;
	private RectF rect4; private RectF rect5; private RectF rect6;
	private RectF rect7; private RectF rect8; private RectF rect9;
	private boolean level1_unlock; private SharedPreferences prefs;
	private boolean level2_unlock;
	private boolean level3_unlock;
	private boolean level4_unlock;
	private boolean level5_unlock;
	private boolean level6_unlock;
	private boolean level7_unlock;
	private boolean level8_unlock;
	private boolean level9_unlock;
	/**
	 * One player shared by all nine tiles for the tap sound; it is freed only through
	 * releaseSound.
	 */
	private MediaPlayer click_sound;
	
public LevelsBoard(Context context, int wt, int ht) {
		super(context);
		this.context = context;
		// The wt and ht parameters are the full view size and shadow the fields, which become the
		// tile size. Example for a 1000 by 500 view: tile 108 by 110, dx 20, dy 25, y2 = 50 + 110
		// = 160, y3 = 75 + 220 = 295.
		this.wt = (int)(wt * 0.108);
		this.ht = (int)(ht * 0.22);
		this.dx = (int)(wt * 0.02);
		this.dy = (int)(ht * 0.05);
		// Rows are separated by dy, so row k starts at k*dy plus (k-1) tile heights.
		this.y2 = this.dy * 2 + this.ht;
		this.y3 = this.dy * 3 + this.ht * 2;
		// In the 1000 by 500 example the banner is 450 by 60 at (470, 200), to the right of the
		// grid, whose last column ends at 316 + 108 = 424.
		this.cl_w = (int)(wt * 0.45);
		this.cl_h = (int)(ht * 0.12);
		this.cl_x = (int)(wt * 0.47);
		this.cl_y = (int)(ht * 0.4);
		
	prefs = context.getSharedPreferences("oware",Context.MODE_PRIVATE);
	// Level one defaults to true when the key is absent, so a fresh install has it open; the other
	// eight default to false.
	this.level1_unlock = prefs.getBoolean("l1_unlock", true);
	this.level2_unlock = prefs.getBoolean("l2_unlock", false);
	this.level3_unlock = prefs.getBoolean("l3_unlock", false);
	this.level4_unlock = prefs.getBoolean("l4_unlock", false);
	this.level5_unlock = prefs.getBoolean("l5_unlock", false);
	this.level6_unlock = prefs.getBoolean("l6_unlock", false);
	this.level7_unlock = prefs.getBoolean("l7_unlock", false);
	this.level8_unlock = prefs.getBoolean("l8_unlock", false);
	this.level9_unlock = prefs.getBoolean("l9_unlock", false);
	
	// Must come before onDraw is ever reached, since it sets x2 and x3 as well as the rectangles.
	this.setRect();
	this.bg = BitmapFactory.decodeResource(this.getResources(),R.drawable.garden);
	this.l1c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level1_c);
	this.l1o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level1_o);
	this.l2c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level2_c);
	this.l2o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level2_o);
	this.l3c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level3_c);
	this.l3o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level3_o);
	this.l4c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level4_c);
	this.l4o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level4_o);
	this.l5c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level5_c);
	this.l5o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level5_o);
	this.l6c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level6_c);
	this.l6o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level6_o);
	this.l7c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level7_c);
	this.l7o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level7_o);
	this.l8c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level8_c);
	this.l8o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level8_o);
	this.l9c = BitmapFactory.decodeResource(this.getResources(),R.drawable.level9_c);
	this.l9o = BitmapFactory.decodeResource(this.getResources(),R.drawable.level9_o);
	this.choose_l = BitmapFactory.decodeResource(this.getResources(),R.drawable.choose_l);	
	// Scaling to fixed target sizes ignores the source aspect ratio.
	this.choose_l = resizeBitmap(choose_l, cl_w, cl_h);	
	
	// bg is scaled with the unshadowed parameters, so it fills the whole view, while the tiles use
	// the scaled tile fields.
	this.bg = resizeBitmap(bg, wt, ht);
	this.l1c = resizeBitmap(l1c, this.wt, this.ht);
	this.l1o = resizeBitmap(l1o, this.wt, this.ht);
	this.l2c = resizeBitmap(l2c, this.wt, this.ht);
	this.l2o = resizeBitmap(l2o, this.wt, this.ht);
	this.l3c = resizeBitmap(l3c, this.wt, this.ht);
	this.l3o = resizeBitmap(l3o, this.wt, this.ht);
	this.l4c = resizeBitmap(l4c, this.wt, this.ht);
	this.l4o = resizeBitmap(l4o, this.wt, this.ht);
	this.l5c = resizeBitmap(l5c, this.wt, this.ht);
	this.l5o = resizeBitmap(l5o, this.wt, this.ht);
	this.l6c = resizeBitmap(l6c, this.wt, this.ht);
	this.l6o = resizeBitmap(l6o, this.wt, this.ht);
	this.l7c = resizeBitmap(l7c, this.wt, this.ht);
	this.l7o = resizeBitmap(l7o, this.wt, this.ht);
	this.l8c = resizeBitmap(l8c, this.wt, this.ht);
	this.l8o = resizeBitmap(l8o, this.wt, this.ht);
	this.l9c = resizeBitmap(l9c, this.wt, this.ht);
	this.l9o = resizeBitmap(l9o, this.wt, this.ht);
	this.click_sound = MediaPlayer.create(context.getApplicationContext(), R.raw.metal_sound);
	// Registers this view for surface lifecycle callbacks; without it surfaceCreated never runs
	// and nothing is drawn.
	getHolder().addCallback(this);
}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Re-reads the flags each time the surface is created, so unlock values written to the
		// prefs after construction are drawn when the screen comes back.
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		this.level1_unlock = this.prefs.getBoolean("l1_unlock", true);
		this.level2_unlock = this.prefs.getBoolean("l2_unlock", false);
		this.level3_unlock = this.prefs.getBoolean("l3_unlock", false);
		this.level4_unlock = this.prefs.getBoolean("l4_unlock", false);
		this.level5_unlock = this.prefs.getBoolean("l5_unlock", false);
		this.level6_unlock = this.prefs.getBoolean("l6_unlock", false);
		this.level7_unlock = this.prefs.getBoolean("l7_unlock", false);
		this.level8_unlock = this.prefs.getBoolean("l8_unlock", false);
		this.level9_unlock = this.prefs.getBoolean("l9_unlock", false);
		
	// Draws one frame only; there is no render loop, so the image changes only when the surface is
	// created again.
	Canvas c=null;
		try{
		c=getHolder().lockCanvas();
		synchronized (getHolder()) {
			onDraw(c);
		}
		} finally{
		// lockCanvas can return null when the surface is not ready, so only a canvas that was
		// actually locked is posted.
		if (c !=null){
		getHolder().unlockCanvasAndPost(c); //display all on surface
		}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
@Override
protected void onDraw(Canvas canvas){
	// Background first, then the tiles and banner, since later draws cover earlier ones.
	canvas.drawBitmap(this.bg, 0, 0, null);
	if(this.level1_unlock) {
		canvas.drawBitmap(this.l1o, this.dx, this.dy, null);
	} else {canvas.drawBitmap(this.l1c, this.dx, this.dy, null);}
	if(this.level2_unlock) {
		canvas.drawBitmap(this.l2o, x2, this.dy, null);
	} else {canvas.drawBitmap(this.l2c, x2, this.dy, null);}
	if(this.level3_unlock) {
		canvas.drawBitmap(this.l3o, x3, this.dy, null);
	} else {canvas.drawBitmap(this.l3c, x3, this.dy, null);}
	if(this.level4_unlock) {
		canvas.drawBitmap(this.l4o, this.dx, y2, null);
	} else {canvas.drawBitmap(this.l4c, this.dx, y2, null);}
	if(this.level5_unlock) {
		canvas.drawBitmap(this.l5o, x2, y2, null);
	} else {canvas.drawBitmap(this.l5c, x2, y2, null);}
	if(this.level6_unlock) {
		canvas.drawBitmap(this.l6o, x3, y2, null);
	} else {canvas.drawBitmap(this.l6c, x3, y2, null);}
	if(this.level7_unlock) {
		canvas.drawBitmap(this.l7o, this.dx, y3, null);
	} else {canvas.drawBitmap(this.l7c, this.dx, y3, null);}
	if(this.level8_unlock) {
		canvas.drawBitmap(this.l8o, x2, y3, null);
	} else {canvas.drawBitmap(this.l8c, x2, y3, null);}
	if(this.level9_unlock) {
		canvas.drawBitmap(this.l9o, x3, y3, null);
	} else {canvas.drawBitmap(this.l9c, x3, y3, null);}
	canvas.drawBitmap(this.choose_l, this.cl_x, this.cl_y, null);
}

/**
 * Scales by independent x and y factors, e.g. 216 by 220 to 108 by 110 gives 0.5 and 0.5; the true
 * filter flag smooths the scaled pixels.
 */
private Bitmap resizeBitmap(Bitmap bmp, int new_w, int new_h){
	int w=bmp.getWidth();
	int h=bmp.getHeight();
	
	float scaleWidth = ((float)new_w) / w;
	float scaleHeight = ((float)new_h) / h;
	
	Matrix matrix = new Matrix();
	matrix.postScale(scaleWidth, scaleHeight);
	
	Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0,0,w,h, matrix, true);
	return (resizedBitmap);
}

//* Desc: Handles touch events
@Override
public boolean onTouchEvent(MotionEvent event){	
	// The rectangles do not overlap, given the 2*dx column gap and the dy row gap, so at most one
	// branch matches; a touch on a locked tile does nothing.
	if(this.rect1.contains(event.getX(), event.getY())){	
		if(this.level1_unlock){
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		// The sound plays only when "sound_on", written by the options screen's music toggle, is
		// true or absent.
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}
		SharedPreferences.Editor editor = this.prefs.edit();
		// The level number is stored under "l"; commit writes synchronously, so the value is saved
		// before startActivity runs.
		editor.putInt("l", 1);
		editor.commit();
		// Launched by action string; NO_ANIMATION skips the transition and REORDER_TO_FRONT brings
		// an existing instance of that activity forward instead of stacking a new one.
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}	
	else if (this.rect2.contains(event.getX(), event.getY())){	
		// Levels 2 to 9 repeat level 1's steps with their own number.
		if(this.level2_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 2);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}	
	else if (this.rect3.contains(event.getX(), event.getY())){		
		if(this.level3_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 3);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}
	else if (this.rect4.contains(event.getX(), event.getY())){		
		if(this.level4_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}	
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 4);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}
	else if (this.rect5.contains(event.getX(), event.getY())){		
		if(this.level5_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}	
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 5);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}
	else if (this.rect6.contains(event.getX(), event.getY())){		
		if(this.level6_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 6);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}
	else if (this.rect7.contains(event.getX(), event.getY())){		
		if(this.level7_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 7);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}
	else if (this.rect8.contains(event.getX(), event.getY())){		
		if(this.level8_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 8);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}
	else if (this.rect9.contains(event.getX(), event.getY())){		
		if(this.level9_unlock){
		if(this.prefs.getBoolean("sound_on", true)) {this.click_sound.start();}
		this.prefs = this.context.getSharedPreferences("oware",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = this.prefs.edit();
		editor2.putInt("l", 9);
		editor2.commit();
		Intent oware_intent = new Intent("com.dorlanor.oware.OWAREGAMEACTIVITY");
		oware_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		oware_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.context.startActivity(oware_intent);
		}
	}
	// The event's action type is not checked, so any event delivered at a point inside an unlocked
	// tile runs that tile's branch.
	return super.onTouchEvent(event);
}

//releases the click sound when the levels screen is destroyed
public void releaseSound(){
	this.click_sound.release();
}

/**
 * Builds the grid column by column: each column uses one left edge for rows at dy, y2 and y3, then
 * left advances by a tile width plus 2*dx. Example: left 20, then 20 + 108 + 40 = 168 (x2), then
 * 316 (x3).
 */
private void setRect(){
	int left = this.dx;
	int top = this.dy;
	this.rect1 = new RectF(left,top,left + this.wt, top + this.ht);
	this.rect4 = new RectF(left,this.y2,left + this.wt, this.y2 + this.ht);
	this.rect7 = new RectF(left,this.y3,left + this.wt, this.y3 + this.ht);
	left = left + this.wt + 2 * this.dx;
	this.x2 = left;
	this.rect2 = new RectF(left,top,left + this.wt, top + this.ht);
	this.rect5 = new RectF(left,this.y2,left + this.wt, this.y2 + this.ht);
	this.rect8 = new RectF(left,this.y3,left + this.wt, this.y3 + this.ht);
	left = left + this.wt + 2 * this.dx;
	this.x3 = left;
	this.rect3 = new RectF(left,top,left + this.wt, top + this.ht);
	this.rect6 = new RectF(left,this.y2,left + this.wt, this.y2 + this.ht);
	this.rect9 = new RectF(left,this.y3,left + this.wt, this.y3 + this.ht);
} 

}
