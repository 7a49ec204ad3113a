package scan.result

import H0.q_2

/** A scanned SMS as the QR handler builds it (q_2(message, false)): its message text (n). */
val q_2.n: String get() = a
