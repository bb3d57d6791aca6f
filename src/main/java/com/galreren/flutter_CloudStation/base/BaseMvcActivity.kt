/*
 * Base activity that builds each screen from subclass hooks and adds shared behaviour: an optional
 * toolbar overlay with a matching status bar, a single progress dialog, Rx subscription tracking,
 * permission checks, double-back exit and an optional login/quit broadcast receiver. onCreate
 * first copies the three style switches from the abstract isUseDefault* methods, because layout
 * binding, loading and receiver registration all read those fields. It then binds the layout,
 * creates the disposable container and the permission helper, and runs setupViews, initialized and
 * setListeners in that order. requestNetWorkData hands this activity, as the LoadView, to an
 * observer built by RxHelper, and tracked subscriptions are cleared on onStop and onDestroy.
 */
package com.galreren.flutter_CloudStation.base

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.base.LoadView
import app.config.AppConfig
import app.net.RxHelper
import app.util.PermissionHelper
import app.util.StatusBarUtil
import app.util.ToastUtils
import com.galreren.flutter_CloudStation.application.MyApplication
import com.galreren.flutter_CloudStation.customView.CustomProgressDialog
import com.galreren.flutter_CloudStation.customView.CustomRippleView
import com.galreren.flutter_CloudStation_LiuZhou.R
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.util.Timer

abstract class BaseMvcActivity : AppCompatActivity(), LoadView<Any> {
    private var mPermissionUtil: PermissionHelper? = null

    /**
     * Created in onCreate and recreated in onResume/onRestart if null. It is cleared on onStop,
     * then cleared and nulled on onDestroy, so requestNetWorkData, which uses !!, must not run
     * after onDestroy.
     */
    private var mCompositeDisposable: CompositeDisposable? = null // 基类统一Disposable集合

    private var dialog: CustomProgressDialog? = null

    /**
     * Enables the double-back exit in onKeyDown; it stays false until a subclass calls
     * setCanExit(true).
     */
    private var canExit: Boolean = false

    /**
     * These three switches are overwritten from the abstract isUseDefault* methods at the start of
     * onCreate, so their initial false values never reach setLayout, showProgress or the receiver
     * registration.
     */
    var useDefaultHeader: Boolean = false//默认使用统一样式TOOLBAR

    var useDefaultLoading: Boolean = false//默认使用统一弹框

    var useDefaultBroadCastReceiver: Boolean = false //是否使用登录/退出广播

    abstract fun getLayoutId(): Int

    abstract fun setupViews(savedInstanceState: Bundle?)

    abstract fun initialized()

    abstract fun setListeners()

    abstract fun isUseDefaultHeader(): Boolean

    abstract fun isUseDefaultLoading(): Boolean

    abstract fun isUseDefaultBroadCastReceiver(): Boolean

    override fun finish() {
        super.finish()
    }

    lateinit var toolbar: View //内容区加载

    lateinit var titleTv: TextView //标题

    lateinit var backRv: CustomRippleView

    lateinit var commitRv: CustomRippleView

    lateinit var backIv: ImageView

    lateinit var commitIv: ImageView

    lateinit var backTv: TextView

    lateinit var commitTv: TextView

    /**
     * Set to true by MyBroadcastReceiver on either the login or the quit action; nothing in this
     * class sets it back to false.
     */
    var isReadyUpdata:Boolean = false

    /**
     * Zero means no toolbar colour was chosen, and setLayout then uses the window background
     * colour for the status bar. setLayout runs inside onCreate before setupViews, so a colour
     * stored through setStatusBarColor(Int) from setupViews or later no longer reaches the
     * toolbar.
     */
    internal var toolBackgroundColor:Int = 0

    companion object {
        /**
         * Shared by every activity of this type, not per instance; ExitResetTask sets it back to
         * false from a Timer thread. Because exitBy2Click tests == false, a null value would take
         * the exit branch.
         */
        internal var isExit: Boolean? = false //用户判断连续按两次退出ACTIVITY
    }

    fun setCanExit(canExit: Boolean) {
        this.canExit = canExit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化模式变量
        setActivityStyleSwitch()
        // Both calls run before the layout is bound; when the default header is used, setStatusBar
        // later replaces the systemUiVisibility flags set by setStatusBarColor(true).
        initTransparentStatusBar()
        setStatusBarColor(true)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if ("ShareActivity" == this.javaClass.getSimpleName()) {
            }
        }


        // 绑定布局
        val layoutResID = getLayoutId()
        // A zero id skips binding so a subclass can set its content itself.
        if (layoutResID != 0) {
            setLayout(layoutResID)
        }

        // Created after the layout but before preliminary, so setupViews and initialized may
        // already call requestNetWorkData.
        mCompositeDisposable = CompositeDisposable()
        mPermissionUtil = PermissionHelper(this)
        //初始化处理
        preliminary(savedInstanceState)
        // Registration depends on the same switch that onDestroy checks before unregistering, so
        // the two stay paired.
        if(useDefaultBroadCastReceiver){
            mBroadcastReceiver = MyBroadcastReceiver()
            val intentFilter = IntentFilter()//添加广播接收者需要的意图对象
            intentFilter.addAction(AppConfig.loginKey)//给意图中添加用户登录的动作
            intentFilter.addAction(AppConfig.quitKey)//给意图中添加用户退出的动作
            registerReceiver(mBroadcastReceiver, intentFilter)//注册广播接收者
        }

    }

    private var mBroadcastReceiver: MyBroadcastReceiver? = null //消息内容广播

    /**
     * setupViews receives the saved state; initialized and setListeners follow it, all after the
     * layout and helpers exist.
     */
    fun preliminary(savedInstanceState: Bundle?) {
        setupViews(savedInstanceState)
        initialized()
        setListeners()
    }

    fun hideKeyboard(view: View) {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0) //强制隐藏键盘
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun setLayout(layoutResID: Int) {
        // The content view gets a top margin equal to toolbar_height, and the toolbar is added
        // afterwards as a second view of that height, so it covers the band left free above the
        // content.
        if(useDefaultHeader){//布局使用默认toolbar
            //内容区试图
            val contentParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            val contentView = View.inflate(this, layoutResID, null)

            //添加头部试图
            toolbar = View.inflate(this, R.layout.applayout_toolbar, null)

            //顶部区域视图
            val topParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.toolbar_height))

            //内容顶部边距
            contentParams.topMargin = resources.getDimensionPixelSize(R.dimen.toolbar_height)

            // With no stored colour, only the status bar is coloured, using windowBackground, and
            // the toolbar keeps its layout background; otherwise both take the stored colour.
            if (toolBackgroundColor==0) {
                setStatusBar(getStatusBarColor())
            }else{
                toolbar.setBackgroundColor(toolBackgroundColor)
                setStatusBar(toolBackgroundColor)
            }

            setContentView(contentView, contentParams)
            addContentView(toolbar, topParams)
            // Must follow addContentView because findViewById only finds views already attached;
            // it also replaces toolbar with the view found by R.id.toolbar.
            setToolbarView()
        }else{//自定义布局无toolbar
            setContentView(layoutResID)
        }
    }


    abstract override fun loadDataSuccess(data: Any, requestTag: String)

    //网络异常
    override fun loadDataError(throwable: Throwable, requestTag: String) {
        // Only logs and dismisses any dialog; no message is shown to the user here.
        ToastUtils.log("网络异常", requestTag)
        if (dialog != null) {
            dialog?.cancel()
            dialog = null
        }

    }

    /**
     * 带有网络请求响应的仅只限有当类内有多次请求时才需要开启
     */
    override fun showProgress(message: String) {
        // The message argument is not used; any existing dialog is cancelled first, so at most one
        // is held in dialog.
        if (useDefaultLoading) {
            if (dialog != null) {
                dialog?.cancel()
                dialog = null
            }
            dialog = CustomProgressDialog.createDialog(this)
            dialog?.show()
        }
    }

    override fun hideProgress(requestTag: String) {
        // Dismisses regardless of useDefaultLoading or requestTag, so one finished request closes
        // the dialog shared by all requests.
        if (dialog != null) {
            dialog?.cancel()
            dialog = null
        }
    }

    override fun onResume() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        super.onResume()
    }

    override fun onRestart() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        super.onRestart()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked; an empty result array, as for a cancelled request,
        // also shows the dialog.
        if (grantResults.size <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper(this).showPermissionDialog()
        }
    }


    fun checkPermissions(permissions: Array<String>): Boolean {
        // Returns true when mPermissionUtil reports the permissions as held. Otherwise it requests
        // them with request code 0 and returns false, and the outcome arrives in
        // onRequestPermissionsResult.
        return if (mPermissionUtil!!.hasPermissions(*permissions)) {
            true
        } else {
            mPermissionUtil!!.requestPermissions(permissions, 0)
            false
        }
    }

    override fun onStop() {
        super.onStop()
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable!!.isDisposed) {
                // clear() disposes the current subscriptions but leaves the container usable, so
                // requests started after the activity returns are still tracked.
                mCompositeDisposable!!.clear()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable!!.isDisposed) {
                mCompositeDisposable!!.clear()
                mCompositeDisposable = null
                ToastUtils.log("BasePresenter销毁", "mCompositeDisposable清除")
            }
        }
        if(useDefaultBroadCastReceiver){
            unregisterReceiver(mBroadcastReceiver)//解除广播接收者对象
        }
    }

    fun <T : Any> requestNetWorkData(service: Flowable<T>, requestTag: String) {

        // The observer is built with this activity as the LoadView, and the container passed along
        // is the one onStop and onDestroy clear.
        val observer = RxHelper.createObserver(requestTag, this)
        RxHelper.subscribeWith(service, observer, mCompositeDisposable!!)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //重写监听返回键的方法
        if (keyCode == KeyEvent.KEYCODE_BACK && canExit) {
            exitBy2Click()
            ToastUtils.log("back", "返回")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun exitBy2Click() {
        // The first press sets the shared flag, shows a hint and schedules ExitResetTask after
        // 2000 ms. A second press while the flag is still true finishes and ends the whole process
        // with System.exit(0).
        if (isExit == false) {
            isExit = true // 准备退出
            ToastUtils.showToast(this, "再按一次退出")
            Timer().schedule(ExitResetTask(), 2000) // 两秒后重置退出标记
        } else {
            this.finish()
            System.exit(0)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Receives touches that no child view consumed. It hides the keyboard of the focused view
        // and returns the result of that hide call, without passing the event to super.
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var result = false
        if (this.currentFocus != null)
            result = imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        return result
    }

    inner class MyBroadcastReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // The filter only matches the login and quit actions, so action is non-null here, and
            // both actions lead to the same flag.
            ToastUtils.log("意图Action", intent.action!!)
            if(AppConfig.loginKey == intent.action){
                isReadyUpdata = true
            }
            if (AppConfig.quitKey == intent.action){
                isReadyUpdata = true
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @ColorInt
    fun getStatusBarColor(): Int {
        // Colour used for the status bar when no toolbar colour has been stored.
        return ContextCompat.getColor(this, R.color.windowBackground)
    }

    private fun isKeyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.getResources().getDisplayMetrics()
        /* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
        val heightDiff = rootView.bottom - r.bottom
        /* Threshold size: dp to pixels, multiply with display density */
        return heightDiff > softKeyboardHeight * dm.density
    }

    fun setStatusBarColor(transparentBar: Boolean) {
        // Replaces all system UI flags: true gives a fullscreen layout with dark status bar icons,
        // false a fullscreen, stable layout; below Android M nothing changes. This is unrelated to
        // the Int overload, which only stores a colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView: View = window.decorView
            var option: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (transparentBar) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            decorView.systemUiVisibility = option
        }
    }

    /**
     * 读取各项默认样式开关
     *
     */
    fun setActivityStyleSwitch() {
        useDefaultHeader = isUseDefaultHeader()
        useDefaultLoading = isUseDefaultLoading()
        useDefaultBroadCastReceiver = isUseDefaultBroadCastReceiver()
    }

    private fun isLightColor(@ColorInt color: Int): Boolean {
        // Luminance runs from 0 to 1; white gives 1.0 and counts as light, black gives 0 and
        // counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5
    }

    fun setStatusBar(@ColorInt color: Int) {
        // Below Android M nothing is changed. systemUiVisibility is assigned, not combined, so the
        // fullscreen layout flag from setStatusBarColor(Boolean) is dropped here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //需要设置这个 flag 才能设置状态栏
            window.statusBarColor = color
            // Light backgrounds get dark icons so the icons stay readable.
            if (isLightColor(color)) {
                //设置浅色状态栏时的界面显示
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                //恢复到深色状态栏时的界面显示
                window.decorView.systemUiVisibility = 0
            }
        }
    }

    /**
     * 统一初始化toolbar
     */
    fun setToolbarView(){
        // Each id must exist in the attached toolbar layout: a missing view makes its cast throw.
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        titleTv = findViewById<View>(R.id.toolbar_title_tv) as TextView//标题
        backRv = findViewById<View>(R.id.toolbar_back_rv) as CustomRippleView
        commitRv = findViewById<View>(R.id.toolbar_commit_rv) as CustomRippleView

        backIv = findViewById<View>(R.id.toolbar_back_iv) as ImageView
        commitIv = findViewById<View>(R.id.toolbar_commit_iv) as ImageView

        backTv = findViewById<View>(R.id.toolbar_back_tv) as TextView
        commitTv = findViewById<View>(R.id.toolbar_commit_tv) as TextView
    }

    /**
     * 初始化透明状态栏
     */
    fun initTransparentStatusBar(){
        StatusBarUtil.setTransparent(this)
    }

    /**
     * 设置状态栏背景颜色
     */
    fun setStatusBarColor( @ColorInt color:Int){
        // Only stores the colour; it takes effect when setLayout runs in onCreate, not afterwards.
        toolBackgroundColor = color
    }

    /*判断是否刘海手机*/
    fun appIsNotch(): Boolean {
        val prefs = MyApplication.prefs
        // False when the flag was never stored.
        return prefs.getBoolean(AppConfig.notchKey, false)
    }

    /**
     * 统一自定义动画效果跳转
     */
    fun startActivityHasAnim(it: Intent) {
        startActivity(it)
        // The same animation pair is used both for entering a screen and for finishing one.
        overridePendingTransition(R.anim.activity_enter_slid_anim, R.anim.activity_extis_slid_anim)
    }

    /**
     * 统一自定义动画效果销毁
     */
    fun finishHasAnim() {
        finish()
        overridePendingTransition(R.anim.activity_enter_slid_anim, R.anim.activity_extis_slid_anim)
    }


}
