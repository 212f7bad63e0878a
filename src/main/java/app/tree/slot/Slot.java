/*
 * Plain mutable record of integer fields, two flags and a child array, with no methods.
 */
package app.tree.slot;

class Slot {
	int index;
	int offset;
	int count;
	int length;
	int level;

	boolean visited;
	boolean dirty;

	int weight;
	int height;
	int parentIndex;
	
	int[] children;

}
