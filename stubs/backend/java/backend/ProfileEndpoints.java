// Stand-in for the app's backend server, which can't be had: the profile area's endpoints.
package backend;

final class ProfileEndpoints {

    static void register(Backend b) {
    }
}
