/*
 * Builds one firebase-encoders DataEncoder from the given encoders and writes each object passed
 * to add onto the same writer, and finish flushes it. Object and value encoders are registered by
 * class. The fallback, when given, takes classes with no encoder, and ignoreNulls decides whether
 * null values are written.
 */
package json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/** Writes objects as JSON to a writer with the given encoders (firebase-encoders-json's JsonDataEncoderBuilder). */
public final class JsonEncoderContext {
    public final Writer jsonWriter;
    private final DataEncoder encoder;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public JsonEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder, boolean ignoreNulls) {
        this.jsonWriter = writer;
        JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();
        for (Map.Entry<Class<?>, ObjectEncoder<?>> entry : objectEncoders.entrySet()) {
            builder.registerEncoder((Class) entry.getKey(), (ObjectEncoder) entry.getValue());
        }
        for (Map.Entry<Class<?>, ValueEncoder<?>> entry : valueEncoders.entrySet()) {
            builder.registerEncoder((Class) entry.getKey(), (ValueEncoder) entry.getValue());
        }
        // With no fallback given, the builder keeps its own default for unregistered classes.
        if (fallbackEncoder != null) {
            builder.registerFallbackEncoder(fallbackEncoder);
        }
        this.encoder = builder.ignoreNullValues(ignoreNulls).build();
    }

    public void add(Object obj) throws IOException {
        encoder.encode(obj, jsonWriter);
    }

    public void finish() throws IOException {
        // Flushes the writer without closing it, so closing stays with whoever passed it in.
        jsonWriter.flush();
    }
}
