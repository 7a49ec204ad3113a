package adbase

import ads.AdController
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that hosts an interstitial of the placement in extra "placement" and closes with it; it
 * closes at once when there is none (or no placement) to show.
 */
open class BaseInterstitialAdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val placement = intent.getStringExtra("placement")
        if (placement == null || !AdController.showInsert(this, placement, callback = { finish() })) finish()
    }
}
