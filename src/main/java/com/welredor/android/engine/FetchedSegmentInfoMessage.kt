package com.welredor.android.engine

/**
 * Message for when the segment information has been fetched
 */
internal object FetchedSegmentInfoMessage : (String) -> String {
    /**
     * The argument is ignored and the same text is always returned.
     */
    override fun invoke(s: String) = "Fetched segment information"
}
