package app.billing

import android.widget.Toast
import core.Bootstrap

fun showToast(message: String) {
    Toast.makeText(Bootstrap.getContext(), message, Toast.LENGTH_SHORT).show()
}
