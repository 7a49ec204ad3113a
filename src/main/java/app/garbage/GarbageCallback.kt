package app.garbage

/**
 * The observer function type that FunctionWrapper gives a kind of its own; nothing builds one yet.
 */
abstract class GarbageCallback : (Any?) -> Unit
