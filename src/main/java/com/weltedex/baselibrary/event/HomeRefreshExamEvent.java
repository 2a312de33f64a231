package com.weltedex.baselibrary.event;

/**
 * 用途描述：首页刷新考试统计
 */
public class HomeRefreshExamEvent {

}
