package app.adapters

/** A surface processor node: who takes its output. */
class ProcessorNode(@JvmField val consumer: Any?)
