package tabs

import app.tabs2.TabItem
import com.google.gson.reflect.TypeToken

/** The tab list that TabManager stores under KEY_TAB_INDEX_TABLE. */
class TabListType : TypeToken<ArrayList<TabItem>>()
