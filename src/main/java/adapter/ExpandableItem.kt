package adapter

/**
 * Base of the rows of the cleaner's expandable list (groups and their children).
 */
abstract class ExpandableItem
