/* Stand-in for the SDK's close-button styles: each style with the int code the ad JSON uses. */
package com.applovin.impl.adview;

public final class CloseButtonStyles {

    private CloseButtonStyles() {
    }

    public enum CloseStyle {
        WHITE_ON_BLACK(0),
        WHITE_ON_TRANSPARENT(1),
        INVISIBLE(2);

        private final int value;

        CloseStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
