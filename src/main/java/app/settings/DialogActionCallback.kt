/*
 * Zero-argument action for PermissionDialog. Kind 0 runs onConfirm and then dismisses, kind 1 runs
 * onCancel and leaves the dialog open, and other kinds change nothing.
 */
package app.settings

class DialogActionCallback(@JvmField val fragment: PermissionDialog, @JvmField val kind: Int) : () -> Unit {

	override fun invoke() {
		when (kind) {
			0 -> {
				fragment.onConfirm?.invoke()
				fragment.dismissAllowingStateLoss()
			}

			1 -> {
				fragment.onCancel?.invoke()
			}

			else -> {
				fragment.javaClass.simpleName
			}
		}
	}

}
