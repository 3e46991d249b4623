/*
 * One pit on the board, which keeps its seed count through Storage, draws one seed bitmap per seed
 * at fixed slots, draws a highlight ring while blink is set, and answers touch hits. The
 * constructor precomputes the scaled ring and seed bitmaps, the touch rectangle and the seed slots
 * from the hole's top-left corner and size, so drawHole only reads them. add_one and pick_holding
 * change the count that drawSeeds reads on the next frame.
 */
package com.dorlanor.oware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class Hole extends Storage {
	private static final long serialVersionUID = 1L;
	private Bitmap seed;
	/**
	 * Decoded at full size here, then replaced in the constructor by a copy scaled to the hole.
	 */
	private Bitmap ring1 = BitmapFactory.decodeResource(CustomApplication.getCustomAppContext().getResources(), R.drawable.blink);
	private int[][] middlePos;
	private int x,y;
	private boolean blink = false;
	private RectF hole_area;
	private int seedCount;
	
	
	
	public Hole(int id,int present_holding,int x,int y,int w,int h){
		super(id, present_holding);
		ring1 = resizeBitmap(ring1, w, h);
		seed = BitmapFactory.decodeResource(CustomApplication.getCustomAppContext().getResources(), R.drawable.seed);
		// Each seed is a square one fifth of the hole width, for example 14 px for a 70 px hole.
		seed = resizeBitmap(seed, w/5, w/5);
		this.x=x; this.y=y;
		hole_area = getHoleArea(x,y,w,h);
		middlePos = setSeedsPos(x,y,w,h);
	}
	
	public void drawHole(Canvas canvas ) {
		drawSeeds(canvas);
		if (blink) {
			canvas.drawBitmap(ring1, x, y, null);			
		}
	}

	public  void add_one(){
		int h = getPresent_holding();
		setPresent_holding(h+1);
    }
	public  int pick_holding(){
		int h = getPresent_holding();
		setPresent_holding(0);	
		return h;
    }
	
	private Bitmap resizeBitmap(Bitmap bmp,double newWidth,double newHeight){
		  int w = bmp.getWidth();
	      int h = bmp.getHeight();
	      float scaleWidth = (float)(newWidth)/w;
	      float scaleHeight = (float)(newHeight)/h;
	      Matrix matrix = new Matrix();
	      matrix.postScale(scaleWidth, scaleHeight);
	      Bitmap resized = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
	      return resized;
	}
	
	/**
	 * Slots lie on a grid of sevenths of the hole: with w 70 and x 100, dx is 10 and the first
	 * slot is at x 130. The table has 48 entries, and entries 37 to 48 repeat the first 12, so
	 * those seeds are drawn on top of earlier ones.
	 */
	private int[][] setSeedsPos(int x,int y,int w,int h){
		int dx = w/7;         // seed position offsets inside the hole
		int dy = h/7;
		int[][] so = {{(3*dx)+x,(3*dy)+y},{(3*dx)+x,(4*dy)+y},{(4*dx)+x,(3*dy)+y},{(2*dx)+x,(3*dy)+y},{(2*dx)+x,(4*dy)+y},
				{(4*dx)+x,(4*dy)+y},{(3*dx)+x,(2*dy)+y},{(2*dx)+x,(2*dy)+y},	{(4*dx)+x,(2*dy)+y},	{(3*dx)+x,(5*dy)+y},{(2*dx)+x,(5*dy)+y},{(4*dx)+x,(5*dy)+y},
				{x+dx,(4*dy)+y},	{(5*dx +x),(3*dy)+y},{(5*dx +x),(4*dy)+y},
				{x+dx,(3*dy)+y},	{x+dx,(2*dy)+y},{(5*dx +x),(2*dy)+y},{(3*dx)+x,y+dy},{(4*dx)+x,y+dy},{(2*dx)+x,y+dy},
				{(int)(x+2.5*dx),(int)(y+2.5*dy)},{(int)(x+2.5*dx),(int)(y+3.5*dy)},
				{(int)(x+3.5*dx),(int)(y+3.5*dy)},{(int)(x+3.5*dx),(int)(y+2.5*dy)},
				{(int)(x+1.5*dx),(int)(y+2.5*dy)},{(int)(x+1.5*dx),(int)(y+3.5*dy)},
				{(int)(x+2.5*dx),(int)(y+1.5*dy)},{(int)(x+2.5*dx),(int)(y+2.5*dy)},
				{(int)(x+1.5*dx),(int)(y+4.5*dy)},{(int)(x+3.5*dx),(int)(y+4.5*dy)},
				{(int)(x+3.5*dx),(int)(y+1.5*dy)},{(int)(x+1.5*dx),(int)(y+1.5*dy)},
				{(int)(x+4.5*dx),(int)(y+2.5*dy)},{(int)(x+0.5*dx),(int)(y+3.5*dy)},
				{(int)(x+0.5*dx),(int)(y+2.5*dy)},
				{(3*dx)+x,(3*dy)+y},{(3*dx)+x,(4*dy)+y},{(4*dx)+x,(3*dy)+y},{(2*dx)+x,(3*dy)+y},{(2*dx)+x,(4*dy)+y},
				{(4*dx)+x,(4*dy)+y},{(3*dx)+x,(2*dy)+y},{(2*dx)+x,(2*dy)+y},
				{(4*dx)+x,(2*dy)+y},{(3*dx)+x,(5*dy)+y},{(2*dx)+x,(5*dy)+y},{(4*dx)+x,(5*dy)+y}};
		return so;
	}
	/**
	 * The touch area is the middle 80% of the hole: a 70 by 70 hole at 0,0 spans 7 to 63 on both
	 * axes.
	 */
	private RectF getHoleArea(float x,float y,float w,float h){
		float left = (float)(x+(w*.1));
		float top = (float)(y+(h*.1));
		return new RectF(left,top,left+(float)(w*.8),top+(float)(h*.8));
	}
	/**
	 * Draws one seed per counted seed, filling slots in table order; the count must stay at or
	 * below the 48 slots that setSeedsPos provides.
	 */
	private void drawSeeds(Canvas canvas){
		seedCount = getPresent_holding();
		for(int i=0;i<seedCount;i++){
			canvas.drawBitmap(seed, middlePos[i][0], middlePos[i][1], null);
		}
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public boolean isCollision(float px, float py){
		return hole_area.contains(px,py);
	}
	public void setBlink(boolean blink) {
		this.blink = blink;
	}
	/**
	 * Selectable means exactly the same as blinking, so setBlink also decides which holes accept a
	 * choice.
	 */
	public boolean isSelectable(){
		return blink;
	}
	/**
	 * Sets the hole back to four seeds.
	 */
	public void resetHoles(){
		setPresent_holding(4);
	}
}
