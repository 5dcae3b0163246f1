// Stand-in for the app's backend server, which can't be had: the home area's endpoints.
package backend;

final class HomeEndpoints {

    static void register(Backend b) {
    }
}
