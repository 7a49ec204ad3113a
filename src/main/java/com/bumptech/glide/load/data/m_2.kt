package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

/** Glide's local-uri fetchers under their R8 name: kind 1 reads a file descriptor, 2 an asset file descriptor, others a stream. */
fun m_2(kind: Int, uri: Uri?, resolver: ContentResolver): DataFetcher<*> = when (kind) {
    1 -> FileDescriptorLocalUriFetcher(resolver, uri)
    2 -> AssetFileDescriptorLocalUriFetcher(resolver, uri)
    else -> StreamLocalUriFetcher(resolver, uri)
}
