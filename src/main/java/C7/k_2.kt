package C7

/** The open-id service connection under the name the merged Dispatcher casts it to. */
typealias k_2 = ServiceConnectionImpl
