package app.file.category

/**
 * The storage page's observer of LoadViewModel.selectedIndex (kind 0). The index stays at its first
 * value, as nothing sets it, so there is nothing to follow.
 */
class StorageCallback(
    val fragment: StorageFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
    }
}
