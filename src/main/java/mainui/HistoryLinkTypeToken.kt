package mainui

import com.google.gson.reflect.TypeToken

/** The today-in-history entry a notification links to (KEY_INTENT_OTHER of route 9): its id and its page. */
class HistoryLinkTypeToken : TypeToken<Pair<Long, String?>>()
