package com.galreren.flutter_CloudStation.customView.webView

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galreren.flutter_CloudStation.base.BaseMvcActivity
import com.galreren.flutter_CloudStation_LiuZhou.R

/**
 * 原生网页：在默认标题栏下显示 extra "url"
 */
class NativeWebViewActivity : BaseMvcActivity() {

    lateinit var webView: WebView

    override fun getLayoutId(): Int {
        return R.layout.applayout_native_webview
    }

    override fun isUseDefaultHeader(): Boolean {
        return true
    }

    override fun isUseDefaultLoading(): Boolean {
        return true
    }

    override fun isUseDefaultBroadCastReceiver(): Boolean {
        return true
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        webView = findViewById<View>(R.id.web_view) as WebView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                showProgress(url + "")
            }

            override fun onPageFinished(view: WebView, url: String?) {
                hideProgress(url + "")
            }
        }
    }

    override fun initialized() {
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun setListeners() {
        backRv.setOnClickListener { finishHasAnim() }
    }

    override fun onResume() {
        super.onResume()
        // 登录或退出后刷新页面
        if (isReadyUpdata) {
            isReadyUpdata = false
            webView.reload()
        }
    }

    override fun loadDataSuccess(data: Any, requestTag: String) {
    }
}
