package adapters;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import json.ValueAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes values with the adapter for their runtime type where that is preferable
 * to the adapter for their declared type.
 */
public final class RuntimeTypeAdapter<T> extends ValueAdapter<T> {
    public final Type declaredType;
    public final Gson gson;
    public final ValueAdapter<T> delegate;

    public RuntimeTypeAdapter(Gson context, ValueAdapter<T> delegate, Type type) {
        this.gson = context;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type
        
        Type runtimeType = value == null ? declaredType : (declaredType == Object.class || declaredType instanceof TypeVariable || declaredType instanceof Class) ? value.getClass() : declaredType;
        // The runtime type replaces the declared one only for a non-null value declared as Object,
        // a type variable or a plain Class. Parameterized and other declared types keep the
        // declared adapter.
        ValueAdapter<T> chosen = delegate;
        if (runtimeType != declaredType) {
            ValueAdapter<?> runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            // A reflective fallback for the runtime type loses to the declared-type adapter unless
            // that adapter is also a fallback. This gives the third preference above.
            if (!(runtimeTypeAdapter instanceof ObjectAdapters.FallbackAdapter) || chosen instanceof ObjectAdapters.FallbackAdapter) {
                chosen = (ValueAdapter<T>) runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);

    }

    /**
     * Reading always uses the declared-type adapter, since no runtime value exists yet.
     */
    @Override public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
