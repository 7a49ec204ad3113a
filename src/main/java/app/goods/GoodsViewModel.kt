/*
 * Fetches the pay goods over the API on a coroutine that lives as long as the view model, and
 * reports a failed fetch through loadFailed.
 */
package app.goods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.GoodsItem
import app.task.ResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.util.TextUtils2

/** The VIP page's plans: the server's goods list (ResultHandler 8 fills it, and stores it as GOODS_LIST). */
class GoodsViewModel : ViewModel() {
    val goods = MutableLiveData<List<GoodsItem>>()
    val loadFailed = MutableLiveData<Boolean>()

    fun load() {
        viewModelScope.launch {
            // flowOn moves only the request upstream of it onto the IO dispatcher; catch sees only
            // upstream failures, not ones thrown while collecting.
            ApiClient.service().queryPayGoods(TextUtils2.requestParams())
                .flowOn(Dispatchers.IO)
                .catch { loadFailed.postValue(true) }
                .collect(ResultHandler(this@GoodsViewModel, 8))
        }
    }
}
