package model

/** A value an animation holds for every frame. */
open class AnimatedValue
