/*
 * Plain mutable holder for a title and a URL, both null until set.
 */
package app.media2;

public final class DisplayInfo {

    public String title;

    public String url;
}
