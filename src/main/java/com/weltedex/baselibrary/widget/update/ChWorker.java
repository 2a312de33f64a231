/*
 * Runs the update check for the update framework. It posts the version-check body to the given URL
 * and returns the response text unchanged, for parsing elsewhere.
 */
package com.weltedex.baselibrary.widget.update;

import com.weltedex.baselibrary.utils.BasePackagePostData;

import org.lzh.framework.updatepluginlib.base.CheckWorker;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查更新：向给定地址提交版本检查请求，返回服务器的原始报文
 */
public class ChWorker extends CheckWorker {
    @Override
    public String check(String url) throws Exception {
        Request request = new Request.Builder().url(url).post(BasePackagePostData.updateCheckAppVersion()).build();
        // execute blocks the calling thread. try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200 to 299 becomes an exception that carries the status code.
                throw new Exception("检查更新失败: " + response.code());
            }
            return response.body().string();
        }
    }
}
