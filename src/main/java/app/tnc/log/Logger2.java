/*
 * Routes leveled log lines through one lazily created instance. Its printer defaults to the
 * Android log and its level starts at OFF, so nothing prints until setLevel is called.
 */
package app.tnc.log;

/**
 * 带日志等级的日志工具，通过 {@link LogPrinter} 输出，默认使用Android Log打印
 */
public class Logger2 {

    /**
     * 日志等级
     */
    public enum LogLevel {
        DEBUG, INFO, ERROR,
        /**
         * 关闭所有日志打印
         */
        OFF
    }

    /**
     * 将日志通过自定义输出组件进行输出
     */
    public interface LogPrinter {

        void printError(String TAG, String logStr);

        void printDebug(String TAG, String logStr);
    }

    private LogLevel level = LogLevel.OFF;
    private LogPrinter printer;

    /**
     * Prints at level DEBUG, INFO or ERROR, because the enum order is DEBUG < INFO < ERROR < OFF.
     */
    public static void error(String TAG, String logStr) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.ERROR) <= 0) {
            LoggerHolder.instance.printer.printError(TAG, logStr);
        }
    }

    public static void setLevel(LogLevel level) {
        LoggerHolder.instance.level = level;
    }

    public static void setPrinter(LogPrinter printer) {
        LoggerHolder.instance.printer = printer;
    }

    /**
     * Prints only while the level is DEBUG.
     */
    public static void debug(String TAG, String logStr) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.DEBUG) <= 0) {
            LoggerHolder.instance.printer.printDebug(TAG, logStr);
        }
    }

    private Logger2() {
        printer = new AndroidLogPrinter();
    }

    /**
     * The JVM initializes this holder, and so creates the instance, on the first use of any static
     * method that reads it.
     */
    private static class LoggerHolder {
        private static final Logger2 instance = new Logger2();
    }
}
