// Stand-in for the app's backend server, which can't be had: the tree area's endpoints.
package backend;

final class TreeEndpoints {

    static void register(Backend b) {
    }
}
