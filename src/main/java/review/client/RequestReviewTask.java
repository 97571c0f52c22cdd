/*
 * Task that sends one in-app review request through the review service bound by InAppReviewClient.
 * The client and the completer are both handed to the callback that receives the service's answer,
 * and the completer also receives a failed call.
 */
package review.client;

import android.os.RemoteException;

import app.bundles.ReviewBundles;
import app.review.ReviewTask;
import app.tasks.ScrollChangeListener;

public final class RequestReviewTask extends ReviewTask {

    public final InAppReviewClient client;
    public final ScrollChangeListener completer;

    /*
     * Asks the review service to start an in-app review for this package.
     * A RemoteException is logged and handed to the completer.
     */
    @Override
    public final void execute() {
        ScrollChangeListener completer = this.completer;
        InAppReviewClient reviewManager = this.client;
        try {
            // Reads the service straight from the connection, so the connection must already be
            // established when execute runs. The result arrives later through the d_2 callback.
            reviewManager.serviceConnection.service.requestInAppReview(reviewManager.packageName, ReviewBundles.create(),
                    new com.google.android.play.core.review.d_2(reviewManager, completer));
            return;
        } catch (RemoteException e) {
            InAppReviewClient.logger.error("error requesting in-app review for %s",
                    reviewManager.packageName);
            // The completer receives the failure wrapped in a RuntimeException.
            completer.setException(new RuntimeException(e));
            return;
        }
    }

    public RequestReviewTask(
            InAppReviewClient manager,
            ScrollChangeListener taskCompleter,
            ScrollChangeListener completer) {

        // taskCompleter goes to ReviewTask, while completer is kept here for this request's
        // outcome.
        super(taskCompleter);
        this.client = manager;
        this.completer = completer;
    }
}
