package common

/** One value of a to-string helper's chain and the next node. */
class Node {
    @JvmField var value: Any? = null
    @JvmField var next: Node? = null
}
