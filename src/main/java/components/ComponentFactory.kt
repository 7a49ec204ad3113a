package components

/** Creates a component. */
interface ComponentFactory
{
	fun create(): Any?
}
