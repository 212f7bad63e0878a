/* Stand-in for the ad SDK's dislike filter word: id and name; nothing selects a word or gives it nested options. */
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class FilterWord {

    private String id;
    private String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSelected() {
        return false;
    }

    /** Always empty. */
    public List<FilterWord> getOptions() {
        return Collections.emptyList();
    }

    public boolean hasSecondOptions() {
        return false;
    }

    /** A word needs both an id and a name. */
    public boolean isValid() {
        return id != null && !id.isEmpty() && name != null && !name.isEmpty();
    }
}
