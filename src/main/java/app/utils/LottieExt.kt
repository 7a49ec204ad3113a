package app.utils

import com.airbnb.lottie.LottieAnimationView

/** Plays the animation the view holds from its start. */
fun LottieAnimationView.playLottie() = playAnimation()
