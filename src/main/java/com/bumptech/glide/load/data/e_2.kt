package com.bumptech.glide.load.data

/** Glide's DataFetcher under its R8 name. */
typealias e_2 = DataFetcher<*>
