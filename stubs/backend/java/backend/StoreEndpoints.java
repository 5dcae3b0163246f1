// Stand-in for the app's backend server, which can't be had: the store area's endpoints.
package backend;

final class StoreEndpoints {

    static void register(Backend b) {
    }
}
