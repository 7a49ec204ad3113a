package crashfiles

import java.io.File

/** The crash reporter's folders. */
class FileStore(
	@JvmField val filesDir: Any?,
	@JvmField val reportsDir: Any?,
	@JvmField val priorityReportsDir: Any?,
	@JvmField val nativeReportsDir: Any?,
)
{
	companion object
	{
		/** A folder listing as a list; none (null) is the empty list. */
		@JvmStatic
		fun safeList(files: Array<File>?): List<File> = files?.toList() ?: emptyList()
	}
}
