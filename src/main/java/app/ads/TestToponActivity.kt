package app.ads

import androidx.appcompat.app.AppCompatActivity

/** The debug screen's TopOn test page (not registered in the manifest). */
class TestToponActivity : AppCompatActivity()
