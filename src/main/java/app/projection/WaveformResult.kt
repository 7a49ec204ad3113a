package app.projection

import app.waveform.WaveformChunk

/** The meshes that a spherical video's projection box decodes to. */
class WaveformResult(val meshes: Array<WaveformChunk?>)
