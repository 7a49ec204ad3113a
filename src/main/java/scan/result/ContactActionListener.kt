/*
 * Handles taps on ActionItem rows for the string in text. The kind field picks which menu layout
 * the rows follow, and position picks the action within it. The actions are dial, SMS, email, copy
 * to clipboard, saving through ScanResultActivity's static record methods, and a share chooser,
 * and each kind orders a subset of them differently. The secondary constructor fixes kind to 1 and
 * takes its arguments in the reverse order.
 */
package scan.result

import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.view.View
import common.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import np.NPFog

class ContactActionListener(
    val context: ScanResultActivity, val text: String, val kind: Int
) : BaseQuickAdapter.OnItemClickListener<ActionItem> {
    constructor(text: String, context: ScanResultActivity) : this(context, text, 1)

    override fun onClick(adapter: BaseQuickAdapter<ActionItem, *>, view: View, position: Int) {
        val title = text
        val ctx = context
        // Position maps as follows. Kind 0: save, copy, encoded save, share. Kind 1: dial, SMS,
        // copy, save, share. Kind 2: email, copy, encoded save, share. Any other kind: copy,
        // encoded save, share. A position with no branch does nothing.
        when (kind) {
            0 -> {
                when (position) {
                    0 -> ScanResultActivity.saveRecord(title)
                    1 -> ctx.copyToClipboard(title)
                    2 -> ScanResultActivity.saveEncodedRecord(title)
                    3 -> {
                        val choose = ctx.getString(NPFog.d(2103061487))
                        // Share sends the text as text/plain with ACTION_SEND inside a chooser
                        // titled from a string resource. resolveActivity is checked on the inner
                        // intent, not the chooser. If no app handles it, a toast resource is shown
                        // instead.
                        val shareIntent1 = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, title)
                        }
                        val chooserIntent = Intent.createChooser(shareIntent1, choose)
                        if (shareIntent1.resolveActivity(ctx.packageManager) != null) {
                            ctx.startActivity(chooserIntent)
                        } else {
                            ToastUtils.showRes(2131886167)
                        }
                    }
                }
            }

            1 -> {
                when (position) {
                    0 -> {
                        val i = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        val uri = Uri.parse("tel:$title")
                        i.data = uri
                        ctx.startActivity(i)
                    }

                    1 -> {
                        // The SMS action runs only when isGlobalPhoneNumber accepts the text, and
                        // otherwise the tap is ignored. The smsto URI addresses the number, and
                        // the empty sms_body leaves the message blank.
                        if (PhoneNumberUtils.isGlobalPhoneNumber(title)) {
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$title"))
                            intent.putExtra("sms_body", "")
                            ctx.startActivity(intent)
                        }
                    }

                    2 -> ctx.copyToClipboard(title)
                    3 -> ScanResultActivity.saveRecord(title)
                    4 -> {
                        val choose = ctx.getString(NPFog.d(2103061487))
                        val shareIntent1 = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, title)
                        }
                        val chooserIntent = Intent.createChooser(shareIntent1, choose)
                        if (shareIntent1.resolveActivity(ctx.packageManager) != null) {
                            ctx.startActivity(chooserIntent)
                        } else {
                            ToastUtils.showRes(2131886167)
                        }
                    }
                }
            }

            2 -> {
                when (position) {
                    0 -> {
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
                            // When none resolves, a literal toast is shown rather than a resource.
                            data = Uri.parse("mailto:$title")
                        }

                        if (intent.resolveActivity(ctx.packageManager) != null) {
                            ctx.startActivity(intent)
                        } else {
                            ToastUtils.showText("No email apps available")
                        }
                    }

                    1 -> ctx.copyToClipboard(title)
                    2 -> ScanResultActivity.saveEncodedRecord(title)
                    3 -> {
                        val choose = ctx.getString(NPFog.d(2103061487))
                        val shareIntent1 = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, title)
                        }
                        val newIntent = Intent.createChooser(shareIntent1, choose)
                        if (shareIntent1.resolveActivity(ctx.packageManager) != null) {
                            ctx.startActivity(newIntent)
                        } else {
                            ToastUtils.showRes(2131886167)
                        }
                    }
                }
            }

            else -> {
                when (position) {
                    0 -> ctx.copyToClipboard(title)
                    1 -> ScanResultActivity.saveEncodedRecord(title)
                    2 -> {
                        val dialogTitle = ctx.getString(NPFog.d(2103061487))
                        val sendIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, title)
                        }
                        val shareChooser = Intent.createChooser(sendIntent, dialogTitle)
                        if (sendIntent.resolveActivity(ctx.packageManager) != null) {
                            ctx.startActivity(shareChooser)
                        } else {
                            ToastUtils.showRes(2131886167)
                        }
                    }
                }
            }
        }
    }
}
