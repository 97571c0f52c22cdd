// Stand-in for Glide (com.bumptech.glide.request.RequestOptions): options to apply to a request.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    public RequestOptions() {
    }
}
