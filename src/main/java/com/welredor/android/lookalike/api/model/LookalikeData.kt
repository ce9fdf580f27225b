/*
 * Declares the top-level JSON payload: a required list of lookalike models.
 */
package com.welredor.android.lookalike.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LookalikeData(val models: List<LookalikeModel>)
