package scan.result

/** One action of the scan result screen: its label and icon resources. */
class ActionItem(val title: Int, val icon: Int)
