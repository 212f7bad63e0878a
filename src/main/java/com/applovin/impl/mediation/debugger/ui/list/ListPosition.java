/*
 * Pairs a section (index) with a row within it (offset), as ListAdapter fills it; offset is -1 for
 * a section header.
 */
package com.applovin.impl.mediation.debugger.ui.list;

public class ListPosition {
    private final int index;
    private final int offset;

    ListPosition(int index, int offset) {
        this.index = index;
        this.offset = offset;
    }

    public int getIndex() {
        return this.index;
    }

    public int getOffset() {
        return this.offset;
    }
}
