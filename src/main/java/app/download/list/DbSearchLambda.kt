package app.download.list

import kotlinx.coroutines.CoroutineScope

/** The launch block of a search in the download list: the rows matching keyword are shown (SearchResultsCollector). */
fun DbSearchLambda(viewModel: DownloadViewModel, keyword: String, completion: Any?): suspend CoroutineScope.() -> Unit =
    { SearchResultsCollector(viewModel, keyword).invoke(this) }
