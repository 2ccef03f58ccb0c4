/*
 * Holds shared compile-time keys, request codes and defaults for the presentation layer; the
 * String values serve as keys or tags, and the Int values serve as request codes.
 */
package com.cyrino.presentation

object Constants {
    const val ACTION = "ACTION"
    const val AUTHOR_NAME = "AUTHOR_NAME"
    const val AUTHOR_ID = "AUTHOR_ID"
    const val QUOTE_ID = "QUOTE_ID"
    const val ICON_NAME = "ICON_NAME"

    const val TAG_DEFAULT = "Pensador"

    /**
     * Each request code from here through SAVE_REQUEST_CODE has a different value (5, 6 and 10 to
     * 15), so a result can be matched to the request that produced it.
     */
    const val CAMERA_CODE = 6
    const val OPEN_CAMERA_CODE = 15
    const val SHARE_CODE = 5
    const val PERMISSIONS_REQUEST_CODE = 10
    const val WHATSAPP_REQUEST_CODE = 11
    const val FACEBOOK_REQUEST_CODE = 12
    const val GENERIC_REQUEST_CODE = 13
    const val SAVE_REQUEST_CODE = 14
    const val ENABLED_TO_SHOW_AD = "enabled_to_show_ad"

    const val DEFAULT_AUTHOR_ID = 1L
    const val FILE_ENCODE = "UTF-8"

    const val LAST_NOTIFICATION_KEY: String = "last_notification"

    const val SPLIT_QUOTE_AUTHOR_KEY_MIN: Int = 3
    /**
     * The Kotlin string holds a backslash before the pipe, which escapes it when used as a regular
     * expression pattern.
     */
    const val SPLIT_QUOTE_AUTHOR_KEY: String = "\\|"
}
