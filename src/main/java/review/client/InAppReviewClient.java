package review.client;

import android.content.Context;
import android.content.Intent;

import app.common.BindingFactory;
import app.logging.Logger;
import app.review.ReviewServiceInterface;
import app.review.ServiceConnector;

public final class InAppReviewClient {
    public static final Logger logger = new Logger("ReviewService");
    public final String packageName;
    public final ServiceConnector<ReviewServiceInterface> serviceConnection;

    /*
     * Reads the package name from the given context and creates the
     * connection to the Play Store in-app review service, bound through
     * the BIND_IN_APP_REVIEW_SERVICE intent.
     */
    public InAppReviewClient(Context context2) {
        // Sent with every review request to name the calling app.
        packageName = context2.getPackageName();

        // setPackage pins the intent to the Play Store package. This makes it explicit, as
        // bindService requires from Android 5 on.
        Intent intent = new Intent(
                "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage(
                "com.android.vending");

        ServiceConnector<ReviewServiceInterface> connection = new ServiceConnector<ReviewServiceInterface>(
                context2,
                logger,
                "com.google.android.finsky.inappreviewservice.InAppReviewService",
                intent, BindingFactory.reviewServiceFactory);

        serviceConnection = connection;
    }
}
