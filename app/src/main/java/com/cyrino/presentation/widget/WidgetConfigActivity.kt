/*
 * Lets the user choose the widget's text colour, background colour, background opacity and update
 * interval, with a live preview of each choice. onCreate loads the saved values from
 * PreferencesHelper into the m-prefixed fields. The configure methods then bind swatches, colour
 * dialogs and sliders that write back into those same fields and restyle the preview. Pressing
 * apply stores the four fields, restyles every placed ThinkerWidgetProvider widget through
 * RemoteViews, starts the provider's alarm and returns RESULT_OK with the widget id.
 */
package com.cyrino.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import com.cyrino.frases.R
import com.cyrino.presentation.design.MySlider
import com.cyrino.presentation.dialogs.ColorPickerDialog
import com.cyrino.presentation.helpers.PreferencesHelper
import com.cyrino.presentation.receivers.ThinkerWidgetProvider
import com.cyrino.presentation.ui.BaseActivity

import kotlin.math.roundToInt

class WidgetConfigActivity : BaseActivity() {
    /**
     * Stays 0 if the launching intent carries no extras, and becomes INVALID_APPWIDGET_ID if the
     * extras lack the id key.
     */
    private var appWidgetId = 0
    private var mUpdateInterval = 0
    /**
     * Background opacity as a whole percent from 0 to 100, set by the slider; it is divided by 100
     * wherever it is applied, so 50 becomes 0.5.
     */
    private var mBkgAlpha = 0
    /**
     * Colours are packed ARGB ints, the form taken by setBackgroundColor and setTextColor.
     */
    private var mFontColor = 0
    private var mBkgColor = 0
    private lateinit var previewTv: TextView
    private lateinit var authorTv: TextView
    private lateinit var previewLayout: LinearLayout
    private lateinit var fontColorView: View
    private lateinit var backgroundColorView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("Dalvo", "Config - onCreate")
        // Cancelled is set first so that leaving by back, or any way other than the apply button,
        // reports failure to the widget host.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.layout_widget_config)
        previewLayout = findViewById(R.id.ll_preview)
        previewTv = findViewById(R.id.tv_preview)
        authorTv = findViewById(R.id.tv_author)
        showActionBar()
        // Must run before the configure calls below, because they paint the swatches and seed the
        // sliders from these fields.
        getPreferenceValues()
        configureFontColor()
        configureBkgColor()
        configureAlphaSlider()
        configureIntervalSlider()
        val configureButton = findViewById<Button>(R.id.button_apply)
        configureButton.setOnClickListener(configureButtonListener)
        // Find the widget id from the intent.
        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
        // The preview fades the whole layout, text included, while the apply button fades only the
        // background colour through adjustAlpha.
        val alphaPercent = mBkgAlpha.toFloat() / 100
        previewLayout.alpha = alphaPercent
        previewLayout.setBackgroundColor(mBkgColor)
        previewTv.setTextColor(mFontColor)
        authorTv.setTextColor(mFontColor)
    }

    private fun configureBkgColor() {
        backgroundColorView = findViewById(R.id.widget_bkg_color)
        backgroundColorView.setBackgroundColor(mBkgColor)
        backgroundColorView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ColorPickerDialog(this@WidgetConfigActivity, mOnBkgColorSelectedListener, mBkgColor).show()
            }
        })
    }

    private fun configureFontColor() {
        fontColorView = findViewById(R.id.widget_font_color)
        fontColorView.setBackgroundColor(mFontColor)
        fontColorView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ColorPickerDialog(this@WidgetConfigActivity, mOnFontColorSelectedListener, mFontColor).show()
            }
        })
    }

    private fun getPreferenceValues() {
        val defaultTextColor = resources.getColor(R.color.Turquoise)
        val defaultBkgColor = resources.getColor(R.color.Black)
        mBkgAlpha = PreferencesHelper.getInt(BKG_ALPHA, DEFAULT_ALPHA)
        mFontColor = PreferencesHelper.getInt(FONT_COLOR, defaultTextColor)
        mBkgColor = PreferencesHelper.getInt(BKG_COLOR, defaultBkgColor)
        mUpdateInterval = PreferencesHelper.getInt(UPDATE_INTERVAL, DEFAULT_INTERVAL)
    }

    private fun configureIntervalSlider() {
        // Set value for slider
        val updateValue = findViewById<MySlider>(R.id.slider_update)
        // The slider runs from 1 to 20, and DEFAULT_INTERVAL of 10 falls inside that range.
        updateValue.setMin(1)
        updateValue.setMax(20)
        // Moving the slider only updates the field; the value is persisted when apply is pressed.
        updateValue.setOnValueChangedListener(object : MySlider.OnValueChangedListener {
            override fun onValueChanged(value: Int) {
                mUpdateInterval = value
            }
        })
        updateValue.setValue(mUpdateInterval)
    }

    private fun configureAlphaSlider() {
        val alphaValue = findViewById<MySlider>(R.id.slider_alpha)
        alphaValue.setMin(0)
        alphaValue.setMax(100)
        alphaValue.setOnValueChangedListener(object : MySlider.OnValueChangedListener {
            // Each move updates both the field and the preview opacity at once, so a value of 30
            // gives the preview an alpha of 0.3.
            override fun onValueChanged(value: Int) {
                mBkgAlpha = value
                val alphaPercent = mBkgAlpha.toFloat() / 100
                previewLayout.alpha = alphaPercent
            }
        })
        alphaValue.setValue(mBkgAlpha)
    }

    private val configureButtonListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            Log.e("Dalvo", "Config - onClick")
            // These stored values are what getPreferenceValues reads the next time this screen
            // opens.
            PreferencesHelper.setInt(BKG_ALPHA, mBkgAlpha)
            PreferencesHelper.setInt(FONT_COLOR, mFontColor)
            PreferencesHelper.setInt(BKG_COLOR, mBkgColor)
            PreferencesHelper.setInt(UPDATE_INTERVAL, mUpdateInterval)
            // It is the responsibility of the configuration activity to update the app widget
            val context = this@WidgetConfigActivity
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val remoteViews = RemoteViews(packageName, R.layout.widget_layout)
            val thinkerWidget = ComponentName(context, ThinkerWidgetProvider::class.java)
            val alphaPercent = mBkgAlpha.toFloat() / 100
            // Every widget of this provider gets the new style, not only appWidgetId. One
            // RemoteViews is reused for all of them because its settings do not vary per widget.
            val allWidgetIds = appWidgetManager.getAppWidgetIds(thinkerWidget)
            for (widgetId in allWidgetIds) {
                remoteViews.setInt(R.id.ll_widget, "setBackgroundColor",
                        adjustAlpha(mBkgColor, alphaPercent))
                remoteViews.setInt(R.id.widget_quote_text, "setTextColor", mFontColor)
                remoteViews.setInt(R.id.widget_author_text, "setTextColor", mFontColor)
                appWidgetManager.updateAppWidget(widgetId, remoteViews)
            }
            ThinkerWidgetProvider.startRandomAlarm(this@WidgetConfigActivity)

            // Make sure we pass back the original appWidgetId
            val resultValue = Intent()
            // The id is returned together with RESULT_OK so the host keeps the newly placed
            // widget.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(RESULT_OK, resultValue)
            finish()
        }
    }
    /**
     * Scales only the colour's own alpha channel by factor and keeps red, green and blue
     * unchanged. For example, an opaque colour (alpha 255) with factor 0.5 gives 127.5, which
     * rounds to 128. A colour that is already translucent ends up fainter still.
     */
    private fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha: Int = (Color.alpha(color) * factor).roundToInt()
        val red: Int = Color.red(color)
        val green: Int = Color.green(color)
        val blue: Int = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Colour dialog callback that stores the pick, then repaints the swatch and both preview texts
     * so they match what apply will save.
     */
    private val mOnFontColorSelectedListener: ColorPickerDialog.ColorPickerListener = object : ColorPickerDialog.ColorPickerListener {
        override fun onColorPicked(color: Int) {
            mFontColor = color
            fontColorView.setBackgroundColor(mFontColor)
            previewTv.setTextColor(mFontColor)
            authorTv.setTextColor(mFontColor)
        }
    }

    /**
     * Stores the picked background colour and repaints the swatch and preview; opacity is applied
     * separately from mBkgAlpha.
     */
    private val mOnBkgColorSelectedListener: ColorPickerDialog.ColorPickerListener = object : ColorPickerDialog.ColorPickerListener {
        override fun onColorPicked(color: Int) {
            mBkgColor = color
            backgroundColorView.setBackgroundColor(mBkgColor)
            previewLayout.setBackgroundColor(mBkgColor)
        }
    }

    companion object {
        // Shared preference keys
        const val BKG_ALPHA = "bkg_alpha"
        const val FONT_COLOR = "font_color"
        const val BKG_COLOR = "bkg_color"
        const val UPDATE_INTERVAL = "update_interval"

        // Default preference values
        const val DEFAULT_ALPHA = 50 // %
        const val DEFAULT_INTERVAL = 10
    }
}
