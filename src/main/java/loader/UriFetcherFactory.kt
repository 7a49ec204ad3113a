package loader

import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/** Opens the fetcher of a Uri. */
interface UriFetcherFactory
{
	fun openUri(uri: Uri?): DataFetcher<*>
}
