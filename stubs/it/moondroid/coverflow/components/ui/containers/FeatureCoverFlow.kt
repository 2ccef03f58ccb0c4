// Stand-in for it.moondroid.coverflow FeatureCoverFlow (cover flow library, not served here):
// a horizontal scroller showing the adapter's covers side by side. It reports taps on a cover and,
// once dragging stops, snaps the nearest cover to the centre and reports its position.
// Moves are immediate (no fling, no scroll animation), so they also complete under Robolectric.
package it.moondroid.coverflow.components.ui.containers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

open class FeatureCoverFlow(context: Context, attrs: AttributeSet?, defStyle: Int, cacheSize: Int) :
    HorizontalScrollView(context, attrs, defStyle) {

    interface OnScrollPositionListener {
        fun onScrolledToPosition(position: Int)
        fun onScrolling()
    }

    private val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var scrollListener: OnScrollPositionListener? = null
    private var reported = -1
    private val settle = Runnable { settle() }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    var adapter: Adapter? = null
        set(value) {
            field = value
            row.removeAllViews()
            for (i in 0 until (value?.count ?: 0)) {
                val cover = value!!.getView(i, null, row)
                cover.setOnClickListener { itemClickListener?.onItemClick(null, it, i, value.getItemId(i)) }
                row.addView(cover)
            }
            reported = -1
            postDelayed(settle, SETTLE_DELAY)
        }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnScrollPositionListener(listener: OnScrollPositionListener) {
        scrollListener = listener
    }

    fun setSelection(position: Int) {
        row.getChildAt(position)?.let { scrollTo(scrollFor(position), 0) }
    }

    // The row has half the view's width as padding on each side, so every cover can be centred.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        row.setPadding(w / 2, 0, w / 2, 0)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun fling(velocityX: Int) {}

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrolling()
        removeCallbacks(settle)
        postDelayed(settle, SETTLE_DELAY)
    }

    // A snap still pending when the view leaves the window would report to a closed screen.
    override fun onDetachedFromWindow() {
        removeCallbacks(settle)
        super.onDetachedFromWindow()
    }

    private fun scrollFor(position: Int): Int {
        val cover = row.getChildAt(position)
        return cover.left + cover.width / 2 - width / 2
    }

    private fun settle() {
        if (row.childCount == 0) return
        val centre = scrollX + width / 2
        val position = (0 until row.childCount).minByOrNull {
            Math.abs(row.getChildAt(it).left + row.getChildAt(it).width / 2 - centre)
        }!!
        if (scrollX != scrollFor(position)) scrollTo(scrollFor(position), 0)
        if (position != reported) {
            reported = position
            scrollListener?.onScrolledToPosition(position)
        }
    }

    private companion object {
        const val SETTLE_DELAY = 150L
    }
}
