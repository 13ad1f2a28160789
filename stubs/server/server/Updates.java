// Stand-in for the update server's version check of the legacy settings (UpdateManagerImpl.checkVersion):
// GET /api/sc-fire-monitoring-system-app-rest-app/app/checkApkLeaderUpdate?versionNo=V…&appType=M with the legacy
// envelope, answered from the "version" of stubs/server/data.json as the leader check is: an update when the version
// held is newer than the client's, the APK at /download/<apkName>.
// With no "version" held it answers 9999 (nothing there).
package server;

import com.google.gson.JsonObject;

final class Updates {

    private Updates() {
    }

    static void register(Legacy l) {
        l.routes.put("api/sc-fire-monitoring-system-app-rest-app/app/checkApkLeaderUpdate", r -> {
            JsonObject v = l.data.getAsJsonObject("version");
            if (v == null) return Legacy.none();
            JsonObject latest = new JsonObject();
            latest.addProperty("versionNo", "V" + Legacy.str(v, "versionNo"));
            latest.add("releaseTime", v.get("releaseTime"));
            latest.add("updateLog", v.get("updateLog"));
            latest.add("apkName", v.get("apkName"));
            latest.add("isForce", v.get("isForce"));
            latest.addProperty("apkUrl", "http://update-server.example:" + StandInServer.PORT + "/download/" + Legacy.str(v, "apkName"));
            JsonObject out = new JsonObject();
            out.addProperty("isUpdate", StandInServer.compareVersions(Legacy.str(v, "versionNo"), r.p("versionNo").replace("V", "")) > 0);
            out.add("apkVersionLatest", latest);
            return Legacy.ok(out);
        });
    }
}
