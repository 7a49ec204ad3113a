package crash

import com.google.android.gms.tasks.TaskCompletionSource
import crashfiles.FileStore
import crashfiles.ReportPersistence
import datacollection.CollectionGate
import executors.WorkerExecutor
import filters.ReportFilter

/** The crash reporter: its files, the coordinator of its reports, the gate of data collection and its executors. */
class CrashController(
	@JvmField val fileStore: FileStore,
	@JvmField val reportingCoordinator: Coordinator,
	@JvmField val collectionGate: CollectionGate,
	@JvmField val executors: Executors,
)
{
	@JvmField
	val unsentReportsHandled = TaskCompletionSource<Any?>()

	class Coordinator(@JvmField val persistence: ReportPersistence)

	class Executors(@JvmField val diskWrite: WorkerExecutor)

	companion object
	{
		/** The app-exception marker files (names starting with ".ae"). */
		@JvmField
		val REPORT_FILTER = ReportFilter { _, name -> name.startsWith(".ae") }
	}
}
