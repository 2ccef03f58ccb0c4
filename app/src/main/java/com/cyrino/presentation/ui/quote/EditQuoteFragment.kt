/*
 * Drives the quote editing panel: tab buttons along the bottom choose one editing panel, and each
 * control reports its change to a host through EditFragmentListener instead of drawing anything
 * itself. onViewCreated loads default values first, then builds the font list, background cover
 * flow and color swatches, then wires the tab taps. The text, border and filter tabs share one
 * color row and one slider. Opening one of them sets colorOption and rebinds the slider, so later
 * swatch taps, picker results and slider moves go to that tab's property. A camera or gallery
 * image comes back through onActivityResult and is cropped before it becomes the background.
 */
package com.cyrino.presentation.ui.quote

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrino.frases.R
import com.cyrino.frases.databinding.EditQuoteLayoutBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.adapter.FontListAdapter
import com.cyrino.presentation.adapter.GalleryCoverAdapter
import com.cyrino.presentation.design.MySlider
import com.cyrino.presentation.dialogs.ColorPickerDialog
import com.cyrino.presentation.dialogs.ImageCropDialog
import com.cyrino.presentation.extensions.changeBackgroundColor
import com.cyrino.presentation.helpers.AndroidCore
import com.cyrino.presentation.helpers.ColorHelper
import com.cyrino.presentation.helpers.ImageHelper
import com.cyrino.presentation.helpers.PermissionsHelper
import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow
import java.io.File

class EditQuoteFragment : Fragment(), ColorPickerDialog.ColorPickerListener {

    /**
     * Host callbacks for each edit. Every call site uses listener?., so with no listener
     * registered an edit changes only the values stored in this fragment.
     */
    interface EditFragmentListener {
        fun onEditStart()
        fun onEditFinish()
        fun onBackgroundChanged(drawable: Drawable)
        fun onFontStyleChanged(fontIndex: Int)
        fun onTextSizeChanged(value: Int)
        fun onTextColorChanged(color: Int)
        fun onAlphaValueChanged(value: Int)
        fun onFilterColorChanged(color: Int)
        fun onStrokeSizeChanged(value: Int)
        fun onBorderColorChanged(color: Int)
    }

    /**
     * Names the property that the shared color row and the custom picker act on. Only the
     * setColorAndSizeLayoutFor methods set it.
     */
    enum class ColorOption {
        TEXT, BORDER, FILTER
    }

    private lateinit var binding: EditQuoteLayoutBinding
    private lateinit var imagesResourceIds: IntArray
    /**
     * Index into imagesResourceIds of the background last chosen by a tap or a scroll.
     */
    private var backgroundId: Int = 0
    /**
     * Stays uninitialized until the filter, border or text tab is opened. updateColor and
     * openColorSelector read it, so one of those tabs must have been opened before they run.
     */
    private lateinit var colorOption: ColorOption
    private var listener: EditFragmentListener? = null
    /**
     * Slider values are kept per property, so switching tabs puts each slider back to its own last
     * value.
     */
    private var currentStrokeSize: Int = 0
    private var currentTextSize: Int = 0
    private var currentAlphaValue: Int = 0
    private var textColor: Int = 0
    private var filterColor: Int = 0
    private var borderColor: Int = 0
    /**
     * Set to false after the first cover flow scroll callback, which onScrolledToPosition uses to
     * skip that first call.
     */
    private var firstTime = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditQuoteLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupDefaultValues must run first because the gallery callbacks index imagesResourceIds,
        // a lateinit array that it fills. It runs on every view creation, so a recreated view
        // starts again from the resource defaults.
        setupDefaultValues()
        setupEditOptionLayout()
        setupViewListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for CAMERA_CODE, the code used by openChooseExternalFile, is
        // handled. The cropped drawable is forwarded as the new background.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.CAMERA_CODE) {
            // On the camera path this is null when no cache directory exists, and nothing happens
            // then.
            val imageUri = getPickImageResultUri(data)
            imageUri?.let {
                context?.let { ctx ->
                    ImageCropDialog(ctx, imageUri) { drawable ->
                        listener?.onBackgroundChanged(drawable)
                    }.show()
                }
            }
        }
    }

    override fun onColorPicked(color: Int) {
        updateColor(color)
    }

    /**
     * Opens with the background tab selected, through the default argument of
     * showOptionForItemSelected, and then notifies the host.
     */
    fun show() {
        binding.editQuoteContainer.visibility = View.VISIBLE
        showOptionForItemSelected()
        listener?.onEditStart()
    }

    fun close() {
        binding.editQuoteContainer.visibility = View.GONE
        listener?.onEditFinish()
    }

    /**
     * Reads the root view of the fragment rather than editQuoteContainer. It returns false while
     * no view exists.
     */
    fun isEditing(): Boolean {
        return (view?.visibility == View.VISIBLE)
    }

    /**
     * The result comes back to onActivityResult under the same CAMERA_CODE.
     */
    fun openChooseExternalFile() {
        val chooserIntent = getPickImageChooserIntent()
        startActivityForResult(chooserIntent, Constants.CAMERA_CODE)
    }

    fun setEditFragmentListener(editFragmentListener: EditFragmentListener) {
        this.listener = editFragmentListener
    }

    private fun setupDefaultValues() {
        currentAlphaValue = 0
        currentTextSize = resources.getInteger(R.integer.font_default_size)
        currentStrokeSize = resources.getInteger(R.integer.stroke_default_size)
        imagesResourceIds = ImageHelper.getImagesResourceIds()
        filterColor = ColorHelper.getColor(R.color.Black)
        textColor = ColorHelper.getColor(R.color.quote_detail_text_color)
        borderColor = ColorHelper.getColor(R.color.quote_detail_border_color)
    }

    private fun setupEditOptionLayout() {
        setupFontStyleOptions()
        setupBackgroundOptions()
        setupHorizontalColorPiker()
    }

    /**
     * Adds one round swatch for each entry of ColorHelper.colorArray. The explicit 40dp width and
     * height override the WRAP_CONTENT and MATCH_PARENT passed to the constructor, and each side
     * gets a 2dp margin. Nothing is added when the fragment has no context.
     */
    private fun setupHorizontalColorPiker() {
        context?.let {
            binding.editColorAndSize.editColorContainer.apply {
                for (i in ColorHelper.colorArray.indices) {
                    val color = View(it)

                    val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT).apply {
                        height = AndroidCore.convertDpToPixel(40F, it).toInt()
                        width = AndroidCore.convertDpToPixel(40F, it).toInt()
                        setMargins(
                            AndroidCore.convertDpToPixel(2F, it).toInt(),
                            AndroidCore.convertDpToPixel(2F, it).toInt(),
                            AndroidCore.convertDpToPixel(2F, it).toInt(),
                            AndroidCore.convertDpToPixel(2F, it).toInt()
                        )
                    }

                    color.layoutParams = layoutParams
                    color.setBackgroundResource(R.drawable.background_round)
                    color.changeBackgroundColor(ColorHelper.colorArray[i])
                    // A tap goes through updateColor, so the same swatch recolors the text, the
                    // border or the filter, depending on which tab is open.
                    color.setOnClickListener {
                        updateColor(ColorHelper.colorArray[i])
                    }

                    addView(color)
                }
                invalidate()
            }
        }
    }

    private fun setupViewListeners() {

        binding.imageBackground.setOnClickListener {
            showOptionForItemSelected(it)
        }

        binding.imageFontStyle.setOnClickListener {
            showOptionForItemSelected(it)
        }

        binding.imageFilter.setOnClickListener {
            showOptionForItemSelected(it)
        }

        binding.imageText.setOnClickListener {
            showOptionForItemSelected(it)
        }

        binding.imageBorder.setOnClickListener {
            showOptionForItemSelected(it)
        }

        // Tapping the container itself closes the editor and tells the host that editing is over.
        binding.editQuoteContainer.setOnClickListener {
            close()
        }

        binding.editColorAndSize.editColorCustom.setOnClickListener {
            openColorSelector()
        }

        binding.editBackground.backgroundCamera.setOnClickListener {
            activity?.let {
                // When any permission is missing, this tap only requests it with OPEN_CAMERA_CODE.
                // The chooser opens on a later tap, once all permissions are granted.
                if (!PermissionsHelper.allPermissionsIsAccept(it)) {
                    ActivityCompat.requestPermissions(
                        it, PermissionsHelper.getNotAcceptPermissions(it), Constants.OPEN_CAMERA_CODE
                    )
                } else openChooseExternalFile()
            }
        }
    }

    private fun setupBackgroundOptions() {

        // view is set here because this runs from onViewCreated.
        binding.editBackground.backgroundGallery.adapter = GalleryCoverAdapter(view?.context!!)

        // position is used directly as an index into imagesResourceIds, so it must be below that
        // array's size.
        binding.editBackground.backgroundGallery.setOnItemClickListener { _, _, position, _ ->
            backgroundId = position
            val background = resources.getDrawable(imagesResourceIds[backgroundId])
            binding.editBackground.backgroundGallery.setSelection(position)
            listener?.onBackgroundChanged(background)
        }

        // When the cover flow settles on an item, that item also becomes the background, so a
        // swipe applies without a tap.
        binding.editBackground.backgroundGallery.setOnScrollPositionListener(object : FeatureCoverFlow.OnScrollPositionListener{
            override fun onScrolledToPosition(position: Int) {
                backgroundId = position
                val background = resources.getDrawable(imagesResourceIds[backgroundId])
                // The initial scroll on setup must not replace the current background
                if(!firstTime) listener?.onBackgroundChanged(background)
                firstTime = false
            }

            override fun onScrolling() {

            }

        })

    }

    private fun setupFontStyleOptions() {
        val list = resources.getStringArray(R.array.font_style_array).toList()

        // The adapter reports the position of the tapped row. That position is forwarded unchanged
        // as the font index, following the order of font_style_array.
        val adapter = FontListAdapter(ArrayList(list), ::onFontStyleChange)

        binding.editFontStyle.editFontContainer.adapter = adapter
        binding.editFontStyle.editFontContainer.layoutManager = LinearLayoutManager(context)
    }

    private fun onFontStyleChange(position: Int) {
        listener?.onFontStyleChanged(position)
    }

    /**
     * The filter slider spans 0 to 50 and edits currentAlphaValue.
     */
    private fun setColorAndSizeLayoutForFilter() {
        colorOption = ColorOption.FILTER
        binding.editColorAndSize.slider.setMin(0)
        binding.editColorAndSize.slider.setMax(50)
        // Replacing the slider listener detaches the previous tab's property, so slider moves
        // reach only the value of the open tab.
        binding.editColorAndSize.slider.setOnValueChangedListener(object : MySlider.OnValueChangedListener {
            override fun onValueChanged(value: Int) {
                currentAlphaValue = value
                listener?.onAlphaValueChanged(currentAlphaValue)
            }
        })

        // The stored value is pushed to the host at once, so opening the tab reapplies it before
        // the slider is positioned.
        listener?.onAlphaValueChanged(currentAlphaValue)
        binding.editColorAndSize.slider.setValue(currentAlphaValue)
        binding.editColorAndSize.editColorSize.text = getString(R.string.edit_value)
        binding.editColorAndSize.editColorTittle.text = getString(R.string.edit_filter_color)
        binding.editColorAndSize.editColorSizeContainer.visibility = View.VISIBLE
    }

    /**
     * Follows the same flow as the filter tab, bounded by stroke_min_size and stroke_max_size and
     * editing currentStrokeSize.
     */
    private fun setColorAndSizeLayoutForBorder() {
        colorOption = ColorOption.BORDER
        binding.editColorAndSize.slider.setMin(resources.getInteger(R.integer.stroke_min_size))
        binding.editColorAndSize.slider.setMax(resources.getInteger(R.integer.stroke_max_size))
        binding.editColorAndSize.slider.setOnValueChangedListener(object : MySlider.OnValueChangedListener {
            override fun onValueChanged(value: Int) {
                currentStrokeSize = value
                listener?.onStrokeSizeChanged(currentStrokeSize)
            }
        })

        listener?.onStrokeSizeChanged(currentStrokeSize)
        binding.editColorAndSize.slider.setValue(currentStrokeSize)
        binding.editColorAndSize.editColorSize.text = getString(R.string.edit_size)
        binding.editColorAndSize.editColorTittle.text = getString(R.string.edit_border_color)
        binding.editColorAndSize.editColorSizeContainer.visibility = View.VISIBLE
    }

    /**
     * Follows the same flow again for the font size, bounded by font_min_size and font_max_size
     * and starting from font_default_size.
     */
    private fun setColorAndSizeLayoutForText() {
        colorOption = ColorOption.TEXT
        binding.editColorAndSize.slider.setMin(resources.getInteger(R.integer.font_min_size))
        binding.editColorAndSize.slider.setMax(resources.getInteger(R.integer.font_max_size))
        binding.editColorAndSize.slider.setOnValueChangedListener(object : MySlider.OnValueChangedListener {
            override fun onValueChanged(value: Int) {
                currentTextSize = value
                listener?.onTextSizeChanged(currentTextSize)
            }
        })

        listener?.onTextSizeChanged(currentTextSize)
        binding.editColorAndSize.slider.setValue(currentTextSize)
        binding.editColorAndSize.editColorSize.text = getString(R.string.edit_size)
        binding.editColorAndSize.editColorTittle.text = getString(R.string.edit_text_color)
        binding.editColorAndSize.editColorSizeContainer.visibility = View.VISIBLE
    }

    /**
     * Every branch opens the same picker, which cannot be cancelled, with this fragment as its
     * listener. The chosen color returns through onColorPicked and is applied to whatever
     * colorOption holds at that moment.
     */
    private fun openColorSelector() {

        context?.let {
            when (colorOption) {
                ColorOption.TEXT -> {
                    with(ColorPickerDialog(it, this)) {
                        setCancelable(false)
                        show()
                    }
                }

                ColorOption.BORDER -> {
                    with(ColorPickerDialog(it, this)) {
                        setCancelable(false)
                        show()
                    }
                }

                ColorOption.FILTER -> {
                    with(ColorPickerDialog(it, this)) {
                        setCancelable(false)
                        show()
                    }
                }

            }
        }

    }

    /**
     * Stores the color for the open property and forwards it to the host. For example, a swatch
     * tap while the border tab is open sets borderColor and calls onBorderColorChanged.
     */
    private fun updateColor(color: Int) {
        when (colorOption) {
            ColorOption.TEXT -> {
                textColor = color
                listener?.onTextColorChanged(textColor)
            }

            ColorOption.BORDER -> {
                borderColor = color
                listener?.onBorderColorChanged(borderColor)
            }

            ColorOption.FILTER -> {
                filterColor = color
                listener?.onFilterColorChanged(filterColor)
            }
        }
    }

    /**
     * Hides every child of the top container and resets every bottom tab to the unselected shade.
     * It then highlights the given view and shows only the panel that matches its id. An id with
     * no branch leaves all panels hidden.
     */
    private fun showOptionForItemSelected(view: View = binding.imageBackground) {
        for (i in 0 until binding.editQuoteContainerTop.childCount) {
            binding.editQuoteContainerTop[i].visibility = View.GONE
        }

        for (i in 0 until binding.editQuoteContainerBottom.childCount) {
            binding.editQuoteContainerBottom[i].changeBackgroundColor(
                ColorHelper.getColor(R.color.black_transparent_60)
            )
        }

        view.changeBackgroundColor(ColorHelper.getColor(R.color.edit_option_selected))

        when (view.id) {
            R.id.image_background -> binding.editBackground.backgroundContainer.visibility =
                View.VISIBLE

            R.id.image_font_style -> binding.editFontStyle.fontStyleContainer.visibility =
                View.VISIBLE

            R.id.image_filter -> setColorAndSizeLayoutForFilter()

            R.id.image_border -> setColorAndSizeLayoutForBorder()

            R.id.image_text -> setColorAndSizeLayoutForText()
        }
    }

    /**
     * A null result, or one whose action is ACTION_IMAGE_CAPTURE, is taken as a camera shot and
     * answered with the cache file URI. Any other result returns the content URI in data. For
     * example, a gallery result with a null action and a content URI yields that URI.
     */
    private fun getPickImageResultUri(data: Intent?): Uri? {
        var isCamera = true
        if (data != null) {
            val action = data.action
            isCamera = action != null && action == MediaStore.ACTION_IMAGE_CAPTURE
        }
        return if (isCamera) getCaptureImageOutputUri() else data?.data
    }

    private fun getPickImageChooserIntent(): Intent {

        val outputFileUri = getCaptureImageOutputUri()
        val allIntents = ArrayList<Intent>()
        val packageManager: PackageManager? = activity?.packageManager

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = packageManager?.queryIntentActivities(captureIntent, 0)

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.type = "image/*"
        val listGallery = packageManager?.queryIntentActivities(galleryIntent, 0)

        // Makes one explicit copy of the gallery intent for each activity that can handle it,
        // bound to that activity's package and class.
        listGallery?.forEach { res ->
            val intent = Intent(galleryIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            allIntents.add(intent)
        }

        // Prefer the system documents UI as the main chooser target. With no gallery app, the
        // chooser gets the plain gallery intent and says that no app can open it.
        var mainIntent = allIntents.lastOrNull() ?: galleryIntent
        for (intent in allIntents) {
            if (intent.component?.className == "com.android.documentsui.DocumentsActivity") {
                mainIntent = intent
                break
            }
        }
        // The main intent is removed so the chooser does not list it twice. Example: handlers A, B
        // and DocumentsActivity give DocumentsActivity as the main intent and A and B as initial
        // intents. With only A and B, B becomes the main intent and A stays in the list.
        allIntents.remove(mainIntent)

        val chooserIntent = Intent.createChooser(mainIntent, getString(R.string.select_source))
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray<Parcelable>())

        return chooserIntent
    }

    /**
     * Builds a file URI with a fixed name in the external cache directory, so each capture
     * overwrites the previous one. It returns null when there is no activity or when
     * externalCacheDir is null, as happens when external storage is unavailable.
     */
    private fun getCaptureImageOutputUri(): Uri? {
        var outputFileUri: Uri? = null
        val cacheDir = activity?.externalCacheDir
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(File(cacheDir.path, "thinker_temp.jpeg"))
        }
        return outputFileUri
    }

}
