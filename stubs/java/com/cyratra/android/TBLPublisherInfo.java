/*
 * Stand-in for the publisher details of the renamed recommendation/ad SDK: it only holds the
 * publisher name; nothing is sent with it.
 */
package com.cyratra.android;

public class TBLPublisherInfo {

    private final String mPublisherName;

    public TBLPublisherInfo(String publisherName) {
        mPublisherName = publisherName;
    }
}
