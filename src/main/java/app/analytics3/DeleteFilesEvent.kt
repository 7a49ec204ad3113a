package app.analytics3

import app.media.MediaItem

/** Bus event: local files were deleted. */
class DeleteFilesEvent(val files: MutableList<MediaItem>)
