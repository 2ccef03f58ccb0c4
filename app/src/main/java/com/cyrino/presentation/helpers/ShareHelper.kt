/*
 * Starts outside activities for sharing, email and store pages. Sharing saves the given View as a
 * JPEG through ImageHelper and wraps the returned path in an ACTION_SEND intent that carries a
 * read grant, the app link and the app name. It can pin that intent to one package, and a failed
 * save shows a toast instead. Email first targets the activity found in GMAIL_PACKAGE and falls
 * back to a chooser when that start fails. Store pages open through the market scheme and fall
 * back to the web address when nothing handles that scheme.
 */
package com.cyrino.presentation.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.cyrino.application.MyApplication
import com.cyrino.frases.R

object ShareHelper {

    fun startInstagramAppIntent(context: Context, view: View) {
        startShareIntent(context, view, INSTAGRAM_PACKAGE_NAME)
    }

    fun startWhatAppIntent(context: Context, view: View) {
        startShareIntent(context, view, WHATS_APP_PACKAGE_NAME)
    }

    fun startFacebookIntent(context: Context, view: View) {
        startShareIntent(context, view, FACEBOOK_PACKAGE_NAME)
    }

    fun startGeneralShareIntent(context: Context, view: View) {
        // An empty package name skips setPackage, so the system offers every app that accepts an
        // image send.
        startShareIntent(context, view, "")
    }

    /**
     * Start Share Intent.
     * @param context - [Context]
     * @param view - [View]
     * @param packageName - [String]
     */
    private fun startShareIntent(context: Context, view: View, packageName: String){
        // The timestamp keeps file names distinct; for example, a time of 1234 ms gives
        // shared_image_1234.jpg.
        val fileName = "${FILE_NAME}_${System.currentTimeMillis()}.jpg"

        val imagePath = ImageHelper.saveImage(context.contentResolver, view, fileName)

        var shareIntent : Intent? = null
        if (imagePath != null) {
            shareIntent = createShareIntent(imagePath)

            // Pinning the intent to a package sends the share straight to that app instead of
            // showing a chooser.
            if (packageName.isNotEmpty()) {
                shareIntent.setPackage(packageName)
            }
        }

        if (shareIntent != null) {
            context.startActivity(shareIntent)
        } else {
            Toast.makeText(context, context.getString(R.string.share_image_failed), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /***
     * Rate the app.
     * @param context - [Context]
     */
    fun rateApp(context: Context) {
        val packageName = context.packageName
        // Uses the app's own package id, so the store opens this app's listing.
        openGooglePlay(context, packageName)
    }

    /***
     * Open new app.
     * @param context - [Context]
     */
    fun openNewApp(context: Context) {
        val newAppPackage = context.getString(R.string.new_app_id)
        openGooglePlay(context, newAppPackage)
    }

    /***
     * Open Gmail app.
     * @param context - [Context]
     */
    fun openGmail(context: Context) {
        val appEmail = context.getString(R.string.email)
        val appSubject = context.getString(R.string.app_name)

        try {
            // All three caught exceptions lead to the same chooser fallback, so any failure to
            // start the targeted activity still offers a general send.
            sendEmailFromGmailAccount(context, appEmail, appSubject)
        } catch (e: ActivityNotFoundException) {
            sendEmailFromGeneralAccount(context, appEmail, appSubject)
        } catch (e: SecurityException){
            sendEmailFromGeneralAccount(context, appEmail, appSubject)
        } catch (e: NullPointerException) {
            sendEmailFromGeneralAccount(context, appEmail, appSubject)
        }
    }

    /**
     * Send email trough [GMAIL_PACKAGE] email app.
     * @param context - [Context]
     * @param appEmail - [String]
     * @param subject - [String]
     */
    private fun sendEmailFromGmailAccount(context: Context, appEmail: String, subject: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/html"

        val packageManager = context.packageManager
        val resInfoList = packageManager.queryIntentActivities(intent, 0)
        var className = ""
        // Takes the first activity in GMAIL_PACKAGE that answers an ACTION_SEND text/html query.
        // If none is found, className stays empty and the start below throws
        // ActivityNotFoundException, which openGmail catches.
        for (resInfo in resInfoList) {
            if (resInfo.activityInfo.packageName == GMAIL_PACKAGE) {
                className = resInfo.activityInfo.name
                if (className != null && className.isNotEmpty()) break
            }
        }

        intent.setClassName(GMAIL_PACKAGE, className)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(appEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)

        context.startActivity(intent)
    }


    /**
     * Send email trough general email app.
     * @param context - [Context]
     * @param appEmail - [String]
     * @param subject - [String]
     */
    private fun sendEmailFromGeneralAccount(context: Context, appEmail: String, subject: String) {

        val intent = Intent(Intent.ACTION_SEND)
        // message/rfc822 limits the chooser to apps that handle email messages.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(appEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)

        try {
            context.startActivity(
                Intent.createChooser(intent, context.getString(R.string.app_name)),
            )

        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context,
                context.getString(R.string.email_msg_error), Toast.LENGTH_SHORT,).show()
        }
    }

    /**
     * Create share intent.
     * @url - [String]
     */
    private fun createShareIntent(url: String): Intent {
        val uri = Uri.parse(url)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = IMAGE_MIME_TYPE
        // The read grant lets the receiving app open the image at the passed URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.putExtra(Intent.EXTRA_TEXT, MyApplication.appContext.getString(R.string.app_link))
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, MyApplication.appContext.getString(R.string.app_name))

        return shareIntent
    }

    /**
     * Open Google Play App.
     * @param context - [Context]
     * @param appId - [String]
     */
    private fun openGooglePlay(context: Context, appId: String){

        val uri = Uri.parse("market://details?id=$appId")
        val shareIntent = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            context.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the market scheme, the same id opens the store page in a
            // browser.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appId")))
        }
    }

    private const val FILE_NAME = "shared_image"
    private const val IMAGE_MIME_TYPE = "image/jpeg"

    private const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
    private const val WHATS_APP_PACKAGE_NAME = "com.whatsapp"
    private const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"

    /**
     * Used both to filter the queried activities and as the package in setClassName.
     */
    private const val GMAIL_PACKAGE = "com.google.android.gm"
}
