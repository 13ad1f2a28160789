// Stand-in legacy API, attachments: /File/DownloadFile?id= finds the attachment of that id anywhere in
// stubs/server/data.json (an object with that id and a fileExtent) and serves the small sample file of its type from
// stubs/server/files; without an id, or for an unknown one, it answers 404.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.Map;

final class Attachments {

    private static final Map<String, String> TYPES = new java.util.HashMap<>();

    static {
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("aac", "audio/aac");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("3gp", "video/3gpp");
    }

    private Attachments() {
    }

    static void register(Legacy l) {
        l.routes.put("File/DownloadFile", r -> {
            JsonObject attachment = find(l.data, r.p("id"));
            String ext = attachment == null ? "" : Legacy.str(attachment, "fileExtent").replace(".", "").toLowerCase();
            if (r.p("id").isEmpty() || !TYPES.containsKey(ext)) {
                StandInServer.send(r.exchange, 404, Legacy.status("404"));
                return null;
            }
            byte[] file = java.nio.file.Files.readAllBytes(Paths.get(System.getProperty("standin.files", "stubs/server/files"), "sample." + ext));
            r.exchange.getResponseHeaders().set("Content-Type", TYPES.get(ext));
            r.exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = r.exchange.getResponseBody()) {
                out.write(file);
            }
            return null;
        });
    }

    /** The attachment (an object with a fileExtent) of that id, anywhere in the data. */
    private static JsonObject find(JsonElement e, String id) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject found = find(c, id);
                if (found != null) return found;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("fileExtent") && Legacy.str(o, "id").equals(id)) return o;
            for (Map.Entry<String, JsonElement> c : o.entrySet()) {
                JsonObject found = find(c.getValue(), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
