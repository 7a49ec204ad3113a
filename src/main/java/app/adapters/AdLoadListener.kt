package app.adapters

import android.view.View
import android.view.ViewGroup
import app.ads3.AdLoadTask2
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref

/**
 * An ad's load record (kind 15); the close of a list's native ad (its task, container and row),
 * which hides the row and releases the task; and the queue a bound service's binder is handed on
 * through.
 */
class AdLoadListener : adstats.AnalyticsTracker, () -> Unit
{
	private val kind: Int
	private var task: Ref.ObjectRef<AdLoadTask2>? = null
	private var container: ViewGroup? = null
	private var row: View? = null

	@JvmField
	val queue = LinkedBlockingQueue<Any?>()

	constructor(kind: Int)
	{
		this.kind = kind
	}

	constructor(task: Ref.ObjectRef<AdLoadTask2>, container: ViewGroup, row: View)
	{
		kind = 0
		this.task = task
		this.container = container
		this.row = row
	}

	override fun invoke()
	{
		container?.removeAllViews()
		container?.visibility = View.GONE
		row?.visibility = View.GONE
		task?.element?.release()
	}
}
