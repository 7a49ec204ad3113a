package app.recommend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The web store screen's view model: loadData fetches the home navigation (RecommendLoader), and ResultHandler
 * kind 5 posts the categories (firstData) and the grid's items (secondData). The screen shows the items
 * (channels) and the categories, which stop its spinner (loading).
 */
class ChannelViewModel : ViewModel() {
    val firstData = MutableLiveData<Any?>()
    val secondData = MutableLiveData<Any?>()

    @Suppress("UNCHECKED_CAST")
    val channels: LiveData<List<Any>> = secondData.map { (it as List<Any>?) ?: emptyList() }

    val loading: LiveData<Any?> get() = firstData

    fun loadData() {
        viewModelScope.launch { RecommendLoader(this@ChannelViewModel).invoke(this) }
    }
}

/** The loader's owner is this view model. */
typealias DaoCallbacks = ChannelViewModel
