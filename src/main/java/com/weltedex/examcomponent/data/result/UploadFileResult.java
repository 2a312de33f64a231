/*
 * Result holding the list of path strings returned by an upload.
 */
package com.weltedex.examcomponent.data.result;

import java.util.List;

/**
 * 文件上传结果
 */
public class UploadFileResult {

    public List<String> path;

}
