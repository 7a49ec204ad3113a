package app.billing

import android.widget.Toast
import core.Bootstrap

fun showToastRes(resId: Int) {
    Toast.makeText(Bootstrap.getContext(), resId, Toast.LENGTH_LONG).show()
}
