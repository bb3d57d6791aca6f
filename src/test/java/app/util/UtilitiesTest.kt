package app.util

import app.base.BaseModel
import app.config.AppConfig
import com.galreren.flutter_CloudStation.application.MyApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ImageUrl, BaseModel's parsing helpers and DeviceUtils. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    private fun storeScreenWidth(width: Int) = MyApplication.prefs.edit().putInt(AppConfig.widthKey, width).commit()

    @Test
    fun imageUrlAddsHostAndSize() {
        assertNull(ImageUrl.buildImageUrl(null, 200, 200))
        assertEquals(AppConfig.imgHost + "a/b.jpg", ImageUrl.buildImageUrl("a/b.jpg", 0, 0))

        val aliyun = "http://bucket.aliyuncs.com/p.jpg"
        storeScreenWidth(1080)
        assertEquals("$aliyun?x-oss-process=image/resize,w_288", ImageUrl.buildImageUrl(aliyun, 200, 100))
        storeScreenWidth(720)
        assertEquals("$aliyun?x-oss-process=image/resize,w_200", ImageUrl.buildImageUrl(aliyun, 200, 100))

        val admin = "http://imagehost.example/admin/p.jpg"
        assertEquals("http://imagehost.example/admin/p_300_300.jpg", ImageUrl.buildImageUrl(admin, 200, 100))
        assertEquals("http://imagehost.example/admin/p_750_500.jpg", ImageUrl.buildImageUrl(admin, 400, 100))
        val sized = "http://imagehost.example/admin/p_120_80.jpg"
        assertEquals(sized, ImageUrl.buildImageUrl(sized, 400, 100))
    }

    @Test
    fun baseModelReadsNumbersStringsAndMaps() {
        val model = BaseModel()
        assertEquals(listOf("07", "12", "-3", "0", "0", "0"),
            listOf("7.9", "12", "-3", null, "", "null").map { model.getInteger(it) })
        assertTrue(runCatching { model.getInteger("abc") }.exceptionOrNull() is NumberFormatException)

        val json = JSONObject("""{"a":"x","n":null}""")
        assertEquals(listOf("x", "", ""), listOf("a", "n", "missing").map { model.getString(json, it) })
        assertNull(model.getString(null, "a"))
        assertNull(model.getString(json, null))

        val map = HashMap<String, String>()
        model.putMap(map, "a", "1")
        model.putMap(map, "b", null)
        assertEquals(mapOf("a" to "1"), map)
    }

    @Test
    fun deviceIdIsKeptAcrossCalls() {
        val id = DeviceUtils.getDeviceId()!!
        assertTrue(id.matches(Regex("[0-9a-f]{32}")))
        assertEquals(id, DeviceUtils.getDeviceId())
        assertEquals(id, PrefsStore.getInstance()!!.getString("dev_init_key", null))
    }
}
