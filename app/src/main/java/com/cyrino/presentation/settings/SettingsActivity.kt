/*
 * Shows the app's preference screen and sends the back key to the home screen. onCreate styles the
 * action bar and places a SettingsFragment in containerView. The fragment loads
 * settings_preferences and attaches click handlers to two preferences found by string-resource
 * keys. One opens the widget configuration screen and the other opens the font dialog.
 */
package com.cyrino.presentation.settings

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.cyrino.frases.R
import com.cyrino.presentation.dialogs.FontStyleDialog
import com.cyrino.presentation.ui.BaseActivity
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import com.cyrino.presentation.widget.WidgetConfigActivity

class SettingsActivity : BaseActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActionBar()
        setContentView(R.layout.settings_layout)

        // After recreation this runs again, and replace swaps out the restored fragment instead of
        // stacking a second one.
        supportFragmentManager.beginTransaction().replace(R.id.containerView, SettingsFragment()).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task. Returning
        // true consumes the key, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        /**
         * Left empty because the preferences are added in onCreate instead.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            addPreferencesFromResource(R.xml.settings_preferences)

            // If the key is missing from the XML, findPreference gives null and no listener is
            // set. Returning true marks the click as handled.
            findPreference<Preference>(getString(R.string.pref_widget_config))?.setOnPreferenceClickListener {
                val i = Intent(activity, WidgetConfigActivity::class.java)
                startActivity(i)
                true
            }

            findPreference<Preference>(getString(R.string.pref_font))?.setOnPreferenceClickListener {
                openFontDialog()
                true
            }
        }

        private fun openFontDialog() {
            // context is null while the fragment is detached, so no dialog is shown then.
            context?.let { FontStyleDialog(it).show() }
        }
    }
}
