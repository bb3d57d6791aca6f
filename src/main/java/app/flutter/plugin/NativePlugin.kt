/*
 * Bridges a Flutter engine to Android over a method channel. Attaching to an engine creates the
 * channel, stores it in a companion field shared by every instance, and installs a fresh
 * NativePlugin for the same activity as its handler. Incoming calls either open a web view
 * activity with the passed parameters, open an update link in an external viewer, or return the
 * current location. Detaching clears the handler and the stored channel, after which getChannel
 * returns null.
 */
package app.flutter.plugin

import android.app.Activity
import android.content.Intent
import android.net.Uri

import app.util.LocationUtil
import app.util.ToastUtils

import com.galreren.flutter_CloudStation.application.MyApplication
import com.galreren.flutter_CloudStation.customView.webView.NativeWebViewActivity
import com.galreren.flutter_CloudStation.entity.AppVersionBean

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap

/**
 * @description: flutter和Android交互插件
 *
 * */
class NativePlugin(val mActivity: Activity): FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Does nothing when updateLink is null or empty; otherwise it fires a VIEW intent for that
     * URI, and startActivity throws ActivityNotFoundException if no app can handle it.
     */
    fun openUpdateLink(info: AppVersionBean){
        if (info.updateLink.isNullOrEmpty()) return
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(info.updateLink)
        mActivity.startActivity(intent)
    }

    companion object{

        //和flutter平台通信的通道名称必须一致
        var CHANNEL_NAME: String = "flutter_native"

        /**
         * Returns null until onAttachedToEngine has run, and afterwards returns the channel of the
         * engine attached most recently, until an engine detaches.
         */
        fun getChannel(): MethodChannel? {
            return channel;
        }
        //创建成员变量的通道
        private var channel: MethodChannel? = null
    }

    //与flutter engine建立通道时调用
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.flutterEngine.dartExecutor, CHANNEL_NAME);
        // The handler is a new instance wrapping the same activity, not this object, so method
        // calls reach onMethodCall on that instance.
        channel!!.setMethodCallHandler(NativePlugin(mActivity));
    }

    /**
     * Removes the handler from this engine's channel and drops the static channel, so neither
     * keeps the activity once its engine is gone.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.flutterEngine.dartExecutor, CHANNEL_NAME).setMethodCallHandler(null)
        channel = null
    }

    //将flutter端想要调用的方法添加进来
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Each known method answers the caller and unknown methods get notImplemented.
        if (call.method.equals("toWebView")) {
            val intent = Intent(MyApplication.getContext(), NativeWebViewActivity::class.java)

            ToastUtils.log("传递参数", call.arguments.toString())

            // Arguments arrive as a map and each value is cast to String?, so a missing key puts a
            // null extra and a non-string value throws ClassCastException.
            val args = call.arguments<Map<String, Any>>()
            intent.putExtra("url",args["url"] as String?)
            intent.putExtra("sessionId",args["sessionId"] as String?)
            intent.putExtra("timestamp",args["timestamp"] as String?)
            intent.putExtra("shopPath",args["shopPath"] as String?)

            mActivity.startActivity(intent)
            result.success(null)
        }else if (call.method.equals("flutter_updata_by_android")) {
            val args = call.arguments<Map<String, Any>>()

            // The bean only carries values here, since openUpdateLink reads updateLink alone; the
            // caller gets success(null) even when no link is opened.
            val bean = AppVersionBean()
            bean.msg = args["msg"] as String?
            bean.machineCode = args["machineCode"] as String?
            bean.venueId = args["venueId"] as String?
            bean.versionNo = args["versionNo"] as String?
            bean.shopProvince = args["shopProvince"] as String?
            bean.machineType = args["machineType"] as String?
            bean.updateType = args["updateType"] as String?
            bean.updateLink = args["updateLink"] as String?
            bean.updateDescription = args["updateDescription"] as String?

            openUpdateLink(bean)
            result.success(null)

        }else if (call.method.equals("getlocation_by_android")){

            val location = LocationUtil.location
            var params:HashMap<String, Any> = HashMap()
            // Without a location the reply still succeeds, so callers receive lat and lon of 0.0
            // in place of a missing fix.
            if (location == null){
                params["lat"] = 0.0
                params["lon"] = 0.0
            }else{
                params["lat"] = location.latitude
                params["lon"] = location.longitude
                ToastUtils.log("定位信息","经度${location.latitude}:::纬度${location.longitude}")
            }
            result.success(params);
        } else {
            result.notImplemented();
        }
    }
}
