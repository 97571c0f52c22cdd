/*
 * Matches one exact raw class and returns the adapter given at construction. For any other type,
 * including subclasses of that class, it returns null.
 */
package adapters;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import json.ValueAdapter;
import json.ValueAdapterFactory;

public final class SingleTypeFactory implements ValueAdapterFactory {
    public final ValueAdapter<?> adapter;
    public final Class<?> type;

    public SingleTypeFactory(Class<?> type, ValueAdapter<?> delegate) {
        this.type = type;
        this.adapter = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override public <S> ValueAdapter<S> create(Gson context, TypeToken<S> token1) {
        Class<?> rawType = token1.getRawType();
        // The unchecked cast holds only because the requested raw type equals the stored class.
        return rawType == type ? (ValueAdapter<S>) adapter : null;
    }

    @Override public String toString() {
        return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
    }
}
