package com.facebook

/** FacebookException under its R8 name. */
typealias s_2 = FacebookException
