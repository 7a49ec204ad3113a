package util

import com.airbnb.lottie.LottieAnimationView

/** Starts the view's Lottie animation (the news page's loading spinner). */
fun LottieAnimationView.playLottieAnimation() = playAnimation()
