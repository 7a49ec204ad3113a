package app.adapters

/** A list row that carries only its view type (ConstantType). */
typealias TypeNone = ConstantType
