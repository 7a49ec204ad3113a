package padding

import com.google.android.material.internal.ViewUtils

/** The view's padding as it stood before window insets were applied: Material's ViewUtils.RelativePadding. */
typealias InsetsState = ViewUtils.RelativePadding
