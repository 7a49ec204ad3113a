package app.bookmark

/** Soft deletion state of a bookmark or history row, stored by its name. */
enum class DeleteStatus { EXIST, DELETED }
