// Stand-in for the app's backend server, which can't be had: the community area's endpoints.
package backend;

final class CommunityEndpoints {

    static void register(Backend b) {
    }
}
