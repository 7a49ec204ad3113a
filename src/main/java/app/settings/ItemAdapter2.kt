package app.settings

import app.locale.LanguageInfo

/** The language rows as ActionRunner kind 5 builds them: the languages given and the selected row. */
class ItemAdapter2(val items: ArrayList<LanguageInfo>) {
    var selectedPosition = -1
}
