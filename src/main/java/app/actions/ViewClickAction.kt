package app.actions

/** The click actions of VoiceActionHandler under the name the tutorial popup uses (kind 2: its demo button). */
typealias ViewClickAction = app.voice.VoiceActionHandler
