package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's image engine: the system picker that the replacement opens draws its own
 * thumbnails, so nothing is asked of the engine.
 */
public interface ImageEngine {
}
