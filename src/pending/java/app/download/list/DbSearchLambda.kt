package app.download.list

import kotlinx.coroutines.CoroutineScope

/** The download list's search: the items whose path holds the keyword are shown. */
class DbSearchLambda(
    private val viewModel: DownloadViewModel,
    private val keyword: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.downloads.postValue(DownloadViewModel.filterItems(viewModel, keyword))
    }
}
