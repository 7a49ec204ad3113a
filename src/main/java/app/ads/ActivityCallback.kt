package app.ads

import app.billing.ResultCallback
import com.peldevo.web.smart.browser.ui.vip.VipActivity

/**
 * A screen's callbacks by kind: 13 the news page's open ad closed, 19 the settings' privacy options form
 * answered (onResult, -305 when no form is needed), 26 the VIP page's restored purchase verified or not (its
 * progress dialog closes either way), 29 the web page's long-press menu. Only the VIP page has anything left to
 * do; the others go on by themselves.
 */
class ActivityCallback(val target: Any?, val kind: Int) : () -> Unit, ResultCallback {

    override fun invoke() {
    }

    fun onResult(code: Int) {
    }

    override fun onSuccess(goodsId: String?) {
        (target as? VipActivity)?.dismissProgressDialog()
    }

    override fun onFailure() {
        (target as? VipActivity)?.dismissProgressDialog()
    }
}
