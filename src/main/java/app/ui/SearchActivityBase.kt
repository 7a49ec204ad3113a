package app.ui

import androidx.viewbinding.ViewBinding

/** The activity base whose companion holds the window's cutout height. */
typealias SearchActivityBase = BaseActivity<ViewBinding>
