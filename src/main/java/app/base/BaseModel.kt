/*
 * Gives model classes a RetrofitManager fetched at construction, plus helpers that turn raw
 * strings and JSON fields into fallback values.
 */
package app.base

import android.util.Log

import app.net.RetrofitManager

import org.json.JSONException
import org.json.JSONObject

open class BaseModel {

    var networkManager: RetrofitManager? = null
    //日志打印
    open var TAG: String? = null

    init {
        networkManager = RetrofitManager.getInstance()
    }

    fun connectionStop() {
        if (networkManager != null) {
            RetrofitManager.clearCache()
        }
    }

    fun getInteger(intval: String?): String {
        if (intval == null || intval == "" || intval == "null") {
            return "0"
        } else {
            var numint = intval.toDouble().toInt()
            var numstr = "" + numint
            if (numstr.length == 1) {
                numstr = "0$numstr"
            }
            return numstr
        }
    }

    /**
     * Returns null when json or key is null; a missing or JSON-null key, or a JSONException,
     * leaves the empty string as the result.
     */
    fun getString(json: JSONObject?, key: String?): String? {
        var retstr = ""
        if (json == null || key == null) return null
        try {
            if (json.has(key) && !json.isNull(key)) {
                retstr = json.getString(key)
            }
        } catch (e: JSONException) {
            Log.d("解析json错误", "key:$key")
            e.printStackTrace()
        }
        return retstr
    }

    /**
     * Null values are skipped, so any existing entry for the key is left as it was.
     */
    fun putMap(map: MutableMap<String, String>, key: String, value: String?) {
        if (value != null) {
            map.put(key, value)
        }
    }

}
