package com.weltedex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.weltedex.server.AppServer.text;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The server's training part. A training ("trainings") has courses ("trainCourses"); a customer is
 * assigned a training by a row of "customerTrains" (customerTrainId is the app's trainRecordsId),
 * and gets one row of "customerTrainCourses" per course when the course list is first asked for.
 * A customer training is finished (isFinish "1"), with its certificate under cert/, when its last
 * course finishes; studyTime counts the seconds of the finished courses. Orders ("trainOrders") are made unpaid; no payment gateway
 * reports here, so only data set as paid (payStatus "1") counts as bought.
 */
class StudyApi {
    private static final String[] COURSE_FILES = {"course/6103.pdf", "course/6104.png", "cert/5001.png"};
    private final AppServer server;
    private int orders;

    StudyApi(AppServer server) {
        this.server = server;
    }

    void register() {
        for (String name : COURSE_FILES) {
            try {
                server.files.put(name, AppServer.resource("server/files/" + name));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.on("train-service/queryPersonalCustomerTrainList", this::trainList);
        server.on("train-service/queryPersonalCustomerTrain", call -> study(customerTrain(call.string("customerId"), call.string("trainId"))));
        server.on("train-service/queryTrainIsValid", this::isValid);
        server.on("customer-service/queryCheckCustomerPayOrder", this::paidOrder);
        server.on("customer-service/buyTrainCourse", this::buy);
        server.on("pay-service/wxpayStartPaymentForApp", this::wxPay);
        server.on("pay-service/alipayStartPaymentForApp", this::aliPay);
        server.on("train-service/queryPersonalTrainCourseList", this::courseList);
        server.on("train-service/updatePersonalStudyTrainCourse", this::startCourse);
        server.on("train-service/updatePersonalFinishStudyTrainCourse", this::finishCourse);
        server.on("common-service/querySnapPhotoList", this::snapPhotos);
    }

    private JsonObject customerTrain(String customerId, String trainId) throws AppServer.Failure {
        for (JsonElement row : server.table("customerTrains")) {
            JsonObject train = row.getAsJsonObject();
            if (text(train, "customerId").equals(customerId) && text(train, "trainId").equals(trainId)) {
                return train;
            }
        }
        throw new AppServer.Failure("培训不存在");
    }

    private JsonObject training(JsonObject customerTrain) {
        return server.find("trainings", "trainId", text(customerTrain, "trainId"));
    }

    private boolean isPaid(String customerId, String trainId) {
        for (JsonElement row : server.table("trainOrders")) {
            JsonObject order = row.getAsJsonObject();
            if (text(order, "customerId").equals(customerId) && text(order, "trainId").equals(trainId)
                    && text(order, "payStatus").equals("1")) {
                return true;
            }
        }
        return false;
    }

    /** The app's Study: the training and the customer's progress in it. */
    private JsonObject study(JsonObject customerTrain) {
        JsonObject training = training(customerTrain);
        String customerId = text(customerTrain, "customerId");
        String trainId = text(customerTrain, "trainId");
        double minutes = 0;
        boolean started = Integer.parseInt(text(customerTrain, "studyTime")) > 0 || isPaid(customerId, trainId);
        for (JsonElement row : server.table("trainCourses")) {
            if (text(row.getAsJsonObject(), "trainId").equals(trainId)) {
                minutes += Double.parseDouble(text(row.getAsJsonObject(), "courseTime"));
            }
        }
        for (JsonElement row : server.table("customerTrainCourses")) {
            JsonObject course = row.getAsJsonObject();
            started |= text(course, "customerTrainId").equals(text(customerTrain, "customerTrainId"))
                    && !text(course, "trainStatus").equals("0");
        }
        String status;
        if (text(customerTrain, "isFinish").equals("1")) {
            status = "2";
        } else if (LocalDate.now().toString().compareTo(text(training, "planEndDate")) > 0) {
            status = "3";
        } else {
            status = started ? "1" : "0";
        }
        JsonObject study = new JsonObject();
        study.addProperty("trainId", trainId);
        study.addProperty("trainRecordsId", text(customerTrain, "customerTrainId"));
        study.addProperty("trainName", text(training, "trainName"));
        study.addProperty("trainType", text(training, "trainType"));
        study.addProperty("payPrice", text(training, "payPrice"));
        study.addProperty("trainTime", minutes % 1 == 0 ? String.valueOf((int) minutes) : String.valueOf(minutes));
        study.addProperty("trainedTime", String.valueOf(Integer.parseInt(text(customerTrain, "studyTime")) / 60));
        study.addProperty("trainStatus", status);
        for (String date : new String[]{"planStartDate", "planEndDate"}) {
            study.addProperty(date, text(training, date));
        }
        study.addProperty("startDate", text(training, "planStartDate"));
        study.addProperty("endDate", text(training, "planEndDate"));
        study.addProperty("studyStartDate", text(customerTrain, "studyStartDate"));
        study.addProperty("studyEndDate", text(customerTrain, "studyEndDate"));
        study.addProperty("snapCount", training.get("snapCount").getAsInt());
        study.addProperty("shareUrl", text(training, "shareUrl"));
        study.addProperty("shareContent", text(training, "shareContent"));
        study.addProperty("trainCertificateUrl", text(customerTrain, "trainCertificateUrl"));
        return study;
    }

    /** trainStatus "0": the trainings not finished (to start, studying, expired); "1": the finished ones. */
    private Object trainList(AppServer.Call call) {
        boolean finished = call.string("trainStatus").equals("1");
        List<JsonObject> trains = new ArrayList<>();
        for (JsonElement row : server.table("customerTrains")) {
            JsonObject customerTrain = row.getAsJsonObject();
            if (text(customerTrain, "customerId").equals(call.string("customerId"))
                    && text(customerTrain, "isFinish").equals("1") == finished) {
                trains.add(study(customerTrain));
            }
        }
        return AppServer.page(call, trains);
    }

    private Object isValid(AppServer.Call call) throws AppServer.Failure {
        JsonObject customerTrain = server.find("customerTrains", "customerTrainId", call.string("trainRecordsId"));
        if (customerTrain == null) {
            throw new AppServer.Failure("培训不存在");
        }
        JsonObject training = training(customerTrain);
        String today = LocalDate.now().toString();
        JsonObject result = new JsonObject();
        result.addProperty("isValid", today.compareTo(text(training, "planStartDate")) >= 0
                && today.compareTo(text(training, "planEndDate")) <= 0 ? "1" : "0");
        return result;
    }

    /** The customer's paid order for the training; orderNo is empty when none is paid. */
    private Object paidOrder(AppServer.Call call) {
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", "");
        for (JsonElement row : server.table("trainOrders")) {
            JsonObject order = row.getAsJsonObject();
            if (text(order, "customerId").equals(call.string("customerId")) && text(order, "trainId").equals(call.string("trainId"))
                    && text(order, "payStatus").equals("1")) {
                result.addProperty("orderNo", text(order, "orderNo"));
            }
        }
        return result;
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Object buy(AppServer.Call call) throws AppServer.Failure {
        JsonObject training = server.find("trainings", "trainId", call.string("productId"));
        customerTrain(call.string("customerId"), call.string("productId"));
        if (!sameAmount(call.string("payPrice"), text(training, "payPrice"))) {
            throw new AppServer.Failure("订单金额有误");
        }
        if (!call.string("payMethod").matches("[12]")) {
            throw new AppServer.Failure("支付方式有误");
        }
        orders++;
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders));
        order.addProperty("payId", "P" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        order.addProperty("customerId", call.string("customerId"));
        order.addProperty("trainId", call.string("productId"));
        order.addProperty("productName", call.string("productName"));
        order.addProperty("payPrice", text(training, "payPrice"));
        order.addProperty("payMethod", call.string("payMethod"));
        order.addProperty("payStatus", "0");
        server.table("trainOrders").add(order);
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", text(order, "orderNo"));
        result.addProperty("payId", text(order, "payId"));
        return result;
    }

    /** The unpaid order that payId names, checked against the amount to pay. */
    private JsonObject order(AppServer.Call call) throws AppServer.Failure {
        JsonObject order = server.find("trainOrders", "payId", call.string("payId"));
        if (order == null || !text(order, "payStatus").equals("0")) {
            throw new AppServer.Failure("订单不存在或已支付");
        }
        if (!sameAmount(call.string("payAmount"), text(order, "payPrice"))) {
            throw new AppServer.Failure("订单金额有误");
        }
        return order;
    }

    private static String digest(String algorithm, String text) {
        try {
            return new BigInteger(1, MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat Pay's app parameters for the order, signed with the merchant key (MD5 over the sorted fields). */
    private Object wxPay(AppServer.Call call) throws AppServer.Failure {
        JsonObject order = order(call);
        JsonObject account = server.data.getAsJsonObject("payAccounts");
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", text(account, "wxAppId"));
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("packages", "Sign=WXPay");
        pay.addProperty("partnerid", text(account, "wxPartnerId"));
        // The prepay id is made here from the order number and payId; in WeChat Pay's public
        // service the prepay id is issued by WeChat's server from a unified order request, and the
        // app client pays only against such an id.
        pay.addProperty("prepayid", "wx" + text(order, "orderNo") + text(order, "payId"));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = "appid=" + text(pay, "appid") + "&noncestr=" + text(pay, "noncestr") + "&package=Sign=WXPay&partnerid="
                + text(pay, "partnerid") + "&prepayid=" + text(pay, "prepayid") + "&timestamp=" + text(pay, "timestamp")
                + "&key=" + text(account, "wxKey");
        pay.addProperty("sign", digest("MD5", signed).toUpperCase());
        return pay;
    }

    /** Alipay's order string for the app: the order's fields, url-encoded, and their signature. */
    private Object aliPay(AppServer.Call call) throws AppServer.Failure {
        JsonObject order = order(call);
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", text(order, "orderNo"));
        biz.addProperty("total_amount", text(order, "payPrice"));
        biz.addProperty("subject", call.string("title"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        try {
            String content = "app_id=" + text(server.data.getAsJsonObject("payAccounts"), "alipayAppId")
                    + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "UTF-8") + "&version=1.0";
            // The signature is the Base64 of the hex SHA-256 digest of the content, made with no
            // key; Alipay's RSA2 sign type stands for an RSA signature over SHA-256 made with the
            // merchant's private key, which Alipay checks with the merchant's public key.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", content).getBytes(StandardCharsets.UTF_8));
            JsonObject result = new JsonObject();
            result.addProperty("payInfo", content + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
            return result;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The customer's courses of a training, made (not started) the first time they are asked for. */
    private Object courseList(AppServer.Call call) throws AppServer.Failure {
        JsonObject customerTrain = customerTrain(call.string("customerId"), call.string("trainId"));
        String recordId = text(customerTrain, "customerTrainId");
        boolean finished = text(customerTrain, "isFinish").equals("1");
        JsonArray list = new JsonArray();
        for (JsonElement row : server.table("trainCourses")) {
            JsonObject course = row.getAsJsonObject();
            if (!text(course, "trainId").equals(call.string("trainId"))) {
                continue;
            }
            String id = recordId + text(course, "trainCourseId");
            JsonObject mine = server.find("customerTrainCourses", "customerTrainCourseId", id);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("customerTrainCourseId", id);
                mine.addProperty("customerTrainId", recordId);
                mine.addProperty("trainCourseId", text(course, "trainCourseId"));
                mine.addProperty("trainStatus", finished ? "2" : "0");
                mine.addProperty("trainedTime", finished ? (int) (Double.parseDouble(text(course, "courseTime")) * 60) : 0);
                mine.addProperty("startTime", "");
                server.table("customerTrainCourses").add(mine);
            }
            JsonObject train = new JsonObject();
            train.addProperty("customerTrainCourseId", id);
            for (String field : new String[]{"trainCourseId", "courseName", "courseType", "courseForm", "courseTime", "courseUrl", "courseContent"}) {
                train.addProperty(field, text(course, field));
            }
            train.addProperty("trainedTime", String.valueOf(mine.get("trainedTime").getAsInt() / 60));
            train.addProperty("trainStatus", text(mine, "trainStatus"));
            train.addProperty("startTime", text(mine, "startTime"));
            list.add(train);
        }
        return AppServer.dataList(list);
    }

    private JsonObject customerCourse(String id) throws AppServer.Failure {
        JsonObject course = server.find("customerTrainCourses", "customerTrainCourseId", id);
        if (course == null) {
            throw new AppServer.Failure("课程不存在");
        }
        return course;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Object startCourse(AppServer.Call call) throws AppServer.Failure {
        JsonObject course = customerCourse(call.string("customerTrainCourseId"));
        if (text(course, "trainStatus").equals("0")) {
            course.addProperty("trainStatus", "1");
            course.addProperty("startTime", now());
        }
        JsonObject customerTrain = server.find("customerTrains", "customerTrainId", text(course, "customerTrainId"));
        if (text(customerTrain, "studyStartDate").isEmpty()) {
            customerTrain.addProperty("studyStartDate", LocalDate.now().toString());
        }
        return "开始学习";
    }

    /** Marks the course finished; the training finishes with its last course and gets its certificate picture. */
    private Object finishCourse(AppServer.Call call) throws AppServer.Failure {
        JsonObject course = customerCourse(call.string("customerTrainCourseId"));
        JsonObject customerTrain = server.find("customerTrains", "customerTrainId", text(course, "customerTrainId"));
        if (!text(customerTrain, "customerId").equals(call.string("customerId"))) {
            throw new AppServer.Failure("课程不存在");
        }
        JsonObject trainCourse = server.find("trainCourses", "trainCourseId", text(course, "trainCourseId"));
        int seconds = (int) (Double.parseDouble(text(trainCourse, "courseTime")) * 60);
        if (!text(course, "trainStatus").equals("2")) {
            int studied = Integer.parseInt(text(customerTrain, "studyTime"));
            customerTrain.addProperty("studyTime", String.valueOf(studied + seconds - course.get("trainedTime").getAsInt()));
            course.addProperty("trainStatus", "2");
            course.addProperty("trainedTime", seconds);
        }
        String next = "";
        for (JsonElement row : server.table("customerTrainCourses")) {
            JsonObject other = row.getAsJsonObject();
            if (next.isEmpty() && text(other, "customerTrainId").equals(text(customerTrain, "customerTrainId"))
                    && !text(other, "trainStatus").equals("2")) {
                next = text(other, "customerTrainCourseId");
            }
        }
        if (next.isEmpty() && !text(customerTrain, "isFinish").equals("1")) {
            customerTrain.addProperty("isFinish", "1");
            customerTrain.addProperty("studyEndDate", LocalDate.now().toString());
            String path = "cert/" + text(customerTrain, "customerTrainId") + ".png";
            server.issueCertificate(path);
            customerTrain.addProperty("trainCertificateUrl", path);
        }
        JsonObject result = new JsonObject();
        result.addProperty("nextCustomerTrainCourseId", next);
        return result;
    }

    /** The customer's snapshots of one business (a training record or an exam), newest first, at most picCount. */
    private Object snapPhotos(AppServer.Call call) {
        int count = call.string("picCount").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(call.string("picCount"));
        JsonArray list = new JsonArray();
        JsonArray snaps = server.table("snapPhotos");
        for (int i = snaps.size() - 1; i >= 0 && list.size() < count; i--) {
            JsonObject snap = snaps.get(i).getAsJsonObject();
            if (text(snap, "customerId").equals(call.string("customerId")) && text(snap, "businessNo").equals(call.string("businessNo"))
                    && (call.string("snapSource").isEmpty() || text(snap, "snapSource").equals(call.string("snapSource")))) {
                JsonObject photo = new JsonObject();
                photo.addProperty("snapUrl", text(snap, "snapUrl"));
                String date = text(snap, "createDate");
                photo.addProperty("createDate", date.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(date))) : date);
                list.add(photo);
            }
        }
        return AppServer.dataList(list);
    }
}
