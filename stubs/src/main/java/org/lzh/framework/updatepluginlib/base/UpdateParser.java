package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Stand-in for updatepluginlib: reads the check worker's answer into an {@link Update}.
 */
public abstract class UpdateParser {
    public abstract Update parse(String content) throws Exception;
}
