package com.dorlanor.oware;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 
 * @category base class for StoreHouse and Hole classes
 * 
 */

public abstract class Storage implements Serializable {
	
	// to use as a id of serializable object stored on disk.
	private static final long serialVersionUID = 1L;
	
	/**
	 * Only present_holding is saved and restored, so the id keeps its constructed value across a
	 * restore.
	 */
	private int id; // the ID for the house
	private int present_holding; // number of seeds held in the store.

	public Storage(int id, int present) {
		this.id = id;
		this.present_holding = present;
	}

	public int getId() {
		return id;
	}

	public void setId(int i) {
		this.id = i;
	}

	public int getPresent_holding() {
		return present_holding;
	}

	public void setPresent_holding(int present) {
		this.present_holding = present;
	}

	public void saveInstanceState(Bundle bundle, String id) {
		bundle.putInt(id, getPresent_holding());
	}

	public void restoreInstanceState(Bundle bundle, String id) {
		setPresent_holding(bundle.getInt(id));
	}

}
