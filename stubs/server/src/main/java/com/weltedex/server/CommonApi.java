package com.weltedex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


/**
 * The server's shared services: file upload (stored in memory and served back under files/, the
 * picture prefix that queryInit gives) and the face snapshots taken during study and exams.
 */
class CommonApi {
    private final AppServer server;
    private int uploads;

    CommonApi(AppServer server) {
        this.server = server;
    }

    void register() {
        server.on("upload-service/uploadFileOss", this::upload);
        server.on("common-service/insertSnapPhoto", this::insertSnapPhoto);
    }

    private Object upload(AppServer.Call call) throws AppServer.Failure {
        if (call.files.isEmpty()) {
            throw new AppServer.Failure("没有文件");
        }
        JsonArray paths = new JsonArray();
        for (AppServer.Upload file : call.files) {
            String path = call.string("dir") + "/" + (++uploads) + "_" + file.name;
            server.files.put(path, file.bytes);
            paths.add(path);
        }
        JsonObject result = new JsonObject();
        result.add("path", paths);
        return result;
    }

    private Object insertSnapPhoto(AppServer.Call call) throws AppServer.Failure {
        if (call.string("snapUrl").isEmpty() || !server.files.containsKey(call.string("snapUrl"))) {
            throw new AppServer.Failure("照片不存在");
        }
        JsonObject snap = call.params.deepCopy();
        snap.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.table("snapPhotos").add(snap);
        return "保存成功";
    }
}
