/*
 * RelativeLayout that lets the user drag one child (dragView) within its bounds when the gesture
 * happens over another child's visible area (touchView), then animates it horizontally to the
 * nearer side edge on release. dispatchTouchEvent records where every gesture starts.
 * onInterceptTouchEvent takes over the stream once a move passes touchSlop inside touchView, and
 * onTouchEvent then moves dragView by translation, limited to the layout. On UP or CANCEL,
 * snapToEdge starts a Scroller that computeScroll advances frame by frame. Both views default to
 * webView_frame and can be replaced through styleable attributes.
 */
package com.peldevo.web.smart.browser.ui.web.widget

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.Scroller
import com.peldevo.web.smart.browser.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 继承自RelativeLayout
 */
class DragViewLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    companion object {
        /**
         * 取一个合适的滑动阈值
         */
        private fun DragViewLayout.getSlideThreshold() = 0.8 * config.scaledTouchSlop

        /**
         * 相对位置
         */
        private fun View.getRelativeLocation(): Point {
            // Returns the position relative to the parent as the difference of both window
            // locations; with no parent, the window location is returned unchanged.
            val xy = intArrayOf(0, 0)
            getLocationInWindow(xy)
            (parent as View?)?.apply {
                val parent = IntArray(2)
                getLocationInWindow(parent)
                xy[0] -= parent[0]
                xy[1] -= parent[1]
            }
            return Point(xy[0], xy[1])
        }
    }

    //滚动类，稍后用作view吸边
    private val scroller: Scroller = Scroller(context)

    //计算手指按下后移动的距离，系统给定一个值后超过这个值才会有反应，然后判断当前用户是否手指在移动
    private val config: ViewConfiguration by lazy {
        ViewConfiguration.get(
            context
        )
    }

    //是否正在拖动
    private var dragging: Boolean = false
    /**
     * Lazy because it reads config: 80% of the system touch slop, e.g. a slop of 8 px gives 6.4
     * px.
     */
    private val touchSlop: Double by lazy { getSlideThreshold() }
    //真实的手指初始位置,ACTION_DOWN的手指位置
    private var downX = 0f
    private var downY = 0f
    //上一次的手指位置
    private var lastX = 0f
    private var lastY = 0f
    /**
    被拖动的view，以及判断触摸范围的view
     */
    private val dragView: View by lazy { findViewById(dragViewId) }
    /**
     * Both views are looked up on first use, so the ids read in init and the inflated children are
     * in place by then.
     */
    private val touchView: View by lazy { findViewById(touchViewId) }

    //能否移动
    var canSlide = true
    /**
     * These defaults apply when the layout XML sets neither attribute.
     */
    private var dragViewId = R.id.webView_frame //被拖动的view
    private var touchViewId = R.id.webView_frame //手指是否可移动范围view

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.DragViewLayout, 0, 0).apply {
            try {
                // Index 0 and 1 of the DragViewLayout styleable, with the current ids as
                // fallbacks.
                dragViewId = getResourceId(0, dragViewId)
                touchViewId = getResourceId(1, touchViewId)
            }
            finally {
                recycle()
            }
        }
    }

    /**
     * 吸边动画
     */
    fun snapToEdge() {
        dragView.alpha = 1f
        // Scrolls from the current translationX by the distance to the edge nearer dragView's
        // centre. E.g. width 1000, dragView left 600, width 200: midpoint 700 > 500, so it moves
        // 1000 - 800 = 200 to the right.
        val x = dragView.translationX //当前x
        val xy = dragView.getRelativeLocation() //相对父view的位置
        val leftBorder = xy.x
        val rightBorder = leftBorder + dragView.width
        val midPoint = leftBorder + dragView.width / 2
        val leftDis = 0 - leftBorder
        val rightDis = width - rightBorder

        //动画效果，起始位置x:x,y:0。x,y移动的距离，距离左边或右边
        if (midPoint > width / 2) {
            scroller.startScroll(x.toInt(), 0, rightDis, 0)
        } else {
            scroller.startScroll(x.toInt(), 0, leftDis, 0)
        }
        invalidate()
    }

    /**
     * Runs during drawing. While the Scroller is active, each frame copies its x into translationX
     * and invalidates again to get the next frame.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            dragView.translationX = scroller.currX.toFloat()
            invalidate()
        }
    }

    /**
     * 事件分发层
     * @param event MotionEvent
     * @return Boolean
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every gesture's DOWN passes here before any child sees it, so the start point is reset
        // even when a child consumes the DOWN and onTouchEvent never receives it.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                val rawX = event.rawX
                val rawY = event.rawY
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 拦截层，只有viewGroup才有
     * @param evt MotionEvent
     * @return Boolean
     */
    override fun onInterceptTouchEvent(evt: MotionEvent): Boolean {
        val action = evt.action
        // Only a MOVE inside touchView that has travelled past touchSlop on either axis can take
        // over the gesture. The dimming, dragging state and interception happen only when
        // canSlide is true.
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                val moveY = abs(evt.y - downY)
                val moveX = abs(evt.x - downX)
                // getGlobalVisibleRect gives screen coordinates, which is why rawX and rawY are
                // tested instead of x and y.
                val dragRect = Rect()
                //把定义的view位置存入临时变量中
                touchView.getGlobalVisibleRect(dragRect)
                var intercept = false
                //点击位置X方向的触点在，可移动范围上
                if (evt.rawX.toInt() in dragRect.left..dragRect.right) {
                    //点击位置Y方向的触点在，可移动范围上
                    if (evt.rawY.toInt() in dragRect.top..dragRect.bottom) {
                        //移动位置和点击位置为阈值,则移动，用于优化抖动情况
                        if (canSlide && (moveX > touchSlop || moveY > touchSlop)) {
                            dragView.alpha = 0.5f
                            dragging = true
                            intercept = true
                        }
                    }
                }
                if (intercept && canSlide) {
                    return true
                }
            }
        }
        // 不拦截点击事件，否则点击带点击事件的控件无法触发
        return super.onInterceptTouchEvent(evt)
    }

    /**
     * 消费事件处理
     * @param evt MotionEvent
     * @return Boolean
     */
    override fun onTouchEvent(evt: MotionEvent): Boolean {
        when (evt.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reached only when no child took the DOWN; it repeats what dispatchTouchEvent
                // already stored.
                downX = evt.x
                downY = evt.y
                lastX = evt.x
                lastY = evt.y
                val rawX = evt.rawX
                val rawY = evt.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                //只处理预设的可拖拽的view
                val distanceX = evt.x - lastX
                val distanceY = evt.y - lastY
                val xy = dragView.getRelativeLocation()
                val anchorLeft = xy.x
                val anchorTop = xy.y
                val anchorRight = anchorLeft + dragView.width
                val anchorBottom = anchorTop + dragView.height
                val moveY = abs(evt.y - downY)
                val moveX = abs(evt.x - downX)
                val dragRect = Rect()
                touchView.getGlobalVisibleRect(dragRect)
                //点击位置X方向的触点在，可移动范围上
                if (evt.rawX.toInt() in dragRect.left..dragRect.right) {
                    //点击位置Y方向的触点在，可移动范围上
                    if (evt.rawY.toInt() in dragRect.top..dragRect.bottom) {
                        //移动位置和点击位置为阈值,则移动，用于优化抖动情况
                        if (moveX > touchSlop || moveY > touchSlop) {
                            dragging = true
                        }
                    }
                }

                if (dragging) {
                    dragView.alpha = 0.5f
                    //左右越界控制
                    val x = when {
                        // A horizontal step is applied whole while the leading edge is still
                        // inside the layout; once that edge is reached, movement in that direction
                        // stops.
                        distanceX > 0 && anchorRight < width -> {
                            //向右拖拽，并且最右坐标还在Screen内部
                            dragView.translationX + distanceX
                        }
                        distanceX < 0 && anchorLeft >= 0 -> {
                            //向左拖拽，并且最左坐标还在Screen内部
                            dragView.translationX + distanceX
                        }
                        else -> dragView.translationX
                    }
                    //上下越界控制
                    val y = when {
                        // Vertical steps are limited to the room left. E.g. height 1000,
                        // anchorBottom 980, distanceY 50 moves only 20.
                        distanceY > 0 && anchorBottom < height -> {
                            //向下拖拽，并且最下坐标还在Screen内部
                            min(
                                distanceY + dragView.translationY,
                                dragView.translationY + (height - anchorBottom)
                            )
                        }
                        distanceY < 0 && anchorTop >= 0 -> {
                            //向上拖拽，并且最上坐标还在Screen内部
                            max(
                                distanceY + dragView.translationY,
                                dragView.translationY + (0 - anchorTop)
                            )
                        }
                        else -> dragView.translationY
                    }
                    dragView.translationX = x
                    dragView.translationY = y
                }
                //上一次位置就是当前位置了
                lastX = evt.x
                lastY = evt.y
                val rawX = evt.rawX
                val rawY = evt.rawY
            }
            // UP and CANCEL both snap, even if no drag took place, so dragView is always animated
            // to the nearer side edge at gesture end.
            MotionEvent.ACTION_UP -> {
                snapToEdge()
            }
            MotionEvent.ACTION_CANCEL -> {
                snapToEdge()
            }
        }
        // 由于不一定要拦截处理touch事件，因此为true时会不走onClick事件
        return dragging && canSlide || super.onTouchEvent(evt)
    }
}
