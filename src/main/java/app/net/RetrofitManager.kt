/*
 * Builds one OkHttpClient, kept in the companion and shared by all managers, and creates Retrofit
 * instances on top of it with Gson conversion and RxJava2 call adapters. Constructing a manager
 * runs initClient, which creates the client only on the first call, so createRetrofit relies on a
 * manager having been constructed first. The client caches responses on disk, and a network
 * interceptor rewrites each response's Cache-Control header depending on whether a network is
 * available.
 */
package app.net

import app.json.adapter.StringAdapterFactory
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.galreren.flutter_CloudStation.application.MyApplication
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.io.File
import java.util.concurrent.TimeUnit

class RetrofitManager {

    constructor() {
        initClient()
    }

    companion object{
        //只取网络缓存
        val CACHE_CONTROL_ONLY_CACHE = "only-if-cached, max-stale=3600"
        //只取最新数据，不用缓存
        val CACHE_CONTROL_NO_CACHE = "max-age=0"

        private var client: OkHttpClient? = null

        // 清除cache
        fun clearCache() {
            // Before any client is built this does nothing; afterwards every entry in the disk
            // cache is evicted.
            if (client != null) {
                client!!.cache()?.evictAll()
            }
        }

        private var instance: RetrofitManager? = null

        fun getInstance(): RetrofitManager {
            // Returns the stored instance when set, otherwise a new manager; either way the shared
            // client exists afterwards.
            return instance ?: RetrofitManager()
        }
    }

    fun createRetrofit(url:String): Retrofit {
        // Each call builds a fresh Gson with StringAdapterFactory and a new Retrofit for the given
        // base URL, all sharing the same client.
        val gson = GsonBuilder().registerTypeAdapterFactory(StringAdapterFactory()).create()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client!!)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun initClient() {
        if (client == null) {
            // Double-checked locking on the class object keeps two threads from building separate
            // clients.
            synchronized(RetrofitManager::class.java) {
                if (client == null) {
                    val httpLoggingInterceptor = HttpLoggingInterceptor()
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                    //设置缓存路径
                    val cacheDirectory = File(MyApplication.getContext()!!.cacheDir, "HttpCache")
                    //设置缓存 100M
                    val cache = Cache(cacheDirectory, 100 * 1024 * 1024)

                    val builder = OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(httpLoggingInterceptor)
                            .addNetworkInterceptor(cacheInterceptor)
                            .addInterceptor(httpLoggingInterceptor)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(8, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)

                    client = builder.build()
                }
            }
        }
    }

    val cacheInterceptor: Interceptor
        get() = Interceptor { chain ->
            var request = chain.request()
            //在这里你可以做一些准备工作，当然你也可以在网络请求切面加入动作，比如初始化一个dialog..
            var response = chain.proceed(request)
            //在这里，你可以根据服务端返回的消息头中的信息来更新你的缓存策略。
            if (NetworkUtil.isNetworkAvailable) {
                // With a network, the request's own Cache-Control is copied onto the response, so
                // a request sent with CACHE_CONTROL_NO_CACHE yields a response marked max-age=0.
                val maxAge = request.cacheControl().toString()
                //有网络时 使用请求的缓存策略
                response.newBuilder()
                        .header("Cache-Control", maxAge)
                        .removeHeader("Pragma")
                        .build()
            } else {
                //无网络时，只取缓存，过期时间1小时
                response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=3600")
                        .removeHeader("Pragma")
                        .build()
            }
        }
}
