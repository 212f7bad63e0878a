/* Stand-in for IronSource's ISBannerSize: the standard 320x50 banner size. */
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize("BANNER", 320, 50);

    final String description;
    final int widthDp;
    final int heightDp;

    private ISBannerSize(String description, int widthDp, int heightDp) {
        this.description = description;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
