/*
 * Shows one bitmap under a two-part transform and lets callers pan and zoom it. A base matrix,
 * rebuilt on each layout, fits the whole bitmap in the view and centres it. A second matrix holds
 * the pan and zoom, and the drawn matrix applies it after the base. Zoom is measured as total
 * scale on bitmap pixels, between the fitted scale and twenty times it, and most zoom steps then
 * re-centre or close edge gaps. Timed pans and zooms repost a runnable on a handler until their
 * duration in milliseconds has passed.
 */
package com.galreren.flutter_CloudStation.customView.GigPicView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class MyImageView :AppCompatImageView {
    /**
     * Distance the running timed pan has already applied on each axis, so each frame moves only
     * the difference.
     */
    internal var _dx = 0f
    internal var _dy = 0f
    var image:Bitmap?=null

    var imageWidth = 0
    var imageHeight = 0
    /**
     * Fitted scale from the last layout with a bitmap; maxZoom is set to twenty times it. Both
     * stay 0 until then.
     */
    var miniZoom = 0f
        internal set
    var maxZoom = 0f
        internal set
    companion object{
        internal val SCALE_RATE = 1.25f
    }

    var mBaseMatrix = Matrix()
    var mSuppMatrix = Matrix()
    private val mDisplayMatrix = Matrix()
    private val mMatrixValues = FloatArray(9)

    /**
     * Bound to the looper of the thread that builds the view, so every timed frame runs there.
     */
    var mHandler = Handler()

     internal var mThisWidth = -1
    internal var mThisHeight = -1


  private  fun  getProperBaseMatrix(bitmap: Bitmap, matrix: Matrix){
    val viewWidth = width.toFloat()
    val viewHeight = height.toFloat()

     val w = bitmap.width.toFloat()
    val h = bitmap.height.toFloat()

    matrix.reset()
 val widthScale = viewWidth / w
    val heightScale = viewHeight / h

  // The smaller ratio keeps the whole bitmap inside the view: a 540x540 bitmap in a 1080x1920 view
  // gets min(2, 3.56) = 2, then shifts 0 across and (1920 - 1080) / 2 = 420 down.
  val scale = Math.min(widthScale, heightScale)
    miniZoom = scale
    maxZoom = miniZoom * 20

    matrix.postScale(scale, scale)
    matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f)

}

   private fun init() {
        this.scaleType = ImageView.ScaleType.MATRIX
  }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init()
    }
    constructor(context: Context): super(context) {
        init()
    }


    /**
     * Maps the bitmap's bounds through the drawn matrix and shifts the pan so that an axis smaller
     * than the view is centred and a larger one leaves no gap at either edge; without a bitmap it
     * does nothing.
     */
    fun center(horizontal: Boolean, vertical: Boolean) {
        val bitmap = image ?: return

        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        val rect = RectF(0f, 0f, width, height)

        this.imageViewMatrix.mapRect(rect)

        val rectHeight = rect.height()
        val rectWidth = rect.width()
        var deltaX = 0f
        var deltaY = 0f

        if (vertical) {
            val viewHeight = (this.getHeight()).toFloat()
            if (rectHeight < viewHeight) {
                // With view height 1920, rect height 1080 and top 500: (1920 - 1080) / 2 - 500 =
                // -80, so the image moves up 80.
                deltaY = (viewHeight - rectHeight) / 2 - rect.top
            } else if (rect.top > 0) {
                deltaY = -rect.top
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight().toFloat()-rect.bottom
            }
        }



        if (horizontal) {
            val viewWidth = (this.getWidth()).toFloat()
            if (rectWidth < viewWidth) {
                deltaX = (viewWidth - rectWidth) / 2 - rect.left
            } else if (rect.left > 0) {
                deltaX = -rect.left
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right
            }
        }


         postTranslate(deltaX, deltaY)
        this.imageMatrix = this.imageViewMatrix
    }


  public val imageViewMatrix: Matrix
    get() {
         mDisplayMatrix.set(mBaseMatrix)
         // The pan and zoom matrix comes after the fit, so its translations are in view pixels.
         // The same Matrix object is returned on every read and overwritten by the next.
         mDisplayMatrix.postConcat(mSuppMatrix)
   return mDisplayMatrix
 }
     fun getScale():Float{
       // Total scale: with miniZoom 2 and the pan and zoom matrix at 1.5 this gives 3.
       // getScaleRate returns the 1.5 alone, where 1 means fitted.
       return getScale(mSuppMatrix) * miniZoom
     }
    fun getScaleRate():Float{
        return getScale(mSuppMatrix)
    }


   fun getScale(matrix: Matrix):Float {
     return  getValue(matrix,Matrix.MSCALE_X)
   }

      fun getValue(matrix: Matrix, whichValue: Int): Float {
        matrix.getValues(mMatrixValues)
        return mMatrixValues[whichValue]
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // A back press that was tracked from onKeyDown and released while zoomed in returns to the
        // fitted scale and is consumed; otherwise normal handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            if (getScale() > miniZoom) {
                zoomTo(miniZoom)
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 当bitmap尺寸发生变化或者imageview尺寸发生变化，都会修改矩阵，所以在onLayout这里监听变化
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
         mThisWidth = right - left
        mThisHeight = bottom - top
        val bitmap = image
        if (bitmap != null) {
            // Only the base matrix is rebuilt, so the pan and zoom carry over when the size
            // changes.
            getProperBaseMatrix(bitmap, mBaseMatrix)
            setImageMatrix(imageViewMatrix)
        }
    }


    fun panBy(dx: Float, dy: Float) {
        postTranslate(dx, dy)
        this.setImageMatrix(imageViewMatrix)
    }


     fun postTranslate(dx: Float, dy: Float) {
        mSuppMatrix.postTranslate(dx, dy)
        this.setImageMatrix(imageViewMatrix)
    }

    fun postTranslateDur(v: Float, ratio: Float) {
        _dy = 0f
        // v is the total distance and ratio the duration in ms: 300 over 150 gives 2 px per ms, so
        // after 50 ms the image has moved 100 in total.
        val dy = v / ratio
        var st = System.currentTimeMillis()
        mHandler.post(object : Runnable {
            override fun run() {
                val ct = System.currentTimeMillis()
                // Elapsed time is capped at ratio, so the last frame lands exactly on v and ends
                // the reposting.
                val dt = Math.min(ratio, (ct - st).toFloat())
                postTranslate(0f, dy * dt - _dy)
                _dy = dy * dt
                if (dt < ratio) {
                    mHandler.post(this)
                }
            }
        })
    }

    fun postTranslateXDur(v: Float, ratio: Float) {
        _dx = 0f
        val dx = v / ratio
        var st = System.currentTimeMillis()
        mHandler.post(object : Runnable {
            override fun run() {
                val ct = System.currentTimeMillis()
                val dt = Math.min(ratio, (ct - st).toFloat())
                postTranslate(dx * dt - _dx, 0f)
                _dx = dx * dt
                if (dt < ratio) {
                    mHandler.post(this)
                }
            }
        })
    }


    override fun setImageBitmap(bitmap: Bitmap) {
        super.setImageBitmap(bitmap)
        // Keeps the bitmap for the matrix code; the base matrix is not rebuilt here but on the
        // next layout.
        this.image = bitmap
        imageHeight = bitmap.height
        imageWidth = bitmap.width
        val d = getDrawable()
        if (d != null) {
            d.setDither(true)
        }
    }


    @JvmOverloads
    fun zoomIn(rate:Float = SCALE_RATE) {
        if (getScale() >= maxZoom) {
            return
        }
        if (image == null) {
            return
        }
        val cx = getWidth() / 2f
        val cy = getHeight() / 2f
        // Scales about the view centre, by 1.25 unless a rate is given.
        mSuppMatrix.postScale(rate, rate, cx, cy)
        this.imageMatrix = this.imageViewMatrix
    }


    @JvmOverloads
    fun zoomOut(rate:Float = SCALE_RATE) {
        if (image == null) {
            return
        }
        val cx = getWidth() / 2f
        val cy = getHeight() / 2f
        // Zoom out to at most 1x
        val tmp = Matrix(mSuppMatrix)
        tmp.postScale(1f / rate, 1f / rate, cx, cy)
        // A trial step on a copy decides the path. If it would take the pan and zoom scale below
        // 1, that matrix is reset to a plain scale of 1, which also drops any pan, so the image
        // returns to its fitted place.
        if (getScale(tmp) < 1f) {
            mSuppMatrix.setScale(1f, 1f, cx, cy)
        } else {
            mSuppMatrix.postScale(1f / rate, 1f / rate, cx, cy)
        }
        this.imageMatrix = this.imageViewMatrix
         center(true, true)
    }


    /**
     * 将矩阵映射到边界之内，并且缩放不能超过最大最小值
     * @param scale
     * @param focalX
     * @param focalY
     */
  fun zoomTo(scale: Float, focalX: Float, focalY: Float) {
       // Clamps to the range miniZoom to maxZoom, then scales by the ratio to the current total:
       // from 3 to a target of 4, deltaScale is 4 / 3 about the focal point.
       val scale = if(scale>maxZoom){
          maxZoom
        }else{
           if(scale<miniZoom){
             miniZoom
           }else{
             scale
           }
      }
    val deltaScale = scale / getScale()
    this.mSuppMatrix.postScale(deltaScale, deltaScale, focalX, focalY)
    this.imageMatrix = this.imageViewMatrix
    center(true, true)
  }

     fun zoomToPoint(scale:Float,x: Float, y: Float) {
        val cx: Float = getWidth().toFloat() / 2f
        val cy: Float = getHeight().toFloat() / 2f
            // The point (x, y) is first panned to the view centre, then the zoom is taken about
            // the centre so that point stays there before center adjusts the edges.
            panBy(cx - x, cy - y)
        zoomTo(scale, cx, cy)
    }


     fun zoomTo(s: Float) {
        zoomTo(s, getWidth().toFloat() / 2, getHeight().toFloat() / 2)
    }


    /**
     * 根据当前缩放，分多步缩放到目标
     * @param scale
     * @param focalX
     * @param focalY
     * @param dt
     */
     fun zoomTo(scale: Float, focalX: Float, focalY: Float, dt: Float) {
        val oldScale = getScale()
        // ds is the scale change per ms, and each frame calls the clamped zoomTo with the
        // interpolated target: from 2 to 4 over 200 ms gives 3 at 100 ms.
        val ds = (scale - oldScale) / dt
        val st = System.currentTimeMillis()
        mHandler.post(object : Runnable {
            override fun run() {
                val ct = System.currentTimeMillis()
                val d = Math.min(dt, (ct - st).toFloat())
                zoomTo((oldScale + ds * d), focalX, focalY)
                if (d < dt) {
                    mHandler.post(this)
                }
            }
        })
    }

}
