/*
 * Gives app.ui.binding.ScanResultBinding a second name in this package.
 */
package databinding

typealias ScanResultBinding = app.ui.binding.ScanResultBinding
