package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Stand-in for updatepluginlib: decides whether the parsed version is to be offered.
 */
public abstract class UpdateChecker {
    public abstract boolean check(Update update) throws Exception;
}
