/*
 * Keeps table state in package-visible fields around a list of Slot nodes; only size and position
 * have public getters.
 */
package app.tree.slot;

import java.util.ArrayList;
import java.util.List;

public class SlotTable {

	int stride;
	int position = 0;
	int size = 0;

	int total;

	/**
	 * Stays null until code in this package assigns an array.
	 */
	int[] values = null;
	int capacity;
	int phase;
	List<Slot> nodes = new ArrayList<>();
	Slot root;
	int depth;
	int rank;
	int marker;
	
	boolean complete;

	public int getSize() {
		return size;
	}

	public int getPosition() {
		return position;
	}
	

}
