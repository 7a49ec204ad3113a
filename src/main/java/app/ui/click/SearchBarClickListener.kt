package app.ui.click

import android.view.View
import app.analytics3.SearchEngineChangedEvent
import app.billing.Prefs
import app.billing.SearchEngine
import com.jeremyliao.liveeventbus.LiveEventBus
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar

class SearchBarClickListener(
    private val searchBar: SearchInputBar,
    private val type: Int,
) : Function1<Any?, Unit> {

    /**
     * Types 0 to 2 expect a View. Any other type expects a SearchEngine, and a mismatched argument
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                p1 as View

                searchBar.searchCallback?.onButtonClick()
            }

            1 -> {
                p1 as View

                with(searchBar.binding) {
                    searchInput.setText("")
                }
                searchBar.setAction(0)
            }

            2 -> {
                p1 as View

                searchBar.performAction()
            }

            else -> {
                p1 as SearchEngine

                // Type 3 is what the engine grid passes when an entry is selected, so the icon
                // updates before the choice is stored.
                searchBar.binding.engineIcon.setImageResource(p1.iconRes)

                // persist the selected engine, then notify listeners
                Prefs.putString(p1.key, "KEY_CURRENT_SEARCH_ENGINE")
                LiveEventBus.get<Any>(SearchEngineChangedEvent::class.java.name).post(SearchEngineChangedEvent())
            }
        }
    }
}
