package com.weltedex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's "mine" part: customer-service numbers, the customer's paid orders (paged), real-name
 * verification (ID card, then the selfie that completes it) and the app's version check against the
 * latest version in the data (the package itself is served under download/).
 */
class MineApi {
    private final AppServer server;

    MineApi(AppServer server) {
        this.server = server;
    }

    void register() {
        server.on("corp-service/queryContactInfo", this::contactInfo);
        server.on("customer-service/queryOrderList", this::orderList);
        server.on("customer-service/updateCheckIdCard", this::checkIdCard);
        server.on("customer-service/updateHeadUrl", this::headUrl);
        server.on("common-service/updateCheckAppVersion", this::checkAppVersion);
    }

    private static JsonObject customer(AppServer.Call call) throws AppServer.Failure {
        if (call.customer == null) {
            throw new AppServer.Failure("登录已失效，请重新登录");
        }
        return call.customer;
    }

    /** The numbers of the customer's company, else the platform's (corpId ""). */
    private Object contactInfo(AppServer.Call call) {
        JsonObject contacts = call.customer == null ? null
                : server.find("contactInfo", "corpId", call.customer.get("corpId").getAsString());
        return contacts != null ? contacts : server.find("contactInfo", "corpId", "");
    }

    private Object orderList(AppServer.Call call) throws AppServer.Failure {
        String customerId = customer(call).get("userId").getAsString();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement row : server.table("orders")) {
            JsonObject order = row.getAsJsonObject();
            if (order.get("customerId").getAsString().equals(customerId)
                    && order.get("orderStatus").getAsString().equals(call.string("orderStatus"))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> b.get("payTime").getAsString().compareTo(a.get("payTime").getAsString()));
        return AppServer.page(call, orders);
    }

    private void requireFile(String path, String message) throws AppServer.Failure {
        if (path.isEmpty() || !server.files.containsKey(path)) {
            throw new AppServer.Failure(message);
        }
    }

    /** Stores the name, ID number and card photos; the verification then waits for the selfie ("1"). */
    private Object checkIdCard(AppServer.Call call) throws AppServer.Failure {
        JsonObject customer = customer(call);
        requireFile(call.string("idCardFontUrl"), "请上传身份证正面照");
        requireFile(call.string("idCardBackUrl"), "请上传身份证反面照");
        if (call.string("customerRealName").isEmpty() || !call.string("idCard").matches("\\d{17}[\\dXx]")) {
            throw new AppServer.Failure("请正确上传身份证信息");
        }
        customer.addProperty("customerRealName", call.string("customerRealName"));
        customer.addProperty("idCard", call.string("idCard"));
        customer.addProperty("idCardFontUrl", call.string("idCardFontUrl"));
        customer.addProperty("idCardBackUrl", call.string("idCardBackUrl"));
        customer.addProperty("isRealNameAuth", "1");
        return "提交成功";
    }

    /** Stores the selfie as the head picture; after the ID card it completes the verification ("2"). */
    private Object headUrl(AppServer.Call call) throws AppServer.Failure {
        JsonObject customer = customer(call);
        requireFile(call.string("headUrl"), "请自拍上传照片");
        customer.addProperty("headUrl", call.string("headUrl"));
        if ("1".equals(customer.get("isRealNameAuth").getAsString())) {
            customer.addProperty("isRealNameAuth", "2");
        }
        JsonObject result = new JsonObject();
        result.addProperty("headUrl", call.string("headUrl"));
        return result;
    }

    /** needsUpdate: "2" below the lowest version still allowed, "1" below the latest, else "0". */
    private Object checkAppVersion(AppServer.Call call) {
        JsonObject latest = server.data.getAsJsonObject("appVersion");
        String version = call.string("version");
        String needsUpdate = compare(version, latest.get("minVersion").getAsString()) < 0 ? "2"
                : compare(version, latest.get("version").getAsString()) < 0 ? "1" : "0";
        JsonObject result = new JsonObject();
        result.addProperty("version", latest.get("version").getAsString());
        result.addProperty("downNote", latest.get("downNote").getAsString());
        result.addProperty("downUrl", latest.get("downUrl").getAsString());
        result.addProperty("needsUpdate", needsUpdate);
        return result;
    }

    /** Compares versions such as "V1.3.5" part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^\\d.]", "").split("\\.");
        String[] y = b.replaceAll("[^\\d.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
