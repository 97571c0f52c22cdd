// Stand-in for the premium helper's support e-mail pair of the rate dialog.
package ii;

public final class SupportEmails {
    public final String email;
    public final String vipEmail;

    public SupportEmails(String email, String vipEmail) {
        this.email = email;
        this.vipEmail = vipEmail;
    }
}
