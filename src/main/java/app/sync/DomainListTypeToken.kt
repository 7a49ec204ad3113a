/*
 * Gson type token for ArrayList<DomainEntry>, so the cached whitelist deserializes with its
 * element type.
 */
package app.sync

import app.api.DomainEntry
import com.google.gson.reflect.TypeToken

class DomainListTypeToken : TypeToken<ArrayList<DomainEntry>>()
