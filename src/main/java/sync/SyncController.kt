package sync

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/** Syncs what was recorded and uploads it: its uploader and the executors the upload runs on. */
interface SyncController
{
	val uploader: Uploader

	val executors: Executors

	fun startSync(): Task<*>

	interface Uploader
	{
		fun upload(executor: Executor, arg: Any?): Task<*>
	}

	interface Executors
	{
		val common: Executor
	}

	companion object
	{
		@JvmStatic
		fun startSync(controller: SyncController): Task<*> = controller.startSync()
	}
}
