/*
 * Hands Gson a new StringTypeAdapter for any type whose raw class is String; returning null for
 * other types lets Gson fall through to its other factories.
 */
package app.json.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class StringAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != String::class.java) {
            return null
        }
        return StringTypeAdapter() as TypeAdapter<T>
    }
}
