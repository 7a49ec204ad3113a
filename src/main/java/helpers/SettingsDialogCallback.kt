package helpers

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

/**
 * The buttons of the "open settings" prompt after a permanent permission denial: confirm opens the app's
 * settings page, cancel reports the denial.
 */
class SettingsDialogCallback(
	private val activity: AppCompatActivity,
	private val onGranted: Function1<*, *>,
	private val onDenied: Function0<*>,
	private val kind: Int,
)
{
	fun onConfirm()
	{
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
		try
		{
			activity.startActivity(intent)
		}
		catch (e: Exception)
		{
			onDenied()
		}
	}

	fun onCancel()
	{
		onDenied()
	}
}
