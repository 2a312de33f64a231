package com.weltedex.baselibrary.data.event;

/**
 * 用途描述：刷新考试
 */
public class RefreshExamEvent {

}
