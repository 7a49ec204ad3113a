package app.sync

import android.net.Uri
import app.api.DomainEntry
import app.api.IconLink

/** The download sites' list goes into the sniffer's domain list: each site by its url's host. */
fun MutableCollection<DomainEntry>.addAll(links: Collection<IconLink>): Boolean =
    addAll(links.mapNotNull { link -> link.url?.let { DomainEntry(domain = Uri.parse(it).host ?: it) } })
