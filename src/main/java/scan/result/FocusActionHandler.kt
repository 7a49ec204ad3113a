package scan.result

import H0.q_2
import android.content.Intent
import app.analytics3.Analytics
import app.crash.ErrorReporter
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.peldevo.web.smart.browser.ui.focus.FocusResultActivity
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import r9.a_2
import r9.b_2
import r9.c_2

class FocusActionHandler(
    val activity: FocusActivity,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }


            1 -> {
                val enabled = (p1 as Int?) ?: 0
                activity.updateTorchButton(enabled)
            }



            2 -> {
                // Any missing link in the controller chain reads as 0. A null controller therefore
                // reaches the enable branch, which then does nothing through the same null-safe
                // chain.
                val res = (activity.cameraController?.let { it.v.J }?.let { it.b.g() }?.value as Int?) ?: 0
                // torch state 1 turns the torch off, anything else turns it on
                if (res == 1) {
                    activity.cameraController?.let { it.v.I }?.c(false)
                } else {
                    activity.cameraController?.let { it.v.I }?.c(true)
                }
            }


            3 -> {
                activity.permissionLauncher.a("image/*")
            }


            else -> {
                val list = p1 as List<*>
                // Skips parsing once a result screen has been started; the getAndSet below makes
                // the deciding check.
                if (activity.isClosed.get()) {
                    return
                }

                // first entry of the list that is not null
                val targetItem = list.firstOrNull { (it as c_2?) != null } as c_2?
                    ?: return

                val scanResult = targetItem.a

                val type = scanResult.c()

                val intent = Intent(activity, FocusResultActivity::class.java)
                var pType = 0

                // Each c() code sets extras and a FOCUS_TYPE. Code 1 sends FOCUS_PHONE with 0, 2
                // sends FOCUS_URL with 4, 4 sends FOCUS_PHONE with 0 and 6 sends FOCUS_TEXT with
                // 1. Code 8 sends FOCUS_URL with 3, 9 sends the Wi-Fi SSID, password and type with
                // 2, and any other code sends FOCUS_TEXT with 1.
                when (type) {
                    1 -> {
                        // Each case reports its own exception through ErrorReporter, so a failed
                        // read still opens the result screen. It keeps whatever extras and
                        // FOCUS_TYPE were set before the failure.
                        try {
                            val addr = scanResult.a()?.n as ArrayList<*>?
                            if (!addr.isNullOrEmpty()) {
                                // Only the first entry of n is used, and only when its a string is
                                // non-empty.
                                val firstNum = (scanResult.a()?.n as ArrayList<*>?)?.get(0) as a_2?
                                val raw = firstNum?.a
                                if (!raw.isNullOrEmpty()) {
                                    val finalStr = (scanResult.a()?.n as ArrayList<*>?)?.get(0) as a_2?
                                    intent.putExtra("FOCUS_PHONE", finalStr?.a)
                                }
                            }
                        } catch (e: Exception) {
                            ErrorReporter.report(e)
                        }
                    }

                    2 -> {
                        try {
                            val uniDesc = scanResult.b()?.a
                            intent.putExtra("FOCUS_URL", uniDesc)
                        } catch (e: Exception) {
                            ErrorReporter.report(e)
                        }
                        pType = 4
                    }

                    4 -> {
                        try {
                            // A value of 0 in scanResult.a means b is read as zzyb through its
                            // accessor methods. Any other value means b is read as zzu through its
                            // fields. Both paths build the same wrapper or null.
                            val phone = when (scanResult.a) {
                                0 -> {
                                    val l = (scanResult.b as zzyb).zzh()
                                    if (l != null) {
                                        val number = l.zzb()
                                        l.zza()
                                        a_2(number)
                                    } else {
                                        null
                                    }
                                }

                                else -> {
                                    val m = (scanResult.b as zzu).zzg
                                    if (m != null) a_2(m.zzb) else null
                                }
                            }
                            intent.putExtra("FOCUS_PHONE", phone?.a)
                        } catch (e: Exception) {
                            ErrorReporter.report(e)

                        }
                    }

                    6 -> {
                        pType = 1
                        try {
                            val opt = when (scanResult.a) {
                                0 -> {
                                    val msg = (scanResult.b as zzyb).zzi()
                                    if (msg != null) {
                                        val text = msg.zza()
                                        msg.zzb()
                                        q_2(text, false)
                                    } else {
                                        null
                                    }
                                }

                                else -> {
                                    val msg = (scanResult.b as zzu).zzh
                                    if (msg != null) q_2(msg.zza, false) else null
                                }
                            }
                            intent.putExtra("FOCUS_TEXT", opt?.n)
                        } catch (e: Exception) {
                            ErrorReporter.report(e)

                        }
                    }

                    8 -> {
                        pType = 3
                        try {
                            val info = when (scanResult.a) {
                                0 -> {
                                    val b = (scanResult.b as zzyb).zzj()
                                    if (b != null) {
                                        b.zza()
                                        val url = b.zzb()
                                        b_2(url, 0)
                                    } else {
                                        null
                                    }
                                }

                                else -> {
                                    val d = (scanResult.b as zzu).zzj
                                    if (d != null) b_2(d.zzb, 0) else null
                                }
                            }
                            intent.putExtra("FOCUS_URL", info?.b)
                        } catch (e: Exception) {
                            ErrorReporter.report(e)

                        }
                    }

                    9 -> {
                        // FOCUS_TYPE stays -1 if reading the Wi-Fi fields throws, and only a full
                        // read sets 2. A missing u is sent as -1.
                        pType = -1
                        try {
                            val wifi = scanResult.d()
                            intent.putExtra("FOCUS_WIFI_SSID", if (wifi != null) wifi.v as String? else null)
                            val wifi1 = scanResult.d()
                            intent.putExtra("FOCUS_WIFI_PWD", if (wifi1 != null) wifi1.w as String? else null)
                            val typeVal = scanResult.d()?.u ?: -1
                            intent.putExtra("FOCUS_WIFI_TYPE", typeVal)
                            pType = 2
                        } catch (e: Exception) {
                            ErrorReporter.report(e)

                        }
                    }

                    else -> {
                        pType = 1
                        val data = when (scanResult.a) {
                            0 -> (scanResult.b as zzyb).zzm()
                            else -> (scanResult.b as zzu).zzb
                        }
                        intent.putExtra("FOCUS_TEXT", data)
                    }
                }

                // Logged for every parsed result, even when isClosed is already set and no screen
                // starts.
                Analytics.logEvent("Kib_qrcode_enter_pg_ok")
                // getAndSet runs start-and-finish at most once. If two result callbacks race, the
                // first flips false to true and starts the screen, and the second sees true and
                // stops.
                if (!activity.isClosed.getAndSet(true)) {
                    intent.putExtra("FOCUS_TYPE", pType)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }
}
