package app.task

import app.adapters.ItemType
import app.api.ApiResponse
import app.api.CategoryGroups
import app.category.CategoryItem
import app.recommend.SearchActivity2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The web store's answer turned into what its screen shows (kind 2): the category list, and the
 * grid's items, each group's title row (with the id of the category of its name) followed by its sites. ResultHandler kind 5 takes the pair.
 */
class FlowProducer(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            val data = (value as ApiResponse<*>).data as CategoryGroups?
            val items = ArrayList<ItemType>()
            data?.groups?.forEach { group ->
                items.add(SearchActivity2().apply {
                    text = group.name ?: ""
                    id = data?.categoryList?.firstOrNull { it.title == group.name }?.id
                })
                group.websites?.let { items.addAll(it) }
            }
            collector.emit(Pair(data?.categoryList ?: ArrayList<CategoryItem>(), items))
        }
    }
}
