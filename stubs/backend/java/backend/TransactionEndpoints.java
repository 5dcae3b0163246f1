// Stand-in for the app's backend server, which can't be had: the transaction area's endpoints.
package backend;

final class TransactionEndpoints {

    static void register(Backend b) {
    }
}
