package app.session;

/** The signed-in user's session as the factories hand it on; it carries nothing of its own yet. */
public class UserSession {
}
