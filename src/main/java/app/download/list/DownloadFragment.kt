package app.download.list

import androidx.fragment.app.Fragment

/** A fragment of the download screens that observes download updates (ObserverHandler type 1). */
class DownloadFragment : Fragment()
