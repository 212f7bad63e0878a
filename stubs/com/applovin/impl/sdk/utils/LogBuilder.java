/* Stand-in for the SDK's log text builder: lines and divider lines. */
package com.applovin.impl.sdk.utils;

public class LogBuilder {

    private final StringBuilder text = new StringBuilder();

    public LogBuilder appendDivider() {
        text.append("\n========================================");
        return this;
    }

    public LogBuilder appendLine(String line) {
        text.append('\n').append(line);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
