/*
 * Reads and writes LookalikeData as a JSON object with a single required "models" array. Each
 * element is handled by the adapter Moshi supplies for List<LookalikeModel>.
 */
package com.welredor.android.lookalike.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class LookalikeDataJsonAdapter(moshi: Moshi) : JsonAdapter<LookalikeData>() {
  /**
   * selectName returns 0 when the key is "models" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("models")

  private val listOfLookalikeModelAdapter: JsonAdapter<List<LookalikeModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LookalikeModel::class.java),
      emptySet(), "models")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LookalikeData").append(')') }

  override fun fromJson(reader: JsonReader): LookalikeData {
    var models: List<LookalikeModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for models fails at once instead of counting as absent. A repeated key
        // overwrites the earlier list.
        0 -> models = listOfLookalikeModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("models", "models", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, nested or not, are consumed so that extra fields
          // do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is caught only after the object is fully read, so {"other":1} parses and then
    // throws here.
    return LookalikeData(
        models = models ?: throw Util.missingProperty("models", "models", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LookalikeData?) {
    if (value == null) {
      // Writing null is refused; wrap the adapter with nullSafe() to emit JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("models")
    listOfLookalikeModelAdapter.toJson(writer, value.models)
    writer.endObject()
  }
}
