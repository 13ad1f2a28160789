// Stand-in legacy API, leave requests: /Leave/*, from stubs/server/data.json.
package server;

final class Leaves {

    private Leaves() {
    }

    static void register(Legacy l) {
    }
}
