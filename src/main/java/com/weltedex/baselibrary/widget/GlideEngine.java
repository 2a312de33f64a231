package com.weltedex.baselibrary.widget;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 图片选择器的图片加载引擎（系统选择器自己加载缩略图）
 */
public class GlideEngine implements ImageEngine {
}
