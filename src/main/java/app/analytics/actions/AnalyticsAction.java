/*
 * Enumerates analytics action kinds, each carrying the wire string that toString returns.
 */
package app.analytics.actions;

public enum AnalyticsAction {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public final String value;

    AnalyticsAction(final String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
