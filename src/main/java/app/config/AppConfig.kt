/*
 * Holds the app's base URLs and key names. It chooses the API and image hosts once, when the
 * object is first initialized, based on MyApplication.isDebug.
 */
package app.config

import com.galreren.flutter_CloudStation.application.MyApplication

object AppConfig {

    val EMPTY = ""
    val BASE_URL = "http://m.portal.example"
    val IMG_BASE_URL = "http://img1.portal.example/"

    val EME_BASE_URL = "http://eme.portal.example"
    val EME_IMG_BASE_URL = "http://imgeme.portal.example/"

    /**
     * 用户ID
     */
    val USER_ID_KEY = "userid"
    val USER_BEAN_KEY = "userBean"

    /**
     * These key strings are private vars, but nothing in this object reassigns them, and callers
     * can only read them through the getters below.
     */
    private var FIRST_OPEN_KEY = "UserInfo_IsFirstOpen"
    private var PRIVACY_KEY = "UserInfo_IsAgreePrivacyV3"
    private var NOTCH_KEY = "appIsNotch"
    private var LOGIN_KEY = "hasLogin"
    private var QUIT_KEY = "hasQuit"
    private var WIDTH_KEY = "windowWidth"
    private var HEIGHT_KEY = "windowHeight"

    /**
     * 当前域名地址
     */
    private val currentHost: String = if (MyApplication.isDebug) AppConfig.EME_BASE_URL else AppConfig.BASE_URL
    /**
     * Both hosts are fixed at initialization, so changing isDebug later does not switch them;
     * isDebug true selects the EME pair.
     */
    private val currentImgHost: String = if (MyApplication.isDebug) AppConfig.EME_IMG_BASE_URL else AppConfig.IMG_BASE_URL

    val loginKey: String get() {
        return LOGIN_KEY
    }

    val quitKey: String get() {
        return QUIT_KEY
    }

    val notchKey: String get() {
        return NOTCH_KEY
    }

    val imgHost: String get() {
        return currentImgHost
    }

    fun getHost(): String {
        return currentHost
    }

    fun getPrivacyKey(): String {
        return PRIVACY_KEY
    }

    fun getFirstOpenKey(): String {
        return FIRST_OPEN_KEY
    }

    val heightKey: String get() {
        return HEIGHT_KEY
    }

    val widthKey: String get() {
        return WIDTH_KEY
    }

}
