/*
 * Packs several single-method interfaces into one class, so one instance can serve as whichever
 * callback it is passed as. The kind given at construction steers validate, evaluate and
 * fromBundle_2, while isValid, process, apply, read and invoke ignore it.
 */
package app.callback;

import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.e.f.d_2;
import com.google.firebase.components.ComponentRegistrar;

import components.RegistrarProcessor;

import java.util.List;

import parsing.JsonDecoder;

import store.EventStore;

import validation.ListCheck;
import validation.ValueCheck;

public final class ConfigValidator implements com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.g_2.a_2,
        com.applovin.exoplayer2.g.e.g_2.a_2, EventStore.Function, RegistrarProcessor, JsonDecoder.Reader,
        ValueCheck, ListCheck {

    // Selects which rule the shared methods apply
    public final int kind;

    @Override
    public final boolean validate(Object o) {
        // The argument's type must fit the kind: kinds 9, 16, 19, 21, 23 and 24 take a String that
        // passes when non-empty, kind 11 a Double that passes only above zero (0.0 fails), and any
        // other kind a Long that passes when zero or more; a wrong type throws ClassCastException.
        switch (this.kind) {
            case 9:
            case 16:
            case 19:
            case 21:
            case 23:
            case 24:
                return ((String) o).length() >= 1;
            case 11:
                return (Double) o > 0.0;
            default:
                return (Long) o >= 0L;
        }
    }

    @Override
    public final boolean isValid(List list) {
        // An empty list fails and any list with at least one element passes, whatever the kind.
        return list.size() >= 1;
    }

    public ConfigValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public final List process(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public final Object apply(Object o) {
        // Advances the cursor one row and returns the boxed result, true while a row was available
        // and false once the rows run out.
        return ((Cursor) o).moveToNext();
    }

    @Override
    public final Object read(JsonReader reader) {
        return JsonDecoder.decode(reader);
    }

    @Override
    public final boolean evaluate(int i, int i1, int i2, int i3, int i4) {
        switch (this.kind) {
            case 2:
                return d_2.f(i, i1, i2, i3, i4);
            default:
                return com.applovin.exoplayer2.g.e.g_2.c(i, i1, i2, i3, i4);
        }
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        switch (this.kind) {
            case 1:
                return ba_2.a_2.b(bundle);
            default:
                return com.applovin.exoplayer2.i.a_2.b(bundle);
        }
    }

    @Override
    public final void invoke(Object o, com.applovin.exoplayer2.l.m_2 flags) {
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) o, flags);
    }
}
