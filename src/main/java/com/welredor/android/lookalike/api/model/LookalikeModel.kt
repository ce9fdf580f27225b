/*
 * Describes one lookalike model: an id, a data preference string, and named numeric weights.
 */
package com.welredor.android.lookalike.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LookalikeModel(val id: String, @Json(name = "data_preference") val dataPreference: String, val weights: Map<String, Double>)
