// Stand-in for the premium helper's rate-dialog configuration builder: the values an app sets.
package ii;

import yh.LinkConstants;

public final class RateConfigBuilder {
    public LinkConstants.RateDialogType dialogType;
    public RateHelper.DialogMode dialogMode;
    public RateDialogStyle style;
    public String supportEmail;
    public String supportEmailVip;
    public Integer rateCount;
    public Integer rateInterval;
}
