package com.weltedex.baselibrary.event;

/**
 * 用途描述：实名认证状态已变，刷新显示
 */
public class RefreshAuthStatusEvent {

}
