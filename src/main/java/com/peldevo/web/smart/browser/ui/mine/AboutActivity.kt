/*
 * Shows the app's label and versionName, centred in a TextView built in code with no layout file.
 */
package com.peldevo.web.smart.browser.ui.mine

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The settings' about page (SettingsClickHandler 3): the app's name and version. */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Flags 0 asks for no extra package info fields.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "${applicationInfo.loadLabel(packageManager)}\n$version"
        })
    }
}
