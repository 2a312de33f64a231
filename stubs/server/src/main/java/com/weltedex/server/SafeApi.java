package com.weltedex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server's safety-check part: the risk points of a company for a post type (table corpRisks),
 * and the checks done (table securityChecks), each counting its hazards by risk level.
 */
class SafeApi {
    /** result field for the hazards of risk level 1..4 */
    private static final String[] COUNTS = {"lowerHiddenDanger", "ordinaryHiddenDanger", "largerHiddenDanger", "majorHiddenDanger"};
    private final AppServer server;

    SafeApi(AppServer server) {
        this.server = server;
    }

    void register() {
        server.on("corp-service/querySecurityCheckRecordList", this::records);
        server.on("corp-service/querySecurityCheckListForApp", this::risks);
        server.on("corp-service/submitSecurityCheck", this::submit);
    }


    private Object records(AppServer.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table("securityChecks")) {
            JsonObject check = row.getAsJsonObject();
            if (check.get("checkPersonId").getAsString().equals(call.string("checkPersonId"))
                    && check.get("checkDate").getAsString().startsWith(call.string("checkDate"))) {
                rows.add(check);
            }
        }
        return AppServer.dataList(rows);
    }

    private Object risks(AppServer.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table("corpRisks")) {
            JsonObject risk = row.getAsJsonObject();
            if (risk.get("corpId").getAsString().equals(call.string("corpId"))
                    && risk.get("postType").getAsString().equals(call.string("postType"))) {
                rows.add(risk);
            }
        }
        return AppServer.dataList(rows);
    }

    private Object submit(AppServer.Call call) throws AppServer.Failure {
        JsonObject customer = server.find("customers", "userId", call.string("customerId"));
        if (customer == null) {
            throw new AppServer.Failure("用户不存在");
        }
        int[] counts = new int[COUNTS.length];
        int hazards = 0;
        for (JsonElement element : call.params.getAsJsonArray("securityCheckList")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("isHiddenDanger") && "1".equals(item.get("isHiddenDanger").getAsString())) {
                hazards++;
                int level = item.has("riskLevel") ? Integer.parseInt(item.get("riskLevel").getAsString()) : 0;
                if (level >= 1 && level <= COUNTS.length) {
                    counts[level - 1]++;
                }
            }
        }
        JsonObject check = new JsonObject();
        check.addProperty("checkPersonId", call.string("customerId"));
        check.addProperty("corpId", call.string("corpId"));
        check.addProperty("checkDate", DangerApi.now());
        check.addProperty("status", hazards > 0 ? "1" : "0");
        check.add("driver", customer.get("customerRealName"));
        check.addProperty("lpo", call.string("specificLocation"));
        check.addProperty("address", call.string("address"));
        for (int i = 0; i < COUNTS.length; i++) {
            check.addProperty(COUNTS[i], String.valueOf(counts[i]));
        }
        check.add("securityCheckList", call.params.get("securityCheckList"));
        server.table("securityChecks").add(check);
        return new JsonObject();
    }
}
