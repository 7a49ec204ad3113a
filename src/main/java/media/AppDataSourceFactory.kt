package media

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource

/**
 * The player's data sources: local files and content through DefaultDataSource, network streams over HTTP
 * with redirects between http and https followed (the process-wide CookieManager adds the cookies).
 */
class AppDataSourceFactory(private val context: Context, private val kind: Int) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        return DefaultDataSource.Factory(context, http).createDataSource()
    }
}
