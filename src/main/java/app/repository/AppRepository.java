package app.repository;

/** The app's data repository as the factories hand it on; it carries nothing of its own yet. */
public class AppRepository {
}
