package com.adcolony.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A typed JSON message.
 */
class Message2 {

    private JSONObject data;
    private String type;

    /**
     * Wraps the given message data; the type is read from its "m_type" field.
     *
     * @param json Message data.
     */
    Message2(JSONObject json) {
        try {
            // data is set before m_type is read, so a message without m_type keeps its data but
            // has a null type. The error is logged, not thrown.
            data = json;
            type = json.getString("m_type");
        } catch (JSONException ex) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

            builder.appendString("JSON Error in ADCMessage constructor: ");
            builder.appendString(ex.toString());
            builder.sendTo(LogLevel.VERBOSE);
        }
    }

    /**
     * Create a reply to this message with the given json object.
     *
     * @param json Message data.
     * @return The reply message.
     */
    Message2 createReply2(JSONObject json) {
        try {
            // The reply targets the original's m_origin and carries its m_id, and the given json
            // is modified in place. If the original lacks either field, the error is logged and a
            // bare message of type "JSONException" with target 0 is returned instead.
            Message2 msg = new Message2("reply", data.getInt("m_origin"), json);
            msg.data.put("m_id", data.getInt("m_id"));
            return msg;
        } catch (JSONException ex) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

            builder.appendString("JSON error in ADCMessage's createReply(): ");
            builder.appendString(ex.toString());
            builder.sendTo(LogLevel.VERBOSE);
        }

        return new Message2("JSONException", 0);
    }

    /**
     * Data getter
     *
     * @return Data portion of the message.
     */
    JSONObject getData() {
        return data;
    }

    /**
     * Data setter.
     *
     * @param data A JSONObject containing the message data.
     */
    void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * Type getter.
     *
     * @return Message type.
     */
    String getType() {
        return type;
    }

    /**
     * Sends this message.
     */
    void send() {
        // The type is passed alongside data, which need not contain m_type itself.
        AdColonyManager.sendMessage(type, data);
    }

    /**
     * Simple constructor that creates a message having no data, other than
     * specifying the target.
     *
     * @param type Message type.
     * @param dest Message destination.
     */
    Message2(String type, int dest) {
        try {
            this.type = type;
            // Data holds only m_target.
            this.data = new JSONObject();
            this.data.put("m_target", dest);
        } catch (JSONException ex) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

            builder.appendString("JSON Error in ADCMessage constructor: ");
            builder.appendString(ex.toString());
            builder.sendTo(LogLevel.VERBOSE);
        }
    }

    /**
     * Construct a message of the given type associated with the given destination
     * and additional JSON Object payload.
     *
     * @param type Message type.
     * @param dest Destination.
     * @param json JSONObject data;
     */
    Message2(String type, int dest, JSONObject json) {
        try {
            this.type = type;
            // A null json gets a fresh object. Otherwise the caller's object is used as is, and
            // any m_target in it is overwritten.
            this.data = json != null ? json : new JSONObject();
            this.data.put("m_target", dest);
        } catch (JSONException ex) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

            builder.appendString("JSON Error in ADCMessage constructor: ");
            builder.appendString(ex.toString());
            builder.sendTo(LogLevel.VERBOSE);

        }
    }
}
