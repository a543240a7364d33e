/*
 * Declares one method, refresh, which takes no arguments and returns nothing.
 */
package app.ad.view;

public interface Refreshable {

    public abstract void refresh();
}
