package app.net

import android.os.Bundle
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.base.BaseModel
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.galreren.flutter_CloudStation.LocalServer
import com.galreren.flutter_CloudStation.base.BaseMvcActivity
import com.galreren.flutter_CloudStation.idleUntil
import io.reactivex.Flowable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.http.GET
import retrofit2.http.Headers

class Item(val name: String?, val note: String?)

interface ItemService {
    @Headers("Cache-Control: max-age=60")
    @GET("item")
    fun item(): Flowable<Item>

    @GET("missing")
    fun missing(): Flowable<Item>
}

/** A screen that keeps what reaches loadDataSuccess and loadDataError. */
class RequestScreen : BaseMvcActivity() {
    val results = ArrayList<Any>()
    override fun getLayoutId() = 0
    override fun setupViews(savedInstanceState: Bundle?) {}
    override fun initialized() {}
    override fun setListeners() {}
    override fun isUseDefaultHeader() = false
    override fun isUseDefaultLoading() = true
    override fun isUseDefaultBroadCastReceiver() = false
    override fun loadDataSuccess(data: Any, requestTag: String) { results.add(data) }
    override fun loadDataError(throwable: Throwable, requestTag: String) {
        super.loadDataError(throwable, requestTag)
        results.add(throwable)
    }
}

@RunWith(RobolectricTestRunner::class)
class RetrofitManagerTest {

    private val server = LocalServer(mapOf(
        "item" to (200 to """{"name":"a","note":null}""".toByteArray()),
        "missing" to (404 to "{}".toByteArray())))
    private val service = RetrofitManager.getInstance().createRetrofit(server.url).create(ItemService::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun screenRequestReachesLoadDataSuccessOrLoadDataError() {
        val screen = Robolectric.buildActivity(RequestScreen::class.java).setup().get()
        for ((done, request) in listOf(service.item(), service.missing()).withIndex()) {
            screen.requestNetWorkData(request, "tag")
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            idleUntil { screen.results.size == done + 1 && !dialog.isShowing }
        }
        val item = screen.results[0] as Item
        assertEquals("a", item.name)
        assertEquals("", item.note)
        assertEquals(404, (screen.results[1] as HttpException).code())
    }

    @Test
    fun cachedAnswerServesTheSecondRequestUntilTheCacheIsCleared() {
        service.item().blockingFirst()
        service.item().blockingFirst()
        assertEquals(1, server.hits.get())
        BaseModel().connectionStop()
        service.item().blockingFirst()
        assertEquals(2, server.hits.get())
    }

    @Test
    fun networkStateFollowsTheSystem() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        for (available in listOf(true, false)) {
            val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, available, NetworkInfo.State.CONNECTED)
            shadowOf(manager).setActiveNetworkInfo(wifi)
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
            assertEquals(available, NetworkUtil.isNetworkAvailable)
            assertEquals(available, NetworkUtil.isWifiAvailable)
        }
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
        assertFalse(NetworkUtil.isNetworkAvailable)
        assertFalse(NetworkUtil.isWifiAvailable)
    }
}
