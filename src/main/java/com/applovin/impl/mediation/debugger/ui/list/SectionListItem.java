/*
 * Disabled SECTION-type header row titled with the given text; ListAdapter also appends one with
 * empty text as its last row.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.text.SpannedString;

public class SectionListItem extends ListItemViewModel {
    public SectionListItem(String headerText) {
        super(ItemType.SECTION);
        this.title = new SpannedString(headerText);
    }

    @Override
    public String toString() {
        return "SectionListItemViewModel{text=" + title + "}";
    }
}
