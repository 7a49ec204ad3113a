package news

/** Told the positions whose items changed. */
interface ItemsListener
{
	fun onItemsChanged(items: List<Int>)
}
