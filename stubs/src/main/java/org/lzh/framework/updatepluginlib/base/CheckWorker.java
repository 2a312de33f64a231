package org.lzh.framework.updatepluginlib.base;

/**
 * Stand-in for updatepluginlib: asks the server for the newest version. Made from its class (it
 * needs a no-argument constructor) and run off the main thread.
 */
public abstract class CheckWorker {
    /** Returns the server's answer as text, which the update parser reads. */
    public abstract String check(String url) throws Exception;
}
