/*
 * Defines severity levels, each pairing a numeric level with a console-display flag, plus a
 * builder that concatenates text and hands it to the controller's module manager. Sending goes
 * through AdColonyManager.getController, so logging can itself create a controller.
 */
package com.adcolony.sdk;

class LogLevel {
    static LogLevel FATAL = new LogLevel(3, true);
    static LogLevel ERROR = new LogLevel(2, false);
    static LogLevel WARNING = new LogLevel(2, true);
    static LogLevel INFO = new LogLevel(1, false);
    static LogLevel DEBUG = new LogLevel(1, true);
    static LogLevel TRACE = new LogLevel(0, false);
    static LogLevel VERBOSE = new LogLevel(0, true);
    private int level;
    private boolean displayed;

    LogLevel(int level, boolean logToConsole) {
        this.level = level;
        displayed = logToConsole;
    }

    private void logMessage(String message) {
        AdColonyManager.getController().getModuleManager().log(level, message, displayed);
    }

    static class MessageBuilder {
        StringBuilder builder = new StringBuilder();

        MessageBuilder appendInt(int value) {
            builder.append(value);
            return this;
        }

        MessageBuilder appendObject(Object object) {
            // A null object is written as the text null instead of failing.
            if (object != null) { builder.append(object.toString()); }
            else { builder.append("null"); }
            return this;
        }

        MessageBuilder appendString(String string) {
            builder.append(string);
            return this;
        }

        /**
         * The buffer is not cleared, so sending the same builder twice repeats the earlier text.
         */
        void sendTo(LogLevel level) {
            level.logMessage(builder.toString());
        }

    }
}
