package com.weltedex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.weltedex.server.AppServer.text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The server's exam part. Seed tables: examPapers (a paper, its training, pass score, time in
 * minutes, validity and its four question lists with the answer key: isRight on the right options,
 * keywords on subjective questions) and customerExamPapers (a customer's exam task and its attempt
 * record, with status, start time, answers and score). The training records are the study part's
 * customerTrains. Statuses: 0 待考试, 1 考试中, 2 待审核, 3 合格, 4 不合格, 5 过期未完成, 6 已答未签名, 7 已过期.
 */
class ExamApi {
    static final String[] LISTS = {"singleChoiceList", "multiChoiceList", "judgeList", "subjectiveList"};
    private static final List<String> PENDING = Arrays.asList("0", "1", "6", "7");
    private static final List<String> FINISHED = Arrays.asList("2", "3", "4", "5");
    private final AppServer server;

    ExamApi(AppServer server) {
        this.server = server;
    }

    void register() {
        server.on("examination-service/queryPersonalUnfinishExamPaperList", call -> list(call, PENDING));
        server.on("examination-service/queryPersonalFinishExamPaperList", call -> list(call, FINISHED));
        server.on("train-service/queryIsTrainFinish", this::trainFinish);
        server.on("examination-service/queryIsAnotherExam", this::isAnother);
        server.on("examination-service/queryPersonalExamrecords", this::examRecord);
        server.on("examination-service/queryPersonalCustomerExamPaper", this::paper);
        server.on("examination-service/updateExamStatus", call -> setStatus(task(call.string("customerExamPaperId")), call));
        server.on("examination-service/updateExamRecordsStatus", call -> setStatus(record(call.string("examRecordsId")), call));
        server.on("examination-service/updatePersonalCustomerFinishExam", this::finish);
        server.on("examination-service/queryCustomerExamPaper", this::details);
        server.on("examination-service/queryCustomerExamRecords", this::certificate);
        server.on("examination-service/updateCustomerExamRecords", this::updateCertificate);
        server.on("aggregation-service/queryCustomerTrainStat", this::statistics);
    }

    private JsonObject task(String customerExamPaperId) throws AppServer.Failure {
        return exists(server.find("customerExamPapers", "customerExamPaperId", customerExamPaperId));
    }

    private JsonObject record(String examRecordsId) throws AppServer.Failure {
        return exists(server.find("customerExamPapers", "examRecordsId", examRecordsId));
    }

    private static JsonObject exists(JsonObject task) throws AppServer.Failure {
        if (task == null) {
            throw new AppServer.Failure("考试记录不存在");
        }
        return task;
    }

    private JsonObject paperOf(JsonObject task) {
        return server.find("examPapers", "examPaperId", text(task, "examPaperId"));
    }

    /** The questions of a paper, in the order of its four lists. */
    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> all = new ArrayList<>();
        for (String name : LISTS) {
            for (JsonElement question : paper.getAsJsonArray(name)) {
                all.add(question.getAsJsonObject());
            }
        }
        return all;
    }

    private static int allScore(JsonObject paper) {
        int sum = 0;
        for (JsonObject question : questions(paper)) {
            sum += Integer.parseInt(text(question, "examScore"));
        }
        return sum;
    }

    /** A list row: the task joined with its paper. */
    private JsonObject row(JsonObject task) {
        JsonObject paper = paperOf(task);
        JsonObject row = new JsonObject();
        row.addProperty("customerExamPaperId", text(task, "customerExamPaperId"));
        row.addProperty("examRecordsId", text(task, "examRecordsId"));
        row.addProperty("examPaperId", text(paper, "examPaperId"));
        row.addProperty("examPaperName", text(paper, "examPaperName"));
        row.addProperty("allScore", String.valueOf(allScore(paper)));
        row.addProperty("passScore", text(paper, "passScore"));
        row.addProperty("examTime", text(paper, "examTime"));
        row.addProperty("validStartTime", text(paper, "validStartTime"));
        row.addProperty("validEndTime", text(paper, "validEndTime"));
        row.addProperty("examStatus", text(task, "examStatus"));
        row.addProperty("examScore", text(task, "examScore"));
        JsonObject customer = server.find("customers", "userId", text(task, "customerId"));
        row.addProperty("postType", customer == null ? "" : text(customer, "postType"));
        return row;
    }

    private Object list(AppServer.Call call, List<String> statuses) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.table("customerExamPapers")) {
            JsonObject task = element.getAsJsonObject();
            if (text(task, "customerId").equals(call.string("customerId")) && statuses.contains(text(task, "examStatus"))) {
                rows.add(row(task));
            }
        }
        return AppServer.page(call, rows);
    }

    /** Finished when the customer finished the paper's training; valid while today is in the paper's window. */
    private Object trainFinish(AppServer.Call call) throws AppServer.Failure {
        JsonObject paper = server.find("examPapers", "examPaperId", call.string("examPaperId"));
        if (paper == null) {
            throw new AppServer.Failure("试卷不存在");
        }
        String finished = "0";
        for (JsonElement element : server.table("customerTrains")) {
            JsonObject train = element.getAsJsonObject();
            if (text(train, "customerId").equals(call.string("customerId")) && text(train, "trainId").equals(text(paper, "trainId"))) {
                finished = "1".equals(text(train, "isFinish")) ? "1" : "0";
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean valid = today.compareTo(text(paper, "validStartTime")) >= 0 && today.compareTo(text(paper, "validEndTime")) <= 0;
        JsonObject result = new JsonObject();
        result.addProperty("isFinish", finished);
        result.addProperty("isValid", valid ? "1" : "0");
        return result;
    }

    /** A task not started yet is a new attempt: any copy of the paper kept from before is stale. */
    private Object isAnother(AppServer.Call call) throws AppServer.Failure {
        JsonObject task = record(call.string("examRecordsId"));
        JsonObject result = new JsonObject();
        result.addProperty("customerExamPaperId", text(task, "customerExamPaperId"));
        result.addProperty("isAnother", "0".equals(text(task, "examStatus")) ? "1" : "0");
        return result;
    }

    /** Seconds left: the paper's time less the time since the attempt started (all of it before the start). */
    private Object examRecord(AppServer.Call call) throws AppServer.Failure {
        JsonObject task = record(call.string("examRecordsId"));
        long remaining = Long.parseLong(text(paperOf(task), "examTime")) * 60;
        if (!text(task, "startTime").isEmpty()) {
            remaining -= (System.currentTimeMillis() - Long.parseLong(text(task, "startTime"))) / 1000;
        }
        JsonObject result = new JsonObject();
        result.addProperty("customerExamPaperId", text(task, "customerExamPaperId"));
        result.addProperty("examStatus", text(task, "examStatus"));
        result.addProperty("remainingTime", String.valueOf(remaining));
        return result;
    }

    /** The paper without its key; fetching a task not started starts the attempt and its clock. */
    private Object paper(AppServer.Call call) throws AppServer.Failure {
        JsonObject task = task(call.string("customerExamPaperId"));
        if (!PENDING.contains(text(task, "examStatus"))) {
            throw new AppServer.Failure("考试已结束");
        }
        if ("0".equals(text(task, "examStatus"))) {
            task.addProperty("examStatus", "1");
            task.addProperty("startTime", String.valueOf(System.currentTimeMillis()));
        }
        JsonObject paper = paperOf(task).deepCopy();
        JsonObject result = new JsonObject();
        for (String name : LISTS) {
            for (JsonElement question : paper.getAsJsonArray(name)) {
                question.getAsJsonObject().remove("keywords");
                for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answerList")) {
                    answer.getAsJsonObject().remove("isRight");
                }
            }
            result.add(name, paper.get(name));
        }
        return result;
    }

    private Object setStatus(JsonObject task, AppServer.Call call) throws AppServer.Failure {
        if (!PENDING.contains(text(task, "examStatus"))) {
            throw new AppServer.Failure("考试已结束");
        }
        task.addProperty("examStatus", call.string("examStatus"));
        return "更新成功";
    }

    /** Scores the answers against the key and passes or fails the task against the pass score. */
    private Object finish(AppServer.Call call) throws AppServer.Failure {
        JsonObject task = task(call.string("customerExamPaperId"));
        if (!PENDING.contains(text(task, "examStatus"))) {
            throw new AppServer.Failure("试卷已提交");
        }
        if (!server.files.containsKey(call.string("signPicUrl"))) {
            throw new AppServer.Failure("请先签名");
        }
        JsonObject paper = paperOf(task);
        JsonArray answers = call.params.has("cusExamPaperAnswerList") ? call.params.getAsJsonArray("cusExamPaperAnswerList") : new JsonArray();
        int score = 0;
        for (JsonObject question : questions(paper)) {
            for (JsonElement element : answers) {
                JsonObject answer = element.getAsJsonObject();
                if (text(answer, "cusExamPaperQuestionId").equals(text(question, "cusExamPaperQuestionId")) && right(question, answer.getAsJsonArray("answerList"))) {
                    score += Integer.parseInt(text(question, "examScore"));
                }
            }
        }
        boolean passed = score >= Integer.parseInt(text(paper, "passScore"));
        task.addProperty("examScore", String.valueOf(score));
        task.addProperty("examStatus", passed ? "3" : "4");
        task.addProperty("signPicUrl", call.string("signPicUrl"));
        task.addProperty("examEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        task.add("answers", answers);
        return "提交成功";
    }

    /** Right when the chosen options are exactly the right ones, or the typed answer holds every keyword. */
    private static boolean right(JsonObject question, JsonArray given) {
        if (given == null) {
            return false;
        }
        if (question.has("keywords")) {
            String text = given.size() == 0 ? "" : text(given.get(0).getAsJsonObject(), "customerAnswer");
            for (JsonElement keyword : question.getAsJsonArray("keywords")) {
                if (!text.contains(keyword.getAsString())) {
                    return false;
                }
            }
            return !text.isEmpty();
        }
        Set<String> key = new HashSet<>();
        for (JsonElement option : question.getAsJsonArray("answerList")) {
            if ("1".equals(text(option.getAsJsonObject(), "isRight"))) {
                key.add(text(option.getAsJsonObject(), "cusExamPaperAnswerId"));
            }
        }
        Set<String> chosen = new HashSet<>();
        for (JsonElement option : given) {
            chosen.add(text(option.getAsJsonObject(), "cusExamPaperAnswerId"));
        }
        return key.equals(chosen);
    }

    private Object details(AppServer.Call call) throws AppServer.Failure {
        JsonObject task = task(call.string("customerExamPaperId"));
        if (!text(task, "customerId").equals(call.string("customerId"))) {
            throw new AppServer.Failure("考试记录不存在");
        }
        JsonObject result = row(task);
        JsonObject paper = paperOf(task);
        result.addProperty("examPaperConfig", text(paper, "examPaperConfig"));
        result.addProperty("signPicUrl", text(task, "signPicUrl"));
        result.addProperty("examStartTime", text(task, "startTime").isEmpty() ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(text(task, "startTime")))));
        result.addProperty("examEndTime", text(task, "examEndTime"));
        return result;
    }

    /** A passed task's certificate; its picture is issued on the first look. */
    private Object certificate(AppServer.Call call) throws AppServer.Failure {
        JsonObject task = record(call.string("examRecordsId"));
        if (!"3".equals(text(task, "examStatus"))) {
            throw new AppServer.Failure("考试未合格，没有证书");
        }
        if (text(task, "certificateUrl").isEmpty()) {
            String path = "certificate/" + text(task, "examRecordsId") + ".png";
            server.issueCertificate(path);
            task.addProperty("certificateUrl", path);
        }
        JsonObject paper = paperOf(task);
        JsonObject customer = server.find("customers", "userId", text(task, "customerId"));
        JsonObject result = new JsonObject();
        result.addProperty("customerRealName", text(customer, "customerRealName"));
        result.addProperty("headUrl", text(customer, "headUrl"));
        result.addProperty("corpName", text(customer, "corpName"));
        result.addProperty("bindVehicleLpno", text(customer, "bindVehicleLpno"));
        result.addProperty("examPaperName", text(paper, "examPaperName"));
        result.addProperty("cycle", text(paper, "cycle"));
        result.addProperty("examScore", text(task, "examScore"));
        result.addProperty("qualifiedTime", text(task, "examEndTime"));
        result.addProperty("certificateUrl", text(task, "certificateUrl"));
        result.addProperty("shareUrl", server.baseUrl + "files/" + text(task, "certificateUrl"));
        return result;
    }

    private Object updateCertificate(AppServer.Call call) throws AppServer.Failure {
        JsonObject task = record(call.string("examRecordsId"));
        if (!server.files.containsKey(call.string("certificateUrl"))) {
            throw new AppServer.Failure("证书图片不存在");
        }
        task.addProperty("certificateUrl", call.string("certificateUrl"));
        return "更新成功";
    }

    /**
     * The customer's counters: exams (all, passed, the rest), trainings (all, finished, and the
     * unfinished ones in unfinishTrainTime, as the exam part's result describes it) and the time
     * studied in minutes.
     */
    private Object statistics(AppServer.Call call) {
        String customerId = call.string("customerId");
        int exams = 0;
        int passed = 0;
        for (JsonElement element : server.table("customerExamPapers")) {
            JsonObject task = element.getAsJsonObject();
            if (text(task, "customerId").equals(customerId)) {
                exams++;
                passed += "3".equals(text(task, "examStatus")) ? 1 : 0;
            }
        }
        int trains = 0;
        int finished = 0;
        long seconds = 0;
        for (JsonElement element : server.table("customerTrains")) {
            JsonObject train = element.getAsJsonObject();
            if (text(train, "customerId").equals(customerId)) {
                trains++;
                finished += "1".equals(text(train, "isFinish")) ? 1 : 0;
                seconds += text(train, "studyTime").isEmpty() ? 0 : Long.parseLong(text(train, "studyTime"));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("examCount", String.valueOf(exams));
        result.addProperty("finishExamCount", String.valueOf(passed));
        result.addProperty("unfinishExamCount", String.valueOf(exams - passed));
        result.addProperty("trainCount", String.valueOf(trains));
        result.addProperty("finishTrainCount", String.valueOf(finished));
        result.addProperty("unfinishTrainTime", String.valueOf(trains - finished));
        result.addProperty("finishTrainTime", String.valueOf(seconds / 60));
        return result;
    }
}
