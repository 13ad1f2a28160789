// Stand-in legacy API, ranger tracks and patrol areas: /RangerRoute/* and /PatrolArea/*, from stubs/server/data.json.
package server;

final class Tracks {

    private Tracks() {
    }

    static void register(Legacy l) {
    }
}
