package androidx.lifecycle

/** MutableLiveData under its R8 name. */
typealias G_2 = MutableLiveData<Any?>
