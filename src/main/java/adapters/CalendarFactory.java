/*
 * Gives Gson one shared calendar adapter when the requested raw type is exactly Calendar or
 * GregorianCalendar. For every other type it returns null, so this factory does not match the
 * request.
 */
package adapters;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import json.ValueAdapter;
import json.ValueAdapterFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarFactory implements ValueAdapterFactory {
    public final Class<?> calendarType = Calendar.class;
    public final Class<?> gregorianType = GregorianCalendar.class;
    public final ValueAdapter<?> adapter;

    public CalendarFactory(ElementReader.CalendarAdapter delegate) {
        this.adapter = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override public <S> ValueAdapter<S> create(Gson context, TypeToken<S> token1) {
        Class<?> rawType = token1.getRawType();
        // The comparison is by identity, so a subclass of GregorianCalendar also gets null and is
        // left to other factories.
        return (rawType == this.calendarType || rawType == this.gregorianType) ? (ValueAdapter<S>) adapter : null;
    }

    @Override public String toString() {
        return "Factory[type=" + calendarType.getName() + "+" + gregorianType.getName() + ",adapter=" + adapter + "]";
    }
}
