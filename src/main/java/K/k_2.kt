package K

/** An entry of a map that DispatchTask kinds 15 and 17 release (b). */
class k_2 {
    fun b() {
    }
}
