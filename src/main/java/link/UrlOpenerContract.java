/*
 * Single operation that opens a URL and reports whether it could be started.
 */
package link;

public interface UrlOpenerContract {

    boolean openUrl(String url);

}
