/*
 * Adapts a type in one of two ways for each direction. It either uses a serializer or creator that
 * works with a parsed JsonValue tree, or, when that half is null, fetches a delegate adapter from
 * Gson the first time it is needed. The delegate is cached in one field that read and write share,
 * so whichever runs first fills it for both. Reading always parses the whole value into a tree
 * first, so JSON null becomes a null result without calling the creator.
 */
package adapters;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.Gson;
import json.JsonIoFailure;
import json.JsonNullValue;
import json.JsonSyntaxFailure;
import json.JsonValue;
import json.ValueAdapter;
import json.ValueAdapterFactory;
import json.ValueCreator;
import json.ValueSerializer;

import java.io.EOFException;
import java.io.IOException;

public final class TreeAdapter<T> extends ValueAdapter<T> {
    public final ValueSerializer<T> serializer;
    public final ValueCreator<T> creator;
    public final Gson gson;
    public final TypeToken<T> type;
    public final ValueAdapterFactory skipFactory;
    public ValueAdapter<T> delegate;

    public TreeAdapter(ValueSerializer<T> serializer, ValueCreator<T> creator,
                             Gson gson, TypeToken<T> type) {
        new Marker();
        this.serializer = serializer;
        this.creator = creator;
        this.gson = gson;
        this.type = type;
        this.skipFactory = null;
    }

    @Override public T read(JsonReader reader) throws IOException {
        if (creator == null) {
            ValueAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                // skipFactory is final and the constructor sets it to null, so null is always the
                // factory passed to the delegate lookup.
                delegate = gson.getDelegateAdapter(skipFactory, type);
                this.delegate = delegate;
            }
            return delegate.read(reader);
        }

        JsonValue value;
        boolean isEmpty = true;
        try {
            // peek is the first read from the stream. An EOFException while isEmpty is still true
            // therefore means the document held no token at all.
            reader.peek();
            isEmpty = false;
            value = ElementReader.ElementAdapter.readElement(reader);
        } catch (EOFException e) {
            // An empty document reads as null; running out of input later is a syntax error
            if (isEmpty) {
                value = JsonNullValue.VALUE;
            } else {
                throw new JsonSyntaxFailure(e);
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxFailure(e);
        } catch (IOException e) {
            throw new JsonIoFailure(e);
        } catch (NumberFormatException e) {
            // A number token that can't be parsed counts as bad syntax rather than an I/O failure.
            throw new JsonSyntaxFailure(e);
        }

        if (value instanceof JsonNullValue) {
            return null;
        }

        type.getType();
        // Any non-null value, whatever it contains, ends in a no-argument create call. The parsed
        // tree only decides between null and a new instance.
        return creator.create();
    }

    @Override public void write(JsonWriter writer, T value) throws IOException {
        if (serializer == null) {
            ValueAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                delegate = gson.getDelegateAdapter(skipFactory, type);
                this.delegate = delegate;
            }
            delegate.write(writer, value);
            return;
        }

        // Null is written directly, so the serializer only ever runs for non-null values.
        if (value == null) {
            writer.nullValue();
            return;
        }

        type.getType();
        JsonValue element = serializer.serialize();
        ElementReader.ELEMENT_ADAPTER.write(writer, element);
    }


    public final class Marker {
    }
}
