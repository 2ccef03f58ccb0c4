// Stand-in for top.defaults.colorpicker.ColorPickerView (colour picker library, not served here).
// A touchable field: hue left to right; top to bottom white -> full colour (-> black when brightness is on).
package top.defaults.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var color: Int = Color.WHITE
        private set

    private var brightness = false
    private var fx = 0f // selected point, as fractions of width and height
    private var fy = 0f
    private val observers = mutableListOf<(Int, Boolean, Boolean) -> Unit>()
    private val huePaint = Paint()
    private val shadePaint = Paint()
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f }

    fun setInitialColor(initial: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(initial, hsv)
        fx = hsv[0] / 360f
        fy = if (brightness && hsv[2] < 1f) 1f - hsv[2] / 2f else if (brightness) hsv[1] / 2f else hsv[1]
        setColor(initial, false)
    }

    /**
     * Brightness here does not add a slider as the library's ColorPickerView does, where hue and
     * saturation come from a colour wheel and a separate slider sets brightness. Instead it folds
     * brightness into this one rectangle: the top half runs from white to full colour and the
     * bottom half from full colour to black.
     */
    fun setEnabledBrightness(enabled: Boolean) {
        brightness = enabled
        updateShaders()
    }

    /** The observer gets the current colour at once and then every change. */
    fun subscribe(observer: (color: Int, fromUser: Boolean, shouldPropagate: Boolean) -> Unit) {
        observers.add(observer)
        observer(color, false, true)
    }

    private fun setColor(newColor: Int, fromUser: Boolean) {
        color = newColor
        observers.forEach { it(color, fromUser, true) }
        invalidate()
    }

    private fun updateShaders() {
        if (width == 0 || height == 0) return
        val hues = intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED)
        huePaint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
        val shades = if (brightness) intArrayOf(Color.WHITE, 0x00FFFFFF, 0x00000000, Color.BLACK)
        else intArrayOf(Color.WHITE, 0x00FFFFFF)
        val stops = if (brightness) floatArrayOf(0f, 0.5f, 0.5f, 1f) else null
        shadePaint.shader = LinearGradient(0f, 0f, 0f, height.toFloat(), shades, stops, Shader.TileMode.CLAMP)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShaders()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), huePaint)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shadePaint)
        markPaint.color = if (Color.luminance(color) > 0.5f) Color.BLACK else Color.WHITE
        canvas.drawCircle(fx * width, fy * height, 12f, markPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0 || height == 0) return false
        fx = (event.x / width).coerceIn(0f, 1f)
        fy = (event.y / height).coerceIn(0f, 1f)
        val hue = fx * 359.99f
        val hsv = when {
            !brightness -> floatArrayOf(hue, fy, 1f)
            fy < 0.5f -> floatArrayOf(hue, fy * 2f, 1f)
            else -> floatArrayOf(hue, 1f, 2f - fy * 2f)
        }
        setColor(Color.HSVToColor(hsv), true)
        if (event.action == MotionEvent.ACTION_UP) performClick()
        return true
    }
}
