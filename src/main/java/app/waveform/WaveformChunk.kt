package app.waveform

/** One mesh of a spherical video's projection: its draw type, vertex positions, texture coordinates and flags. */
class WaveformChunk(val type: Int, val positions: FloatArray, val textureCoords: FloatArray, val flags: Int)
