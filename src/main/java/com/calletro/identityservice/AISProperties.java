/*
 * Holds the shared string constants of the identity service: bracketed query keys for device
 * details, a bucket id property key, preference keys for the stored device token and UUID, and the
 * base host URL.
 */
package com.calletro.identityservice;

public interface AISProperties
{
    public static final String URL_OS_TYPE_KEY = "device[os_type]";
    public static final String URL_OS_TYPE_VALUE = "android";
    public static final String URL_OS_VERSION_KEY = "device[os_version]";
    public static final String URL_DEVICE_MODEL_KEY = "device[device_model]";
    public static final String URL_BUNDLE_VERSION_KEY = "device[bundle_version]";
    public static final String URL_BUNDLE_KEY = "device[bundle_id]";
    public static final String URL_UUID_KEY = "device[uuid]";

    public static final String PROPERTY_BUCKET_ID_KEY = "bucketId";

    public static final String PREF_DEVICE_AUTH_TOKEN_KEY = "deviceAuthToken";
    public static final String PREF_UUID_KEY = "UUID";

    /**
     * Request paths such as buckets/{{bucket_id}}/sessions.json are appended straight after this,
     * so the trailing slash is needed.
     */
    public static final String AIS_HOST_URL = "https://ais-api.platform.example/api/v1/";
}
