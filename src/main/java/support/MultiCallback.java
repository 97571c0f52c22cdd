package support;

import android.os.Bundle;
import android.view.ViewGroup;

import com.applovin.exoplayer2.o_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.telriro.permissions.PermissionRequester;

import parsing.ValueValidator;

import common.ActivityUtils;

import reportmodel.Report;

import callback.ItemClickListener;

import layout.WorkspaceLayout;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

import listeners.ResultListener;

import json.JsonEncoder;

import adapter.ItemAdapter;
import adapter.ViewHolderFactory;

import app.controls.HomeCallback;

import reportjson.ReportJsonTransform;

/**
 * Gathers many single-method callbacks in one class. Most bodies ignore kind. Only validate and
 * isValid branch on it. The callbacks cover a completed null task, a permission-request trigger,
 * report encoding to JSON bytes, a dispatcher call, view-holder creation and bundle restoring.
 */
public final class MultiCallback
        implements
        com.applovin.exoplayer2.l.h_2,
        com.applovin.exoplayer2.Bundleable.Creator,
        WorkspaceLayout,
        SuccessContinuation,
        hooks.HookRegistry.Hook,
        ResultListener,
        ViewHolderFactory,
        ValueValidator,
        parsing.ListValidator {
    // selects which of the merged callback bodies runs
    public final int kind;

    /**
     * The same instance can serve several interfaces, but kind only selects a branch in the two
     * validation methods.
     */
    public MultiCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Whatever the input, this returns an already completed task holding null.
     */
    @Override
    public Task then(Object input) {
        return Tasks.forResult(null);
    }

    @Override
    public void handle(Object input) {
        ((PermissionRequester) input).h();
    }

    /**
     * Encodes the report as JSON text into memory, then returns that text as UTF-8 bytes. If the
     * encoder throws IOException, the bytes hold only the text written before the failure.
     */
    @Override
    public Object apply(final Object config) {

        JsonEncoder jsonInt = ReportJsonTransform.JSON_ENCODER;
        StringWriter stringWriter = new StringWriter();
        try {
            jsonInt.encode((Report) config, stringWriter);
        } catch (IOException ignored) {

        }

        return stringWriter.toString().getBytes(
                Charset.forName("UTF-8"));
    }

    @Override
    public void accept(final Object config) {
        ((com.applovin.exoplayer2.d.DrmSessionEventListener.EventDispatcher) config).c();
    }

    @Override
    public boolean validate(Object input) {
        // Rules by kind: kinds 8, 10, 25 and 27 need a non-empty string. Kinds 11, 15, 16, 21 and
        // 22 need a long of zero or more, and kind 28 needs a long above zero. Every other kind
        // needs a double from 0 to 1 inclusive, so 0.5 passes and 1.01 fails.
        switch (kind) {
            case 8:
                String a = (String) input;
                // The string goes through checkNotNull before its length is read.
                ActivityUtils.checkNotNull(a, "it");
                return a.length() >= 1;
            case 10:
                String b = (String) input;
                ActivityUtils.checkNotNull(b, "it");
                return b.length() >= 1;
            case 11:
                // The Object is cast to Long and unboxed, so a null input throws
                // NullPointerException.
                long c = (long) input;
                return c >= 0;
            case 15:
                long d = (long) input;
                return d >= 0;
            case 16:
                long e = (long) input;
                return e >= 0;
            case 21:
                long f = (long) input;
                return f >= 0;
            case 22:
                long g = (long) input;
                return g >= 0;
            case 25:
                String h = (String) input;
                ActivityUtils.checkNotNull(h, "it");
                return h.length() >= 1;
            case 27:
                String i = (String) input;
                ActivityUtils.checkNotNull(i, "it");
                return i.length() >= 1;
            case 28:
                // Unlike the other long kinds, zero is rejected here.
                long j = (Long) input;
                return j > 0;
            default:
                // Both bounds are inclusive, so 0.0 and 1.0 both pass.
                double k = ((Double) input).doubleValue();
                return k >= 0.0 && k <= 1.0;
        }
    }

    @Override
    public boolean isValid(List it) {
        // Every kind applies the same rule: after checkNotNull, the list must hold at least one
        // element.
        switch (kind) {
            case 13:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
            case 14:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
            case 17:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
            case 18:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
            case 19:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
            case 20:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
            case 23:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
            default:
                ActivityUtils.checkNotNull(it, "it");
                return it.size() >= 1;
        }
    }
    @Override
    public ItemAdapter.ViewHolder create(ViewGroup parent, ItemClickListener itemClickListener, HomeCallback callback) {
        // Each call builds a new ItemViewHolder from the parent, click listener and home callback.
        return new adapter.ItemViewHolder(parent, itemClickListener, callback);
    }

    @Override
    public com.applovin.exoplayer2.Bundleable fromBundle(final Bundle bundle) {

        // Restoring from a bundle is handed entirely to o_2.b.
        return o_2.b(bundle);
    }
}
