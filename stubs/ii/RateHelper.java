// Stand-in for the premium helper's rate-dialog helper: only its dialog modes. No rate dialog is shown.
package ii;

public final class RateHelper {

    public enum DialogMode {
        NONE, VALIDATE_INTENT, VALIDATE_INTENT_OR_SHOW
    }
}
