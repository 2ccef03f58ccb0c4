// Stand-in for it.moondroid.coverflow FeatureCoverFlow (cover flow library, not served here):
// the framework Gallery shows the adapter's covers side by side, scrolls, centres and reports clicks.
package it.moondroid.coverflow.components.ui.containers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Gallery

@Suppress("DEPRECATION")
open class FeatureCoverFlow(context: Context, attrs: AttributeSet?, defStyle: Int, cacheSize: Int) :
    Gallery(context, attrs, if (defStyle == 0) android.R.attr.galleryStyle else defStyle) {

    interface OnScrollPositionListener {
        fun onScrolledToPosition(position: Int)
        fun onScrolling()
    }

    private var scrollListener: OnScrollPositionListener? = null

    init {
        // The centred position is reported once scrolling stops, not for each cover passed.
        setCallbackDuringFling(false)
        onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                scrollListener?.onScrolledToPosition(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun setOnScrollPositionListener(listener: OnScrollPositionListener) {
        scrollListener = listener
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        scrollListener?.onScrolling()
        return super.onScroll(e1, e2, distanceX, distanceY)
    }
}
