package media

/** Category of a local media file (the FileData rows), stored by its name. */
enum class MediaType { VIDEO, AUDIO, IMG, DOC, APK, FOLDER, UNDEFINE }
