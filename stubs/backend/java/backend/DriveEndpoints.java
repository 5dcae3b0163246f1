// Stand-in for the app's backend server, which can't be had: the drive area's endpoints.
package backend;

final class DriveEndpoints {

    static void register(Backend b) {
    }
}
