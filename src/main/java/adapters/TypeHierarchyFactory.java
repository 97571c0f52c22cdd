/*
 * Each create call whose raw type is the base class or a subtype of it builds a new wrapper around
 * the one raw delegate. The wrapper captures the requested class. Writes go straight to the
 * delegate, while read results are checked against the captured class.
 */
package adapters;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import json.JsonSyntaxFailure;
import json.ValueAdapter;
import json.ValueAdapterFactory;

import java.io.IOException;

/**
 * Uses one adapter for the base type and all of its subclasses, checking that
 * each value read is an instance of the requested type.
 */
public final class TypeHierarchyFactory implements ValueAdapterFactory {
    public final ValueAdapter delegate;
    public final Class<?> baseType;

    public TypeHierarchyFactory(Class<?> baseType, ValueAdapter adapter) {
        this.baseType = baseType;
        this.delegate = adapter;
    }

    @Override public <T> ValueAdapter<T> create(final Gson gson, final TypeToken<T> token1) {
        Class<?> requestedType = token1.getRawType();
        // Unrelated types and supertypes of the base get null. For example, with base Number,
        // Integer gets a wrapper but Object gets null.
        if (!baseType.isAssignableFrom(requestedType)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        ValueAdapter<Object> adapter = new ValueAdapter<Object>() {
            @Override public void write(JsonWriter out, Object value) throws IOException {
                delegate.write(out, value);
            }

            @Override public Object read(JsonReader in) throws IOException {
                Object result = delegate.read(in);
                // A null read result is returned as is. A non-null result of the wrong class fails
                // as a syntax error, for example a Long read when Integer was requested through a
                // Number base.
                if (result != null && !requestedType.isInstance(result)) {
                    throw new JsonSyntaxFailure("Expected a " + requestedType.getName()
                            + " but was " + result.getClass().getName());
                }
                return result;
            }
        };
        return (ValueAdapter<T>) adapter;
    }

    @Override public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
    }
}
