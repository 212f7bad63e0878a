/*
 * Converts a JSON string into an instance of the given class.
 */
package com.anchorfree.partner.api.utils;

public interface JsonParser {
    <T> T fromJson(String data, Class<T> aClass) throws Exception;
}
