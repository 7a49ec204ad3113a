package o2

import android.os.Parcel

/** What a client registers with the remote service. */
open class ConnectionParams
{
	open fun writeTo(parcel: Parcel)
	{
	}
}
