/*
 * Does the same 200 ms delay and lifecycle check as idleCoroutine, then focuses the search bar,
 * shows the keyboard, clears results and starts a native-ad load in the view model's scope on the
 * main dispatcher.
 */
package app.search2

import app.ui.binding.SearchActivityBinding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun SearchActivity2.loadSearchCoroutine() {
    delay(200L)
    if (isDestroyed || isFinishing) return
    (binding as SearchActivityBinding).searchBar.focusAndShowKeyboard()
    clearResults()
    val model = viewModel
    model.viewModelScope.launch(Dispatchers.Main) { model.loadNativeAds() }
}
