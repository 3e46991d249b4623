package com.dorlanor.oware;

import java.io.Serializable;

/**
 * 
 * @category This class stores a hole number, the total wins added for it and
 *           how many times wins were added.
 * 
 */
public class Wins implements Serializable {

	// to use as a id of serializable object stored on disk.
	private static final long serialVersionUID = 1L;
	/**
	 * num_of_holes counts every value summed into total_wins, starting at 1 for the constructor's
	 * value.
	 */
	private int hole_number;
	private int total_wins, num_of_holes;

	public Wins(int hole_number, int total_wins) {
		this.hole_number = hole_number;
		this.total_wins = total_wins;
		this.num_of_holes = 1;
	}

	public void setHole_number(int hole_number) {
		this.hole_number = hole_number;
	}

	public void addTotal_wins(int total_wins) {
		this.total_wins = this.total_wins + total_wins;
		// Each addition adds one to the count, whatever the value added, including 0.
		num_of_holes++;
	}

	public int getHole_number() {
		return hole_number;
	}

	public int getTotal_wins() {
		return total_wins;
	}

	public int getNum_Holes() {
		return num_of_holes;
	}

}
