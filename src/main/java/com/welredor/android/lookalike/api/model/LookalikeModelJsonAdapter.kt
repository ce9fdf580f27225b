/*
 * Converts LookalikeModel to and from a JSON object whose keys "id", "data_preference" and
 * "weights" are all required and non-null. The key data_preference maps to the dataPreference
 * property. Unknown keys are skipped. Missing fields are reported only once the closing brace has
 * been read.
 */
package com.welredor.android.lookalike.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class LookalikeModelJsonAdapter(moshi: Moshi) : JsonAdapter<LookalikeModel>() {
  /**
   * The index order here matches the when branches below: 0 is id, 1 is data_preference, 2 is
   * weights.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data_preference",
      "weights")

  /**
   * This one String adapter reads and writes both id and dataPreference.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * javaObjectType asks for the boxed java.lang.Double, because generic map values cannot be
   * primitives.
   */
  private val mapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Double::class.javaObjectType), emptySet(), "weights")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LookalikeModel").append(')') }

  override fun fromJson(reader: JsonReader): LookalikeModel {
    var id: String? = null
    var dataPreference: String? = null
    var weights: Map<String, Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        // Null errors name both the Kotlin property and the JSON key, here dataPreference and
        // data_preference.
        1 -> dataPreference = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dataPreference", "data_preference", reader)
        2 -> weights = mapOfStringDoubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("weights", "weights", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are skipped together, so the reader stays positioned at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are evaluated in order, so if both id and weights are absent, the error names
    // id.
    return LookalikeModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        dataPreference = dataPreference ?: throw Util.missingProperty("dataPreference",
            "data_preference", reader),
        weights = weights ?: throw Util.missingProperty("weights", "weights", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LookalikeModel?) {
    // Writing null is refused; wrap the adapter with nullSafe() to emit JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    // Keys are written in a fixed order whatever the input order was, and the JSON name is used,
    // not the property name.
    writer.name("data_preference")
    stringAdapter.toJson(writer, value.dataPreference)
    writer.name("weights")
    mapOfStringDoubleAdapter.toJson(writer, value.weights)
    writer.endObject()
  }
}
