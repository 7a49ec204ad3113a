package factory

/** Creates an object from the parts it holds. */
interface ObjectFactory
{
	fun createParams(): Any?
}
