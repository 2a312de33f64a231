/*
 * Result shape for the order list query: a list of purchase entries whose fields, price and time
 * included, are plain strings that PurchaseHistoryAdapter shows as given.
 */
package com.weltedex.dyap.ui.page.mine.result;

import java.io.Serializable;
import java.util.List;

public class PurchaseHistoryResult {
    public List<PurchaseDetail> dataList;

    public static class PurchaseDetail implements Serializable {
        public String customerId;
        public String productName;
        public String corpName;
        public String payPrice;
        public String tradeNo;
        public String customerRealName;
        public String payTime;
        public String payMethod;
        public String customerPhone;

    }

}
