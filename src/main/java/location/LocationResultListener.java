package location;

/**
 * Result of a current-location request: the latitude and longitude as text, or an error.
 */
public interface LocationResultListener {
    void onResult(String[] latLon);

    void onShowError();
}
