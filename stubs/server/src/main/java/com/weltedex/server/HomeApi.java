package com.weltedex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's home part: ads, the customer's messages (paged), the push client id, and the start
 * of a session's training and exam data.
 */
class HomeApi {
    private final AppServer server;

    HomeApi(AppServer server) {
        this.server = server;
    }

    void register() throws IOException {
        for (JsonElement ad : server.table("ads")) {
            String image = ad.getAsJsonObject().get("imageUrl").getAsString();
            server.files.put(image, AppServer.resource("server/files/" + image));
        }
        server.on("common-service/queryAdListForMobile", call -> AppServer.dataList(server.table("ads")));
        server.on("message-service/queryMsgList", this::messages);
        server.on("customer-service/updateCustomerPushId", this::pushId);
        server.on("train-service/initTrainExam", this::initTrainExam);
    }


    private Object messages(AppServer.Call call) {
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement row : server.table("messages")) {
            if (row.getAsJsonObject().get("userId").getAsString().equals(call.string("userId"))) {
                mine.add(row);
            }
        }
        return AppServer.page(call, mine);
    }

    private Object pushId(AppServer.Call call) throws AppServer.Failure {
        JsonObject customer = server.find("customers", "userId", call.string("customerId"));
        if (customer == null) {
            throw new AppServer.Failure("用户不存在");
        }
        customer.addProperty("pushId", call.string("pushId"));
        return "更新成功";
    }

    /** Checks the customer at the start of a session; the app ignores the answer. */
    private Object initTrainExam(AppServer.Call call) throws AppServer.Failure {
        if (server.find("customers", "userId", call.string("customerId")) == null) {
            throw new AppServer.Failure("用户不存在");
        }
        return "初始化成功";
    }
}
