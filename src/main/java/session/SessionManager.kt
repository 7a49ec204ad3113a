package session

import codec.CodecConfig
import events.EventSink
import parsing.ResponseParser

/** Starts and reports sessions with its codec, parser, clock, store and event sink. */
class SessionManager(
	@JvmField val config: CodecConfig,
	@JvmField val parser: ResponseParser,
	@JvmField val clock: SessionClock,
	@JvmField val store: SessionStore,
	@JvmField val sink: EventSink,
)
