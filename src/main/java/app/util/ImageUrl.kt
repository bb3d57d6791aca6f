/*
 * Turns an image path into a full URL and adds size hints: OSS resize parameters for aliyun URLs,
 * or a _width_height suffix before the extension for imagehost admin URLs.
 */
package app.util

import app.config.AppConfig
import com.galreren.flutter_CloudStation.application.MyApplication
import java.util.regex.Pattern

/**
 * 图片实际地址
 */
object ImageUrl {

    fun buildImageUrl(imgUrl: String?, width: Int, height: Int): String? {
        imgUrl ?: return null
        var url = withBaseUrl(imgUrl)!!
        val screenWidth = MyApplication.prefs.getInt(AppConfig.widthKey, 1080)
        if (url.contains("aliyun") && !url.contains("x-oss-process")) {
            if (screenWidth >= 1080) {
                // Scales a width taken from a 750-wide design to the stored screen width, e.g.
                // width 100 on a 1080 screen gives 144.
                val nowWidth = (width.toFloat() * screenWidth / 750f).toInt()
                url = "$url?x-oss-process=image/resize,w_$nowWidth"
            } else {
                url = "$url?x-oss-process=image/resize,w_$width"
            }
        } else if (
            url.contains("imagehost.example/admin")
            && !Pattern.matches(".*_[\\d]{2,4}_[\\d]{2,4}\\..*", url)
            && url.substringAfterLast("/").contains(".") && width > 0 && height > 0
        ) {

            var newWidth = 300
            var newHeight = 300
            // Widths over 300 get 750x500 and others 300x300, e.g. a.jpg with width 400 becomes
            // a_750_500.jpg.
            if (width > 300) {
                newWidth = 750
                newHeight = 500
            }
            // 在文件扩展名前插入尺寸
            val index = url.lastIndexOf(".")
            val top = url.substring(0, index)
            val bottom = url.substring(index, url.length)
            url = "${top}_${newWidth}_${newHeight}$bottom"
        }
        return url
    }

    fun withBaseUrl(imgUrl: String?): String?{
        // A URL containing "http" anywhere is returned as is; any other path gets
        // AppConfig.imgHost put in front.
        if(imgUrl != null && !imgUrl.contains("http")){
            return AppConfig.imgHost + imgUrl
        }
        return imgUrl
    }

}
