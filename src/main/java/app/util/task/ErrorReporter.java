/*
 * Logs throwables under a fixed tag through one static sink that all instances share.
 */
package app.util.task;

public class ErrorReporter {

    private static ErrorLogSink logger = ErrorLogSink.DEFAULT;
    private final String tag;

    public ErrorReporter(String tag) {
        this.tag = tag;
    }

    public void report(Throwable t) {
        String s = t.getMessage();
        // A null message is logged as an empty string.
        if (s == null) {
            s = "";
        }
        logger.logError(tag, s, t);
    }


}
