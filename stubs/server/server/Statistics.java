// Stand-in legacy API, statistics, charts, journal and attendance: /Statistics/*, /Journal/* and /Alarm/GetAlarmStatistics, from stubs/server/data.json.
package server;

final class Statistics {

    private Statistics() {
    }

    static void register(Legacy l) {
    }
}
