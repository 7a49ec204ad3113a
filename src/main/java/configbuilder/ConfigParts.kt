package configbuilder

/** The parts a composite config is built from. */
class ConfigParts
{
	@JvmField var firstEntry: Any? = null
	@JvmField var secondEntry: Any? = null
	@JvmField var thirdEntry: Any? = null
	@JvmField var fourthEntry: Any? = null
	@JvmField var firstOption: Any? = null
	@JvmField var secondOption: Any? = null
	@JvmField var settings: Any? = null
}
