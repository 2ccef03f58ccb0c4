/*
 * Shows one author's quotes as a swipeable card that can be restyled, saved as an image or shared,
 * and also creates a new quote, either from scratch or typed over an image shared in. The intent
 * picks one of three modes, kept as a string in actionType. Show mode asks the view model for the
 * author's quotes, and the state observer fills quoteList and quotePosition before updateQuote
 * draws the card. Create and share modes hide the menus and go through the edit dialog; once a
 * quote is saved, the screen switches to show mode. Edit-panel callbacks restyle the card views
 * directly. Save and share buttons request any missing permissions first and resume in
 * onRequestPermissionsResult by request code.
 */
package com.cyrino.presentation.ui.quote

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.transition.Fade
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.github.clans.fab.FloatingActionButton
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.Quote
import com.cyrino.frases.R
import com.cyrino.frases.databinding.QuoteDetailActivityBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.dialogs.EditQuoteDialog
import com.cyrino.presentation.dialogs.ImageCropDialog
import com.cyrino.presentation.extensions.updateViewDrawable
import com.cyrino.presentation.helpers.AndroidCore
import com.cyrino.presentation.helpers.FontStyleHelper
import com.cyrino.presentation.helpers.ImageHelper
import com.cyrino.presentation.helpers.PermissionsHelper
import com.cyrino.presentation.helpers.ShareHelper
import com.cyrino.presentation.listeners.OnSwipeTouchListener
import com.cyrino.presentation.ui.BaseActivity
import com.cyrino.presentation.ui.home.drawer.HomeActivity

import java.util.Locale

import kotlin.random.Random

import org.koin.androidx.viewmodel.ext.android.viewModel

class QuoteDetailActivity : BaseActivity() {

    /**
     * Supplied by Koin; its state LiveData carries the author with quotes, and its action LiveData
     * carries one-off results such as saves, favorite changes and errors.
     */
    private val viewModel: QuoteDetailViewModel by viewModel()
    /**
     * Zero-based index into quoteList of the quote on screen; it is set from quoteId when quotes
     * load and wrapped around by forwardQuote and backQuote.
     */
    private var quotePosition: Int = 0
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the quote text, compared on each move to
     * tell a drag from a tap.
     */
    private var yPosition = 0
    private var xPosition = 0
    /**
     * Offset between the touch point and the text's margins at ACTION_DOWN, kept so the text
     * follows the finger without jumping to it.
     */
    private var yDelta = 0
    private var xDelta = 0
    /**
     * Holds the name of an ActionType value rather than the enum itself, and decides what
     * updateQuote, openEditDialog and the dialog's last block do.
     */
    private var actionType: String? = null
    /**
     * Id of the quote to show first, or 0 when the intent has no QUOTE_ID extra; authorId below
     * also picks whether edits are written back to storage.
     */
    private var quoteId: Long = 0
    private var authorId: Long = 0
    /**
     * Assigned only by the state observer, so it has no value until the first author state
     * arrives; updateQuote's mode check keeps create and share modes from reading it.
     */
    private lateinit var quoteList: List<Quote>
    private lateinit var editQuoteFragment: EditQuoteFragment
    /**
     * Becomes true once an ACTION_MOVE changes the raw position since ACTION_DOWN; ACTION_UP opens
     * the edit dialog only while it is still false.
     */
    private var mTextMoved: Boolean = false

    private lateinit var binding: QuoteDetailActivityBinding

    /**
     * Values are matched by name, for example "SHARE_QUOTE", because handleIntent compares the
     * ACTION string extra against toString().
     */
    enum class ActionType {
        CREATE_QUOTE, SHOW_QUOTE, SHARE_QUOTE
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuoteDetailActivityBinding.inflate(layoutInflater)
        // The cast needs a fragment tagged "edit_fragment" to exist once the layout is inflated;
        // the back, edit, listener and permission paths all rely on it.
        editQuoteFragment = supportFragmentManager.findFragmentByTag("edit_fragment")
                as EditQuoteFragment
        setContentView(binding.root)

        // Views are styled and wired before handleIntent runs, because the create path opens the
        // edit dialog at once and the show path starts the quote load.
        applyDefaultFontStyle()
        addListeners()
        initFloatingButtons()
        setupView()
        initEnterTransition()
        setupObserver()
        addEditFragmentListener()
        handleIntent(intent)
        loadInterstitial()
    }

    private fun setupObserver() {
        // Each author state reads quotePosition again from quoteId, so a reload after an edit
        // keeps the same quote on screen.
        viewModel.state.observe(this) {
            it.authorWithQuotes?.let {
                quoteList = it.quotes
                quotePosition = it.quotes.indexOfFirst { it.id == quoteId }
                configureToolbar(it.author)
                // Gives a random chance of an interstitial on each load; see showRandomAd for the
                // odds.
                showRandomAd(5)
                updateQuote()
            }
        }

        viewModel.action.observe(this) {
            when (it) {
                QuoteDetailAction.ShowMessageForUpdateAction -> {
                    // After an update, the author's quotes are fetched again, and the new state
                    // redraws the edited quote.
                    viewModel.getQuotesFromAuthor(authorId)
                    showMessage(getString(R.string.edit_quote_message))
                }
                is QuoteDetailAction.UpdateFavoriteAction -> {
                    // Sets the favorite flag on the matching quote in the local list, so the icon
                    // tint changes without reloading the author.
                    quoteList.first { q -> q.id == it.quoteId }.favorite = it.favorite
                    checkFavoriteStatus()
                }
                is QuoteDetailAction.ShowErrorAction -> {
                    showMessage(it.text)
                }
                is QuoteDetailAction.SetViewForQuoteSavedAction -> {
                    onQuoteSaved(it.quoteId)
                }
            }
        }
    }

    /**
     * Shows an interstitial with a probability of 1/limit. For example, nextInt(5) returns 0 to 4
     * and only the value 1 triggers, so a limit of 5 gives a 20% chance and 10 gives 10%.
     */
    private fun showRandomAd(limit: Int) {
        if (Random.nextInt(limit) == 1) {
            showInterstitial()
        }
    }

    private fun setupView() {
        // The author line gets half the quote's stroke and text size, the same ratio the edit
        // callbacks keep later.
        with(binding.quoteDetailLayout.quoteDetailText) {
            setStrokeColor(resources.getColor(R.color.quote_detail_border_color))
            setStrokeSize(resources.getInteger(R.integer.stroke_default_size))
            setTextColor(resources.getColor(R.color.quote_detail_text_color))
            setTextSize(resources.getInteger(R.integer.font_default_size).toFloat())
        }

        with(binding.quoteDetailLayout.quoteDetailAuthor) {
            setStrokeColor(resources.getColor(R.color.quote_detail_border_color))
            setStrokeSize(resources.getInteger(R.integer.stroke_default_size) / 2)
            setTextColor(resources.getColor(R.color.quote_detail_text_color))
            setTextSize(resources.getInteger(R.integer.font_default_size).toFloat() / 2)
        }
    }

    /**
     * A null author, as in create and share modes, leaves the icon and title unchanged, but still
     * wires the icon as a back button and hides the navigation icon.
     */
    private fun configureToolbar(authorEntity: Author?=null) {
        authorEntity?.let {
            val icId = ImageHelper.getImageIdByName(it.iconName)
            binding.toolbarLayout.toolbarIcon.setImageResource(icId)
            binding.toolbarLayout.toolbarTitle.text = it.name
        }

        binding.toolbarLayout.toolbarIcon.setOnClickListener { this.onBackPressed() }

        setSupportActionBar(binding.toolbarLayout.myToolbar)
        binding.toolbarLayout.myToolbar.navigationIcon = null
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun initFloatingButtons() {
        // The shadow overlay stays visible but starts disabled; toggleFloatButton enables it while
        // the menu is open, so a tap on it closes the menu.
        binding.quoteDetailFabShadow.setOnClickListener { toggleFloatButton() }
        binding.quoteDetailFabShadow.isEnabled = false
        binding.quoteDetailFabShadow.isClickable = false
        binding.quoteDetailFabShadow.visibility = View.VISIBLE

        binding.menuShareLayout.setOnMenuButtonClickListener { toggleFloatButton() }

        val fabDownload = createFabButton(R.drawable.ic_base_download_2)
        fabDownload.setOnClickListener {
            // Missing permissions are requested with a request code for each button, and
            // onRequestPermissionsResult matches that code to resume the save; the save runs here
            // only when every permission is already granted.
            if (!PermissionsHelper.allPermissionsIsAccept(this@QuoteDetailActivity)) {
                ActivityCompat.requestPermissions(this@QuoteDetailActivity, PermissionsHelper.getNotAcceptPermissions(this@QuoteDetailActivity), Constants.SAVE_REQUEST_CODE)
            } else {
                saveImage(binding.quoteDetailLayout.quoteDetailAuthor.text.toString(), binding.quoteDetailLayout.quoteDetailShare, quotePosition)
            }
        }
        binding.menuShareLayout.addMenuButton(fabDownload)

        val fabCopyText = createFabButton(R.drawable.copy_text)
        fabCopyText.setOnClickListener {
            // Copies the text as "quote - author line"; the finally block closes the menu whether
            // copying succeeds or fails.
            val quoteText = binding.quoteDetailLayout.quoteDetailText.text.toString() + " - " + binding.quoteDetailLayout.quoteDetailAuthor.text.toString()
            try {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", quoteText)
                clipboard.setPrimaryClip(clip)
                showMessage(getString(R.string.copy_text_success))
            } catch (e: Exception) {
                showMessage(getString(R.string.copy_text_failed))
            } finally {
                toggleFloatButton()
            }
        }
        binding.menuShareLayout.addMenuButton(fabCopyText)

        val fabWhatsapp = createFabButton(R.drawable.fb_whatsapp)
        fabWhatsapp.setOnClickListener {
            // The catch covers the case where no app handles the WhatsApp intent; the menu is
            // toggled after either path, including when only a permission request was made.
            try {
                if (!PermissionsHelper.allPermissionsIsAccept(this@QuoteDetailActivity)) {
                    ActivityCompat.requestPermissions(this@QuoteDetailActivity, PermissionsHelper.getNotAcceptPermissions(this@QuoteDetailActivity), Constants.WHATSAPP_REQUEST_CODE)
                } else {
                    ShareHelper.startWhatAppIntent(this@QuoteDetailActivity, binding.quoteDetailLayout.quoteDetailShare)
                }
            } catch (e: ActivityNotFoundException) {
                Log.e("share", "Whatsapp have not been installed.")
                showMessage(getString(R.string.whatapp_msg_error))
            }

            toggleFloatButton()
        }
        binding.menuShareLayout.addMenuButton(fabWhatsapp)

        val fabInstagram = createFabButton(R.drawable.fb_instagram)
        // Unlike the other share buttons, Instagram sharing starts without a permission check.
        fabInstagram.setOnClickListener {
            try {
                ShareHelper.startInstagramAppIntent(this@QuoteDetailActivity, binding.quoteDetailLayout.quoteDetailShare)
            } catch (e: ActivityNotFoundException) {
                showMessage(getString(R.string.instagram_msg_error))
            }

            toggleFloatButton()
        }
        binding.menuShareLayout.addMenuButton(fabInstagram)

        val fabFacebook = createFabButton(R.drawable.fb_facebook)
        fabFacebook.setOnClickListener {
            try {
                if (!PermissionsHelper.allPermissionsIsAccept(this@QuoteDetailActivity)) {
                    ActivityCompat.requestPermissions(this@QuoteDetailActivity, PermissionsHelper.getNotAcceptPermissions(this@QuoteDetailActivity), Constants.FACEBOOK_REQUEST_CODE)
                } else {
                    ShareHelper.startFacebookIntent(this@QuoteDetailActivity, binding.quoteDetailLayout.quoteDetailShare)
                }
            } catch (e: ActivityNotFoundException) {
                Log.e("share", "Facebook have not been installed.")
                showMessage(getString(R.string.facebook_msg_error))
            }

            toggleFloatButton()
        }
        binding.menuShareLayout.addMenuButton(fabFacebook)

        val fabShareMore = createFabButton(R.drawable.fb_share)
        fabShareMore.setOnClickListener {
            try {
                if (!PermissionsHelper.allPermissionsIsAccept(this@QuoteDetailActivity)) {
                    ActivityCompat.requestPermissions(this@QuoteDetailActivity, PermissionsHelper.getNotAcceptPermissions(this@QuoteDetailActivity), Constants.GENERIC_REQUEST_CODE)
                } else {
                    ShareHelper.startGeneralShareIntent(this@QuoteDetailActivity, binding.quoteDetailLayout.quoteDetailShare)
                }
            } catch (e: ActivityNotFoundException) {
                Log.e("share", "Error to share!")
            }

            toggleFloatButton()
        }
        binding.menuShareLayout.addMenuButton(fabShareMore)

        binding.menuShareLayout.visibility = View.VISIBLE
    }

    /**
     * isOpened is read before the toggle, so the shadow is enabled when the menu is about to open
     * and disabled when it is about to close; toggle(true) animates the change.
     */
    private fun toggleFloatButton() {
        if (binding.menuShareLayout.isOpened) {
            binding.quoteDetailFabShadow.isEnabled = false
            binding.quoteDetailFabShadow.isClickable = false
        } else {
            binding.quoteDetailFabShadow.isEnabled = true
            binding.quoteDetailFabShadow.isClickable = true
        }

        binding.menuShareLayout.toggle(true)
    }

    /**
     * Builds one menu entry with the shared fab colors at normal size; the caller adds its click
     * handler and places it in the menu.
     */
    private fun createFabButton(imageResource: Int): FloatingActionButton {
        val fab = FloatingActionButton(this)
        fab.setBackgroundColor(resources.getColor(R.color.fab_color))
        fab.colorNormal = resources.getColor(R.color.fab_color)
        fab.colorPressed = resources.getColor(R.color.fab_color_pressed)
        fab.buttonSize = FloatingActionButton.SIZE_NORMAL
        fab.setImageResource(imageResource)

        return fab
    }

    private fun addListeners() {
        // A right swipe shows the previous quote and a left swipe the next one, both wrapping
        // around; taps on the container do nothing.
        binding.quoteDetailLayout.quoteDetailContainer.setOnTouchListener(object : OnSwipeTouchListener(applicationContext) {
            override fun onSwipeRight() {
                backQuote(null)
            }

            override fun onSwipeLeft() {
                forwardQuote(null)
            }

            override fun onTap() {
                // No actions.
            }
        })

        // Lets the user drag the quote text by rewriting its LinearLayout margins, and treats a
        // touch without movement as a tap that opens the edit dialog.
        binding.quoteDetailLayout.quoteDetailText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                val type = event.action and MotionEvent.ACTION_MASK
                when (type) {
                    MotionEvent.ACTION_DOWN -> {
                        val lParams = view.layoutParams as LinearLayout.LayoutParams
                        // Example: a touch at rawX 300 on a view with leftMargin 40 gives xDelta
                        // 260; a move to rawX 350 then sets leftMargin to 90, so the text moves
                        // the same 50 pixels as the finger.
                        xDelta = x - lParams.leftMargin
                        yDelta = y - lParams.topMargin
                        xPosition = x
                        yPosition = y
                        mTextMoved = false
                    }
                    MotionEvent.ACTION_UP -> {
                        if (!mTextMoved)
                            openEditDialog()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val params = view.layoutParams as LinearLayout.LayoutParams
                        params.leftMargin = x - xDelta
                        params.topMargin = y - yDelta
                        view.layoutParams = params
                        // Any raw change from the down point, even one pixel, counts as a drag and
                        // stops the tap from opening the dialog.
                        if (xPosition != x || yPosition != y)
                            mTextMoved = true

                    }
                }
                binding.quoteDetailLayout.quoteDetailContainer.invalidate()
                // Returning true consumes the gesture, which is what makes the MOVE and UP events
                // that follow DOWN reach this listener.
                return true
            }
        })

        binding.editQuote.setOnClickListener {
            editQuoteFragment.show()
        }

        binding.imgFavorite.setOnClickListener {
            updateFavoriteStatus()
        }

        binding.editDialog.setOnClickListener {
            openEditDialog()
        }

        binding.quoteDetailLayout.quoteDetailAuthor.setOnClickListener {
            openEditDialog()
        }
        // The overlay starts fully transparent; onAlphaValueChanged makes it visible later.
        binding.quoteDetailLayout.quoteDetailAlpha.alpha = 0.0f
    }

    private fun updateFavoriteStatus() {
        // Sends the flipped flag to the view model; the local quote changes only when
        // UpdateFavoriteAction comes back.
        val quote = quoteList[quotePosition]
        viewModel.updateFavoriteStatus(!quote.favorite, quote.id)
    }

    private fun applyDefaultFontStyle() {
        val typeFacesViews = arrayOf(binding.tvQuoteIndex, binding.quoteDetailLayout.quoteDetailText, binding.quoteDetailLayout.quoteDetailAuthor)
        FontStyleHelper.applyTypeFaces(*typeFacesViews)
    }

    private fun handleIntent(intent: Intent) {
        // Any other action, including a missing extra, falls through to show mode.
        val action = intent.extras?.getString(Constants.ACTION)
        actionType = action
        when (action) {
            ActionType.SHARE_QUOTE.toString() -> handleIntentForShareQuote(intent)
            ActionType.CREATE_QUOTE.toString() -> handleIntentForCreateQuote()
            else -> handleIntentForShowQuote(intent)
        }
    }

    private fun handleIntentForShowQuote(intent: Intent) {
        // Sets the mode to SHOW_QUOTE even when the extra was missing or unknown, because
        // updateQuote draws only in that mode.
        actionType = ActionType.SHOW_QUOTE.toString()
        // Missing extras default to 0; the quote list then comes from the view model for that
        // author id.
        quoteId = intent.getLongExtra(Constants.QUOTE_ID, 0)
        authorId = intent.getLongExtra(Constants.AUTHOR_ID, 0)

        viewModel.getQuotesFromAuthor(authorId)
    }

    private fun handleIntentForCreateQuote() {
        // The menu and index bar are hidden because there is no quote list to page through;
        // openEditDialog then asks for the new text.
        binding.quotesDetailMenu.visibility = View.GONE
        binding.quotesDetailIndices.visibility = View.GONE
        configureToolbar()
        openEditDialog()
    }

    private fun handleIntentForShareQuote(intent: Intent) {
        binding.quotesDetailMenu.visibility = View.GONE
        binding.quotesDetailIndices.visibility = View.GONE
        configureToolbar()

        // This is null when the share intent carries no EXTRA_STREAM; then no crop dialog opens.
        val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
        // After cropping, the screen switches to create mode with the cropped image as the card
        // background, so the new quote is typed over it.
        val imageCropDialog = ImageCropDialog(this, imageUri) { drawable ->
            actionType = ActionType.CREATE_QUOTE.toString()
            handleIntentForCreateQuote()
            binding.quoteDetailLayout.quoteDetailContainer.updateViewDrawable(drawable)
        }
        imageCropDialog.show()
    }

    private fun saveQuote(text: String, authorName: String) {
        // The quote is built from the text and author line as entered; the save result comes back
        // as SetViewForQuoteSavedAction.
        val newQuote = Quote(text, authorName)
        viewModel.saveToMyQuotes(newQuote)
    }

    private fun onQuoteSaved(quoteId: Long) {
        // Switches from create to show mode under the default author id, so later edits go to
        // viewModel.updateQuote instead of saving a new quote; quoteList is not reloaded here.
        this.quoteId = quoteId
        authorId = Constants.DEFAULT_AUTHOR_ID
        actionType = ActionType.SHOW_QUOTE.toString()
        binding.quotesDetailMenu.visibility = View.VISIBLE
        binding.quotesDetailIndices.visibility = View.VISIBLE
    }

    private fun openEditDialog() {
        // Opens the dialog filled in with the card's current text and author line.
        EditQuoteDialog(
                this,
                binding.quoteDetailLayout.quoteDetailText.text.toString(),
                binding.quoteDetailLayout.quoteDetailAuthor.text.toString(),
                false,
                fun(handled: EditQuoteDialog) {
                    val text = handled.getText()
                    val author = handled.getAuthor()

                    // An empty text shows an error and opens a new dialog, so the dialog keeps
                    // coming back while the text stays empty.
                    if (text.isEmpty()) {
                        showMessage(getString(R.string.empty_string_error))
                        openEditDialog()
                    } else {
                        binding.quoteDetailLayout.quoteDetailText.text = text
                        binding.quoteDetailLayout.quoteDetailAuthor.text = author

                        // In create mode the text is saved as a new quote. Otherwise only quotes
                        // under the default author id are written back, with every "- " removed
                        // from the author line; other authors' quotes change on screen only.
                        if (actionType == ActionType.CREATE_QUOTE.toString()) {
                            saveQuote(text, author)
                        } else if (authorId == Constants.DEFAULT_AUTHOR_ID) {
                            viewModel.updateQuote(quoteId, text, author.replace("- ", ""))
                        }
                    }
                }
        ) {
            // This block is passed as the dialog's last argument; in create mode it finishes the
            // activity, and in other modes it does nothing.
            if (actionType == ActionType.CREATE_QUOTE.toString()) {
                finish()
            }
        }.show()
    }

    /**
     * The View parameter fits the layout onClick signature, and the swipe listener passes null.
     * The index wraps around: with 3 quotes, position 2 goes to 0.
     */
    fun forwardQuote(view: View?) {
        if (quotePosition < quoteList.size - 1) {
            ++quotePosition
        } else {
            quotePosition = 0
        }

        updateQuote()
        showRandomAd(10)
    }

    /**
     * With 3 quotes, position 0 wraps around to 2.
     */
    fun backQuote(view: View?) {
        if (quotePosition > 0) {
            --quotePosition
        } else {
            quotePosition = quoteList.size - 1
        }

        updateQuote()
        showRandomAd(10)
    }

    private fun updateQuote() {
        // Only show mode has a loaded quoteList; in create and share modes the card keeps whatever
        // the edit dialog wrote.
        if (actionType != ActionType.SHOW_QUOTE.toString()) return
        binding.quoteDetailLayout.quoteDetailAuthor.text = getString(R.string.author_with_prefix, quoteList[quotePosition].authorName)
        binding.quoteDetailLayout.quoteDetailText.text = quoteList[quotePosition].text
        // The index is shown one-based, so index 0 of 12 quotes reads "1/12".
        binding.tvQuoteIndex.text = "${quotePosition + 1}/${quoteList.size}"
        checkFavoriteStatus()
    }

    private fun checkFavoriteStatus() {
        val quote = quoteList[quotePosition]
        // Tints the favorite icon red when the quote is marked and white otherwise; SRC_IN keeps
        // the icon's shape and replaces its color.
        if (quote.favorite) {
            binding.imgFavorite.setColorFilter(ContextCompat.getColor(this, R.color.Red), PorterDuff.Mode.SRC_IN)
        } else {
            binding.imgFavorite.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        }
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks grantResults at every index of permissions; an empty permissions array makes
        // all() true, so the action resumes.
        val arePermissionsGranted = IntArray(permissions.size) { PackageManager.PERMISSION_DENIED }.indices.all { grantResults[it] == PackageManager.PERMISSION_GRANTED }

        if (arePermissionsGranted) {
            // These request codes must match the ones passed to requestPermissions; OPEN_CAMERA_CODE
            // comes from the edit fragment's file chooser.
            // The action the user tapped is resumed once the grant comes back.
            when (requestCode) {
                Constants.WHATSAPP_REQUEST_CODE -> ShareHelper.startWhatAppIntent(this@QuoteDetailActivity, binding.quoteDetailLayout.quoteDetailShare)
                Constants.FACEBOOK_REQUEST_CODE -> ShareHelper.startFacebookIntent(this@QuoteDetailActivity, binding.quoteDetailLayout.quoteDetailShare)
                Constants.GENERIC_REQUEST_CODE -> ShareHelper.startGeneralShareIntent(this@QuoteDetailActivity, binding.quoteDetailLayout.quoteDetailShare)
                Constants.SAVE_REQUEST_CODE -> saveImage(binding.quoteDetailLayout.quoteDetailAuthor.text.toString(), binding.quoteDetailLayout.quoteDetailShare, quotePosition)
                Constants.OPEN_CAMERA_CODE -> editQuoteFragment.openChooseExternalFile()
            }
        } else {
            // A denial for any request code shows the dialog that points to the app's settings.
            showPermissionDialog()
        }
    }

    private fun showPermissionDialog() {
        // A borderless, untitled dialog built on the feedback layout; because it cannot be
        // cancelled, only its two buttons close it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_feedback)
        dialog.setCancelable(false)

        dialog.findViewById<TextView>(R.id.msg_text).text = getString(R.string.permission_dialog_msg)

        val btnOk = dialog.findViewById<Button>(R.id.btn_ok)
        // Opens this app's details page in system settings, and falls back to the general app list
        // when no activity handles the first intent.
        btnOk.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()

            try {
                //Open the specific App Info page:
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + this@QuoteDetailActivity.applicationContext.packageName)
                startActivity(intent)

            } catch (e: ActivityNotFoundException) {
                //Open the generic Apps page:
                val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                startActivity(intent)
            }
        }

        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        btnCancel.setOnClickListener { if (dialog.isShowing) dialog.dismiss() }

        FontStyleHelper.applyTypeFaces(dialog.findViewById<TextView>(R.id.msg_text))
        FontStyleHelper.applyTypeFaces(btnOk)
        FontStyleHelper.applyTypeFaces(btnCancel)

        dialog.show()
    }

    public override fun onBackPressed() {
        // Back first closes an open edit panel; only when nothing is being edited does it leave,
        // with SECOND_ACTIVITY_END as the result and a slide-right transition.
        if (editQuoteFragment.isEditing()) {
            editQuoteFragment.close()
        } else {
            setResult(HomeActivity.SECOND_ACTIVITY_END)
            super.onBackPressed()
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        }
    }

    private fun initEnterTransition() {
        // The fade enter transition is set only when AndroidCore.isMaterialDesign() returns true.
        if (AndroidCore.isMaterialDesign()) {
            val fadeTransition = Fade()
            window.enterTransition = fadeTransition
        }
    }

    private fun saveImage(authorName: String, shareView: View, position: Int) {
        // The share menu is toggled before saving, both on the tap path and when the save resumes
        // after a permission grant.
        toggleFloatButton()
        // Example: for the author line "Some Author" at position 3, the name becomes "<app
        // name>_some_author_3_<millis>.jpg" once whitespace turns into underscores and everything
        // is lowercased; the position is zero-based.
        var imageFileName = getString(R.string.app_name) + "_" + authorName + "_" + position + "_" + System.currentTimeMillis() + ".jpg"
        imageFileName = imageFileName.replace("\\s".toRegex(), "_")
        imageFileName = imageFileName.lowercase(Locale.getDefault())
        // A null uri from ImageHelper means the image was not stored, which selects the failure
        // message.
        val imageUri = ImageHelper.saveImage(contentResolver, shareView, imageFileName)
        if (imageUri != null) {
            showMessage(getString(R.string.save_image_success))
        } else {
            showMessage(getString(R.string.save_image_failed))
        }
    }

    private fun addEditFragmentListener() {
        // Each style callback applies its change directly to the card views; onEditStart and
        // onEditFinish hide and restore the share menu, the action menu and the index bar.
        editQuoteFragment.setEditFragmentListener(object : EditQuoteFragment.EditFragmentListener {
            override fun onEditStart() {
                binding.menuShareLayout.visibility = View.GONE
                binding.quotesDetailMenu.visibility = View.GONE
                binding.quotesDetailIndices.visibility = View.GONE
            }

            override fun onEditFinish() {
                binding.menuShareLayout.visibility = View.VISIBLE
                binding.quotesDetailMenu.visibility = View.VISIBLE
                binding.quotesDetailIndices.visibility = View.VISIBLE
            }

            override fun onFontStyleChanged(fontIndex: Int) {
                FontStyleHelper.applyFontStyle(binding.quoteDetailLayout.quoteDetailText, fontIndex)
                FontStyleHelper.applyFontStyle(binding.quoteDetailLayout.quoteDetailAuthor, fontIndex)
            }

            override fun onBackgroundChanged(drawable: Drawable) {
                binding.quoteDetailLayout.quoteDetailContainer.updateViewDrawable(drawable)
            }

            override fun onAlphaValueChanged(value: Int) {
                // Turns the value into view alpha by dividing by 100, so 50 gives 0.5 and 100
                // gives a fully opaque overlay.
                binding.quoteDetailLayout.quoteDetailAlpha.alpha = (value.toFloat() / 100)
                binding.quoteDetailLayout.quoteDetailAlpha.invalidate()
            }

            override fun onStrokeSizeChanged(value: Int) {
                binding.quoteDetailLayout.quoteDetailText.setStrokeSize(value)
                // Integer division keeps the author stroke at half size, so 7 gives 3.
                binding.quoteDetailLayout.quoteDetailAuthor.setStrokeSize(value / 2)
            }

            override fun onTextSizeChanged(value: Int) {
                binding.quoteDetailLayout.quoteDetailText.setTextSize(value.toFloat())
                // Text sizes are halved as floats, so 25 gives 12.5 for the author line.
                binding.quoteDetailLayout.quoteDetailAuthor.setTextSize(value.toFloat() / 2)
            }

            override fun onTextColorChanged(color: Int) {
                binding.quoteDetailLayout.quoteDetailText.setTextColor(color)
                binding.quoteDetailLayout.quoteDetailAuthor.setTextColor(color)
            }

            override fun onBorderColorChanged(color: Int) {
                binding.quoteDetailLayout.quoteDetailText.setStrokeColor(color)
                binding.quoteDetailLayout.quoteDetailAuthor.setStrokeColor(color)
            }

            override fun onFilterColorChanged(color: Int) {
                binding.quoteDetailLayout.quoteDetailAlpha.setBackgroundColor(color)
            }
        })
    }
}
