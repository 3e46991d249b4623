/*
 * Counts the seeds won into a store and draws one seed image for each of them inside the store's
 * rectangle. The constructor builds a table of 48 seed positions from left, top, width and height,
 * and scales the seed image once. add_won and resetStore change the count held by Storage, and
 * drawWon reads that count to decide how many positions of the table to paint.
 */
package com.dorlanor.oware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.Serializable;

public class StoreHouse extends Storage implements Serializable {

	// to use as a id of serializable object stored on disk.
	private static final long serialVersionUID = 1L;

	private Bitmap seed;
	private int[][] seedPos;

	public StoreHouse(int id, int won, Context context, int left, int top, int width, int height) {
		super(id, won);
		// The positions depend only on the rectangle given here, so a store drawn at another size
		// needs a new object.
		seedPos = setWonSeedsPos(left, top, width, height);
		seed = BitmapFactory.decodeResource(context.getResources(), R.drawable.seed);
		// The seed is a square a fifth of the store width, e.g. width 140 gives a 28 by 28 image.
		seed = resizeBitmap(seed, width / 5, width / 5);
	}

	/**
	 * w is added as given, so a negative w lowers the count.
	 */
	public void add_won(int w) {
		int won = this.getPresent_holding();
		this.setPresent_holding(won + w);
	}

	// positions of the won seeds inside the store, in drawing order
	private int[][] setWonSeedsPos(int left, int top, int width, int height) {
		// Integer division sets the grid step: width 140 and height 240 give x = 20 and y = 20.
		int x = width / 7, y = height / 12, x_pos, y_pos;
		x_pos = left;
		y_pos = top;
		// Entries are in fill order: first the whole-step rows 5, 6, 4, 7, 3, 8 (columns 3, 4, 2,
		// 5), then rows offset by half a step. With x = y = 20 the first seed sits at (left + 60,
		// top + 100).
		int[][] n = {{x * 3 + x_pos, y * 5 + y_pos},{x * 4 + x_pos, y * 5 + y_pos},
				{x * 2 + x_pos, y * 5 + y_pos},	{x * 5 + x_pos, y * 5 + y_pos},
				{x * 3 + x_pos, y * 6 + y_pos},	{x * 4 + x_pos, y * 6 + y_pos},
				{x * 2 + x_pos, y * 6 + y_pos},	{x * 5 + x_pos, y * 6 + y_pos},
				{x * 3 + x_pos, y * 4 + y_pos},	{x * 4 + x_pos, y * 4 + y_pos},
				{x * 2 + x_pos, y * 4 + y_pos},	{x * 5 + x_pos, y * 4 + y_pos},
				{x * 3 + x_pos, y * 7 + y_pos},	{x * 4 + x_pos, y * 7 + y_pos},
				{x * 2 + x_pos, y * 7 + y_pos},	{x * 5 + x_pos, y * 7 + y_pos},
				{x * 3 + x_pos, y * 3 + y_pos},	{x * 4 + x_pos, y * 3 + y_pos},
				{x * 2 + x_pos, y * 3 + y_pos},	{x * 5 + x_pos, y * 3 + y_pos},
				{x * 3 + x_pos, y * 8 + y_pos},	{x * 4 + x_pos, y * 8 + y_pos},
				{x * 2 + x_pos, y * 8 + y_pos},	{x * 5 + x_pos, y * 8 + y_pos},
				{(int) (x_pos + x * 3.5), (int) (y_pos + 5.5 * y)},
				{(int) (x_pos + x * 4.5), (int) (y_pos + 5.5 * y)},
				{(int) (x_pos + x * 2.5), (int) (y_pos + 5.5 * y)},
				{(int) (x_pos + 5.5 * x), (int) (y_pos + 5.5 * y)},
				{(int) (x_pos + x * 1.5), (int) (y_pos + 6.5 * y)},
				{(int) (x_pos + x * 3.5), (int) (y_pos + 6.5 * y)},
				{(int) (x_pos + x * 4.5), (int) (y_pos + 6.5 * y)},
				{(int) (x_pos + x * 2.5), (int) (y_pos + 6.5 * y)},
				{(int) (x_pos + x * 5.5), (int) (y_pos + 4.5 * y)},
				{(int) (x_pos + x * 1.5), (int) (y_pos + 4.5 * y)},
				{(int) (x_pos + x * 3.5), (int) (y_pos + 4.5 * y)},
				{(int) (x_pos + x * 4.5), (int) (y_pos + 4.5 * y)},
				{(int) (x_pos + x * 2.5), (int) (y_pos + 7.5 * y)},
				{(int) (x_pos + x * 5.5), (int) (y_pos + 7.5 * y)},
				{(int) (x_pos + x * 1.5), (int) (y_pos + 7.5 * y)},
				{(int) (x_pos + x * 3.5), (int) (y_pos + 7.5 * y)},
				{(int) (x_pos + x * 4.5), (int) (y_pos + 3.5 * y)},
				{(int) (x_pos + x * 2.5), (int) (y_pos + 3.5 * y)},
				{(int) (x_pos + x * 5.5), (int) (y_pos + 3.5 * y)},
				{(int) (x_pos + x * 1.5), (int) (y_pos + 3.5 * y)},
				{(int) (x_pos + x * 3.5), (int) (y_pos + 8.5 * y)},
				{(int) (x_pos + x * 4.5), (int) (y_pos + 8.5 * y)},
				{(int) (x_pos + x * 2.5), (int) (y_pos + 8.5 * y)},
				{(int) (x_pos + x * 5.5), (int) (y_pos + 8.5 * y)} };
		return n;
	}

	private Bitmap resizeBitmap(Bitmap bmp, double new_width, double new_height) {
		// setting the boundary for the pieces to be displayed.
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// The float cast keeps the scale from being cut to zero by integer division.
		float scaleWidth = ((float) new_width) / width;
		float scaleHeight = ((float) new_height) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bitmap
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	/**
	 * Draw picture of the seeds held in the store.
	 */
	public void drawWon(Canvas canvas) {
		// Seeds are drawn in table order, so the count must not exceed the 48 entries of seedPos.
		for (int i = 0; i < this.getPresent_holding(); i++) {
			canvas.drawBitmap(seed, seedPos[i][0], seedPos[i][1], null);
		}
	}

	public void resetStore() {
		this.setPresent_holding(0);
	}

}
