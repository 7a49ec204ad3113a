package adbase

import ads.AdController
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that hosts the open-app ad of the placement in extra "placement" (else the start's) and
 * closes with it; it closes at once when there is no ad to show.
 */
open class BaseOpenAdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val placement = intent.getStringExtra("placement") ?: AdController.OPEN_PLACEMENT
        if (!AdController.showOpenAd(false, this, placement) { finish() }) finish()
    }
}
