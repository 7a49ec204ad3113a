package U2

import ta.IOpenDeviceIdentifier

/** A one-shot OAID lookup: the bound service, who gets the answer, and the context and connection to unbind. */
class ServiceBinding
{
	@JvmField
	var identifier: IOpenDeviceIdentifier? = null

	@JvmField
	var dispatcher: Any? = null

	@JvmField
	var context: Any? = null

	@JvmField
	var connection: Any? = null
}
