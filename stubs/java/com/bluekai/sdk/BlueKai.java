/*
 * Stand-in for the BlueKai audience data SDK: it sends nothing. put and putAll accept the
 * key/value pairs and drop them.
 */
package com.bluekai.sdk;

import java.util.Map;

public class BlueKai {

    public void put(String key, String value) {
    }

    public void putAll(Map<String, String> map) {
    }
}
