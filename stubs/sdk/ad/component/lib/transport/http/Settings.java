/* Stand-in for the ad SDK's per-request transport settings; the stand-in has only its defaults. */
package sdk.ad.component.lib.transport.http;

public class Settings {

    private Settings() {
    }

    public static class Builder {
        public Builder useDefaultOptions() {
            return this;
        }

        public Settings build() {
            return new Settings();
        }
    }
}
