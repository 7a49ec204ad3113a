/*
 * Deletes report files and folders recursively.
 */
package crashfiles

import java.io.File

/** The crash reports on disk. */
class ReportPersistence(@JvmField val fileStore: FileStore)
{
	companion object
	{
		@JvmStatic
		fun deleteAll(files: List<File>)
		{
			for (file in files)
			{
				// Children go first, because File.delete fails on a non-empty folder; a null
				// listing counts as empty.
				if (file.isDirectory) deleteAll(file.listFiles()?.toList() ?: emptyList())
				file.delete()
			}
		}
	}
}
