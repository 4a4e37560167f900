/*
 * Turns cache entries into bytes and back with Java object streams: writer serializes one object
 * and flushes it, and load reads one object back.
 */
package com.melsavan.frame.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Writes cache entries to disk with Java serialization and reads them back.
 */
public class SerializableDiskConverter {

    public Object load(InputStream source) throws IOException {
        try {
            return new ObjectInputStream(source).readObject();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found is reported as an IOException, so callers handle one
            // failure type.
            throw new IOException(e);
        }
    }

    public void writer(OutputStream sink, Serializable data) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(sink);
        out.writeObject(data);
        // Flushes without closing, so the caller keeps ownership of sink.
        out.flush();
    }
}
