package com.weltedex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The server's hidden-danger part, kept in the table hiddenDangers: a report starts "0" (待评估) and
 * can be edited by its reporter until assessed; the responsible person lists the ones still open
 * ("0", "1" 待处理) or handled ("2" 已处理) and handles them with a result and photos.
 */
class DangerApi {
    private final AppServer server;

    DangerApi(AppServer server) {
        this.server = server;
    }

    void register() {
        server.on("corp-service/reportedHiddenDanger", this::report);
        server.on("corp-service/queryReportedRecordList", call -> list("reportedPersonId", call.string("reportedPersonId"), "012"));
        server.on("corp-service/queryReportedRecordInfo", this::danger);
        server.on("corp-service/updateReportedRecordInfo", this::update);
        server.on("corp-service/queryDefectTreatmentList", call -> list("responsibleId", call.string("responsibleId"),
                "2".equals(call.string("handleType")) ? "2" : "01"));
        server.on("corp-service/updateHiddenDangerHandle", this::handle);
        server.on("corp-service/queryHiddenDangerCount", this::count);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private String name(String userId) {
        JsonObject customer = server.find("customers", "userId", userId);
        return customer == null ? "" : customer.get("customerRealName").getAsString();
    }

    private static JsonArray pictures(String joined) {
        JsonArray pictures = new JsonArray();
        for (String path : joined.split(",")) {
            if (!path.trim().isEmpty()) {
                pictures.add(path.trim());
            }
        }
        return pictures;
    }

    private static JsonObject id(JsonObject danger) {
        JsonObject result = new JsonObject();
        result.add("hiddenDangerId", danger.get("hiddenDangerId"));
        return result;
    }

    private Object report(AppServer.Call call) throws AppServer.Failure {
        if (call.customer == null) {
            throw new AppServer.Failure("请先登录");
        }
        JsonObject danger = new JsonObject();
        danger.addProperty("hiddenDangerId", UUID.randomUUID().toString().replace("-", ""));
        danger.add("reportedPersonId", call.customer.get("userId"));
        danger.addProperty("reportedDate", now());
        danger.addProperty("handleStatus", "0");
        // a danger found at a risk point takes the point's risk level
        JsonObject risk = server.find("corpRisks", "corpRiskListId", call.string("corpRiskListId"));
        danger.addProperty("hiddenDangerLevel", risk == null ? "0" : risk.get("riskLevel").getAsString());
        danger.addProperty("corpRiskListId", call.string("corpRiskListId"));
        danger.addProperty("specificLocation", call.string("specificLocation"));
        fill(danger, call);
        server.table("hiddenDangers").add(danger);
        return id(danger);
    }

    private void fill(JsonObject danger, AppServer.Call call) {
        danger.addProperty("reportedLocation", call.string("reportedLocation"));
        danger.addProperty("hiddenDangerContent", call.string("hiddenDangerContent"));
        danger.add("hiddenDangerPic", pictures(call.string("hiddenDangerPic")));
        danger.addProperty("handleManner", call.string("handleManner"));
        danger.addProperty("responsibleId", call.string("responsibleId"));
        danger.addProperty("responsible", name(call.string("responsibleId")));
    }

    private JsonObject danger(AppServer.Call call) throws AppServer.Failure {
        JsonObject danger = server.find("hiddenDangers", "hiddenDangerId", call.string("hiddenDangerId"));
        if (danger == null) {
            throw new AppServer.Failure("隐患不存在");
        }
        return danger;
    }

    private Object update(AppServer.Call call) throws AppServer.Failure {
        JsonObject danger = danger(call);
        if (!"0".equals(danger.get("handleStatus").getAsString())) {
            throw new AppServer.Failure("隐患已评估，不能修改");
        }
        fill(danger, call);
        return id(danger);
    }

    /** The dangers whose field is the value and whose status is one of those given, newest first. */
    private Object list(String field, String value, String statuses) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table("hiddenDangers")) {
            JsonObject danger = row.getAsJsonObject();
            if (danger.get(field).getAsString().equals(value) && statuses.contains(danger.get("handleStatus").getAsString())) {
                rows.add(danger);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newestFirst.add(rows.get(i));
        }
        return AppServer.dataList(newestFirst);
    }

    private Object handle(AppServer.Call call) throws AppServer.Failure {
        JsonObject danger = danger(call);
        if (call.customer == null || !danger.get("responsibleId").getAsString().equals(call.customer.get("userId").getAsString())) {
            throw new AppServer.Failure("您不是该隐患的责任人");
        }
        if ("2".equals(danger.get("handleStatus").getAsString())) {
            throw new AppServer.Failure("隐患已处理");
        }
        danger.addProperty("handleStatus", "2");
        danger.addProperty("handleResult", call.string("handleResult"));
        danger.add("handlePic", pictures(call.string("handlePic")));
        danger.add("handlePersonName", call.customer.get("customerRealName"));
        danger.addProperty("handleDate", now());
        return id(danger);
    }

    private Object count(AppServer.Call call) {
        int open = 0;
        for (JsonElement row : server.table("hiddenDangers")) {
            JsonObject danger = row.getAsJsonObject();
            if (danger.get("responsibleId").getAsString().equals(call.string("responsibleId"))
                    && !"2".equals(danger.get("handleStatus").getAsString())) {
                open++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("hiddenDangerCount", String.valueOf(open));
        return result;
    }
}
