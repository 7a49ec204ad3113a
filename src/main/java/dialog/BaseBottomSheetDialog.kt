package dialog

/** Told that its sheet closed. */
interface BaseBottomSheetDialog
{
	fun onClose()
}
