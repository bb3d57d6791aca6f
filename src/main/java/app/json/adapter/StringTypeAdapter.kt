/*
 * Reads JSON strings and turns a JSON null into an empty string, so callers never get null;
 * writing emits JSON null for null and the plain text otherwise.
 */
package app.json.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter : TypeAdapter<String>() {
    override fun read(input: JsonReader): String {
        return (if (input.peek() == JsonToken.NULL) {
            // The null token must be consumed before returning, or the reader would stay on it and
            // the next read would fail.
            input.nextNull()
            ""
        } else {
            input.nextString()
        })
    }

    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }
}
