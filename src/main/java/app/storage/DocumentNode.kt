/*
 * Wraps one document under the Android/data tree of primary storage, reached through
 * DocumentsContract, and caches its metadata. The context constructor queries the provider for a
 * single document, while loadChildren lists one level and builds child nodes straight from the
 * cursor rows, recording their sizes alongside. getTotalSize depends on that list and caches the
 * sum.
 */
package app.storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

class DocumentNode {

    companion object {
        /**
         * Lazily parsed tree root; every document and child URI in this class is built against it.
         */
        val treeRootUri = lazy { Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata") }
    }

    var uri: Uri? = null
    var isDirectory: Boolean = false
    var fileSize: Long = 0
    var lastModified: Long = 0
    var displayName: String? = null
    var children: ArrayList<DocumentNode>? = null
    var exists: Boolean = false
    lateinit var context: Context
    var cachedPath: String? = null
    var relPath: String? = null
    /**
     * -1 means not yet computed; any other value is returned as is by getTotalSize.
     */
    private var totalSize: Long = 0
    /**
     * Sizes of the direct children in cursor order, with folders stored as 0; null until
     * loadChildren succeeds.
     */
    private var childSizes: ArrayList<Long>? = null

    constructor()

    constructor(context: Context, relativePath: String?) : this() {
        totalSize = -1L
        fileSize = -1L
        relPath = relativePath
        // A relativePath of "foo/bar" becomes the document ID "primary:foo/bar" inside the tree.
        val parse = DocumentsContract.buildDocumentUriUsingTree(
            treeRootUri.value,
            "primary:$relativePath"
        )
        this.uri = parse
        this.context = context
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED
        )

        val contentResolver: ContentResolver = context.contentResolver

        val cursor = contentResolver.query(parse, projection, null, null, null)

        // If the query returns null, nothing below runs, exists stays false and fileSize stays -1.
        cursor?.use {
            if (it.moveToFirst()) {
                val column = it.getString(2)
                displayName = it.getString(3)
                isDirectory = "vnd.android.document/directory" == column
                fileSize = it.getLong(1)
                lastModified = it.getLong(4)
                exists = true
            } else {
                exists = false
            }
        }
    }


    fun getFilePath(): String? {
        // The URI fallback below only runs when relPath is null, as for nodes built by
        // loadChildren.
        if (cachedPath == null) {
            cachedPath = relPath?.let { path ->
                "${StoragePaths.basePath}${path}"
            }
        }
        if (cachedPath == null) {
            // A child with ID primary:Android/data/x/y is encoded as
            // primary%3AAndroid%2Fdata%2Fx%2Fy, so stripping the prefix and decoding %2F gives
            // Android/data/x/y; no other escapes are decoded.
            cachedPath = uri?.let { uri ->
                "${StoragePaths.basePath}${uri.toString()
                    .replace("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A", "")
                    .replace("%2F", "/")}"

            }
        }
        return cachedPath
    }

    /**
     * Loads only the direct children of this folder.
     * Capturing their sizes if they are files.
     */
    fun loadChildren() {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
            uri,
            DocumentsContract.getDocumentId(uri)
        )
        val projection = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED
        )

        context.contentResolver.query(childrenUri, projection, null, null, null)?.use { cursor ->
            val list = ArrayList<DocumentNode>()
            val sizes = ArrayList<Long>()
            while (cursor.moveToNext()) {
                val documentId = cursor.getString(0)
                val childUri = DocumentsContract.buildDocumentUriUsingTree(
                    treeRootUri.value,
                    documentId
                )
                val mimeType = cursor.getString(2)
                val name = cursor.getString(3)
                val isDir = "vnd.android.document/directory" == mimeType
                val size = cursor.getLong(1)
                val modified = cursor.getLong(4)
                val nodeContext = context
                list.add(DocumentNode().also {
                    it.totalSize = -1L
                    it.uri = childUri
                    it.context = nodeContext
                    it.displayName = name
                    it.isDirectory = isDir
                    it.fileSize = size
                    it.exists = true
                    it.lastModified = modified
                })
                // Folders contribute 0, so files of 100 and 200 bytes plus one folder sum to 300.
                sizes.add(if (isDir) 0L else size)
            }
            children = list
            childSizes = sizes
        }
    }

    /**
     * Sums the sizes of the direct children (folders count as 0) and caches the result.
     * Returns -1 when the children could not be listed.
     */
    fun getTotalSize(): Long {
        if (childSizes == null) {
            loadChildren() // Just sniff one level deeper
        }
        // A cached total is returned without summing again, so children loaded later do not change
        // it.
        totalSize.takeIf { it != -1L }?.let { return it }
        val sum = childSizes?.sum()
        // If listing failed, childSizes stays null, -1 is stored and the next call tries
        // loadChildren again.
        totalSize = sum ?: -1L
        return sum ?: -1L
    }

    fun delete() {
        try {
            // exists only flips when the provider reports success; any exception, including a null
            // uri, is caught and the node is left unchanged.
            if (DocumentsContract.deleteDocument(context.contentResolver, uri!!)) {
                exists = false
            }
        } catch (ex: Exception) {
            ex.toString()
        }
    }

}
