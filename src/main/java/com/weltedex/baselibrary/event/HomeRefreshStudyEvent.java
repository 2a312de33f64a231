package com.weltedex.baselibrary.event;

/**
 * 用途描述：首页刷新学习统计
 */
public class HomeRefreshStudyEvent {

}
