package processing

/** A surface request of a processing node and the sink that takes the surface it is given. */
class RequestBuilder(@JvmField var sink: Any?)
