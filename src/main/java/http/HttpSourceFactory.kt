package http

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource

/** Creates media3's HTTP data sources (DefaultHttpDataSource with its default settings). */
class HttpSourceFactory(private val kind: Int) : DataSource.Factory
{
	private val factory = DefaultHttpDataSource.Factory()

	override fun createDataSource(): DataSource = factory.createDataSource()
}
