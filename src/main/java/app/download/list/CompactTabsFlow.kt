/*
 * Rebuilds repo.allItems with currentDir removed, in a single pass that also drops any date header
 * left with no records under it. Items are cast to ItemType: type 0 is a header, type 1 a record,
 * any other type a marker. The compacted list is written back to repo.allItems and then emitted,
 * either whole or filtered by repo.query.
 */
package app.download.list

import app.adapters.TrackItem
import app.adapters.ItemType
import kotlinx.coroutines.flow.FlowCollector

// 删除一条记录后整理列表：去掉该记录，以及下面已没有记录的日期分组
internal class CompactTabsFlow(
    private val repo: DownloadViewModel,
    private val currentDir: TrackItem,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Any>>) {
        val filtered = ArrayList<Any>()
        repo.allItems.forEachIndexed { index, item ->
            item as ItemType
            if (item.type == 0) {
                // 上一个保留项也是日期分组时，说明它下面已没有记录
                if (index > 0 && (filtered[filtered.size - 1] as ItemType).type == 0) {
                    filtered.removeAt(filtered.size - 1)
                }
                filtered.add(item)
            } else if (item.type != 1) {
                // 末尾标记前的上一个保留项是日期分组时，说明它下面已没有记录
                if (index == repo.allItems.size - 1 && filtered.isNotEmpty() &&
                    (filtered[filtered.size - 1] as ItemType).type == 0
                ) {
                    // Worked example: for [start, header A, x, header B, y, end] with y deleted,
                    // header B is the last kept item when end arrives, so it is removed, giving
                    // [start, A, x, end]. This check only runs for the final element.
                    filtered.removeAt(filtered.size - 1)
                }
                filtered.add(item)
            } else if (item != currentDir) {
                filtered.add(item)
            }
        }

        // For example, [start, header, end] becomes [start, end].
        if (filtered.size == 3 && (filtered[1] as ItemType).type == 0) {
            // 只剩首尾和一个日期分组时，移除该分组
            filtered.removeAt(1)
        }

        // 更新存储的所有列表
        repo.allItems.clear()
        // allItems is cleared and refilled in place, so anything holding the same list sees the
        // compacted contents.
        repo.allItems.addAll(filtered)

        if (repo.query.isEmpty()) {
            collector.emit(filtered)
        } else {
            // This runs after allItems has been replaced, so filterItems receives a repo that
            // already holds the compacted list.
            val filteredWithInput = DownloadViewModel.filterItems(repo, repo.query)
            collector.emit(filteredWithInput)
        }
    }
}
