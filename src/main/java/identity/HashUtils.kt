package identity

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** Checks on device and advertising ids, and the device's own id. */
object HashUtils
{
	private const val ZERO_AD_ID = "00000000-0000-0000-0000-000000000000"

	/** A usable id is not empty; an advertising id (strict) is also not the all-zero id of a user who opted out. */
	@JvmStatic
	fun isValidId(id: String?, strict: Boolean): Boolean
	{
		if (id.isNullOrEmpty()) return false
		return !strict || id != ZERO_AD_ID
	}

	/** The device's ANDROID_ID, or null when there is none. */
	@SuppressLint("HardwareIds")
	@JvmStatic
	fun readDeviceId(context: Context): String? =
		try
		{
			Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
		}
		catch (e: Exception)
		{
			null
		}
}
