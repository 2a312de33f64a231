/*
 * Result shape for both vehicle relation queries: a list of relation entries whose fields are all
 * strings. Entries are Serializable, so they can be put in an Intent or Bundle.
 */
package com.weltedex.dyap.ui.page.mine.result;

import java.io.Serializable;
import java.util.List;

public class DriverVehicleBean {

    public List<DriverVehicleDetail> dataList;

    public static class DriverVehicleDetail implements Serializable {
        public String customerId;
        public String bindTime;
        public String driverVehicleRelationId;
        public String ownerVehicleRelationId;
        public String lpno;
        public String unbindTime;
        public String vehicleId;
        public String vehicleType;
    }
}
