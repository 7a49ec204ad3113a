// androidx.core's window insets listener and insets under the names R8 gave them in this build.
package s0

typealias v_2 = androidx.core.view.OnApplyWindowInsetsListener
typealias t0_2 = androidx.core.view.WindowInsetsCompat
