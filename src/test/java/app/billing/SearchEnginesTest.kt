/*
 * Builds search URLs through SearchEngines, with the engine read from the Prefs key
 * KEY_CURRENT_SEARCH_ENGINE; each test writes that key before reading the engine it expects.
 */
package app.billing

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A typed query becomes the address of the engine chosen in the settings. */
@RunWith(RobolectricTestRunner::class)
class SearchEnginesTest {

    @Test
    fun queryGoesToTheChosenEngineEncoded() {
        // The space becomes + and the ampersand becomes %26, so the ampersand cannot start a
        // second query parameter.
        assertEquals("https://www.google.com/search?q=red+shoes%26socks", SearchEngines.buildSearchUrl("red shoes&socks"))

        Prefs.put("BING", "KEY_CURRENT_SEARCH_ENGINE")
        assertEquals("https://www.bing.com/search?q=news", SearchEngines.buildSearchUrl("news"))
        assertEquals("Bing", SearchEngines.getCurrentEngine().name)
    }

    @Test
    fun anUnknownStoredEngineFallsBackToGoogle() {
        // An id that matches no engine gives Google's entry, the same engine the first query
        // expects.
        Prefs.put("ALTAVISTA", "KEY_CURRENT_SEARCH_ENGINE")
        assertEquals("GOOGLE", SearchEngines.getCurrentEngine().id)
    }
}
