package mainui

import com.google.gson.reflect.TypeToken

/** The news a notification links to (KEY_INTENT_OTHER of route 4): its id and its page. */
class NewsLinkTypeToken : TypeToken<Pair<Long, String?>>()
