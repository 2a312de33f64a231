/*
 * Request body holding a single directory string, dir.
 */
package com.weltedex.examcomponent.data.request;

/**
 * 多文件上传
 */
public class UploadFileRequest {

    public String dir;

}
