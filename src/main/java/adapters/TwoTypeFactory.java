/*
 * Serves one adapter for either of two exact raw classes and returns null for every other type.
 * The constructor stores its arguments crosswise, so the parameter named secondType ends up in
 * firstType and the other way round.
 */
package adapters;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import json.ValueAdapter;
import json.ValueAdapterFactory;

public final class TwoTypeFactory implements ValueAdapterFactory {
    public final ValueAdapter<?> adapter;
    public final Class<?> firstType;
    public final Class<?> secondType;

    public TwoTypeFactory(Class<?> secondType, Class<?> firstType, ValueAdapter<?> delegate) {
        this.firstType = secondType;
        this.secondType = firstType;
        this.adapter = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override public <S> ValueAdapter<S> create(Gson context, TypeToken<S> token1) {
        Class<?> rawType = token1.getRawType();
        // Both fields are checked, so which field holds which class does not change the match.
        return (rawType == this.firstType || rawType == this.secondType) ? (ValueAdapter<S>) adapter : null;
    }

    @Override public String toString() {
        return "Factory[type=" + secondType.getName() + "+" + firstType.getName() + ",adapter=" + adapter + "]";
    }
}
