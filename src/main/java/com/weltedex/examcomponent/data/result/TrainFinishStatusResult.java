package com.weltedex.examcomponent.data.result;

/**
 * 查询是否完成培训数据
 */
public class TrainFinishStatusResult {

    /**
     * isValid only matters when isFinish is 1.
     */
    public String isFinish; //是否完成培训：0.未完成 1.完成
    public String isValid;  //是否有效，全都是完成的话，看当前时间范围是否在有效期内 ：0.无效 1.有效

}
