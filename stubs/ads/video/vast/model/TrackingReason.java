/* Stand-in for the VAST tracking reason: why a tracker fires, sent as the [ERRORCODE] macro. */
package ads.video.vast.model;

public enum TrackingReason {
    UNSPECIFIED(""),
    MEDIA_FILE_ERROR("405");

    private final String errorCode;

    TrackingReason(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
