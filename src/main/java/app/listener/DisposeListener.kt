/*
 * Gives futures.DisposeListener a name in this package.
 */
package app.listener

typealias DisposeListener = futures.DisposeListener
