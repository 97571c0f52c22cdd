// Stand-in for Glide (com.bumptech.glide.request.BaseRequestOptions): the options a request or a
// RequestOptions carries: target size, transformations, placeholder and error images. Setters change this
// object and return it.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int overrideWidth = -1;
    protected int overrideHeight = -1;
    protected List<Transformation<Bitmap>> transformations;
    protected int placeholderId;
    protected int errorId;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    public T override(int size) {
        return override(size, size);
    }

    /** Replaces the transformations; they run in the given order. */
    @SafeVarargs
    public final T transform(Transformation<Bitmap>... transformations) {
        this.transformations = new ArrayList<>(Arrays.asList(transformations));
        return self();
    }

    @SafeVarargs
    public final T transforms(Transformation<Bitmap>... transformations) {
        return transform(transformations);
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return self();
    }

    /** Copies the options that the other one sets. */
    protected void copyFrom(BaseRequestOptions<?> other) {
        if (other.overrideWidth != -1 || other.overrideHeight != -1) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (other.transformations != null) {
            transformations = new ArrayList<>(other.transformations);
        }
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
    }
}
