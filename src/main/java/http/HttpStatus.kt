package http

import com.liulishuo.okdownload.RedirectUtil

/** HTTP status checks: okdownload's RedirectUtil. */
object HttpStatus {
    /** Whether the code is a redirect (300-303, 307, 308). */
    @JvmStatic
    fun isRedirect(code: Int): Boolean = RedirectUtil.isRedirect(code)
}
