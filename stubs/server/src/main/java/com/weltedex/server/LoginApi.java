package com.weltedex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * The server's login part: app configuration, login by phone and password hash, SMS codes (printed
 * on the console, as there is no SMS gateway), their check, registration and password reset by code.
 */
class LoginApi {
    private final AppServer server;
    private final Random random = new Random();

    LoginApi(AppServer server) {
        this.server = server;
    }

    void register() {
        server.on("common-service/queryInit", call -> server.data.get("init"));
        server.on("customer-service/loginForAPP", this::login);
        server.on("message-service/queryAuthCode", this::authCode);
        server.on("customer-service/updateResetCustomerPassword", this::resetPassword);
        server.on("message-service/checkAuthCode", this::checkAuthCode);
        server.on("customer-service/registerForAPP", this::registerCustomer);
    }

    private Object login(AppServer.Call call) throws AppServer.Failure {
        JsonObject customer = server.find("customers", "customerPhone", call.string("customerName"));
        if (customer == null || !customer.get("customerPassword").getAsString().equals(call.string("customerPassword"))) {
            throw new AppServer.Failure("用户名或密码错误");
        }
        JsonObject user = customer.deepCopy();
        user.remove("customerPassword");
        user.addProperty("token", server.newToken(customer.get("userId").getAsString()));
        return user;
    }

    private Object authCode(AppServer.Call call) throws AppServer.Failure {
        String phone = call.string("customerPhone");
        if (!phone.matches("1\\d{10}")) {
            throw new AppServer.Failure("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        server.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        JsonObject result = new JsonObject();
        result.addProperty("phone", phone);
        result.addProperty("expiretime", "300");
        return result;
    }

    private Object resetPassword(AppServer.Call call) throws AppServer.Failure {
        String phone = call.string("customerPhone");
        JsonObject customer = server.find("customers", "customerPhone", phone);
        if (customer == null) {
            throw new AppServer.Failure("该手机号未注册");
        }
        if (!call.string("authCode").equals(server.smsCodes.get(phone))) {
            throw new AppServer.Failure("验证码错误");
        }
        server.smsCodes.remove(phone);
        customer.addProperty("customerPassword", call.string("customerPassword"));
        return "修改成功";
    }

    private Object checkAuthCode(AppServer.Call call) throws AppServer.Failure {
        if (!call.string("authCode").equals(server.smsCodes.get(call.string("customerPhone")))) {
            throw new AppServer.Failure("验证码错误");
        }
        return new JsonObject();
    }

    private Object registerCustomer(AppServer.Call call) throws AppServer.Failure {
        String phone = call.string("customerPhone");
        if (server.find("customers", "customerPhone", phone) != null) {
            throw new AppServer.Failure("该手机号已注册");
        }
        if (!call.string("authCode").equals(server.smsCodes.get(phone))) {
            throw new AppServer.Failure("验证码错误");
        }
        server.smsCodes.remove(phone);
        int userId = 1001;
        for (JsonElement row : server.table("customers")) {
            userId = Math.max(userId, Integer.parseInt(AppServer.text(row.getAsJsonObject(), "userId")) + 1);
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("userId", String.valueOf(userId));
        customer.addProperty("customerPhone", phone);
        customer.addProperty("customerPassword", call.string("customerPassword"));
        server.table("customers").add(customer);
        JsonObject result = new JsonObject();
        result.addProperty("name", phone);
        result.addProperty("token", server.newToken(String.valueOf(userId)));
        result.addProperty("accid", String.valueOf(userId));
        return result;
    }
}
