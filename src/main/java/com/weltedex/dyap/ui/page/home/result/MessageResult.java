/*
 * Wraps the message-list response; each MessageDetail in dataList holds a type, a time and the
 * message text.
 */
package com.weltedex.dyap.ui.page.home.result;

import java.util.List;

/**
 * queryMsgList 的返回：消息列表
 */
public class MessageResult {
    public List<MessageDetail> dataList;

    public List<MessageDetail> getDataList() {
        return dataList;
    }

    public void setDataList(List<MessageDetail> dataList) {
        this.dataList = dataList;
    }

    /**
     * Only msgType has accessors; time and msg are reachable only through their public fields.
     */
    public static class MessageDetail {
        public String msgType;//	消息类型
        public String time;//	时间
        public String msg;//	内容

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }
    }
}
