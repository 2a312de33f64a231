/*
 * Response holding a list of path strings.
 */
package com.weltedex.dyap.data.result;

import java.util.List;

public class UploadFileResult {

    public List<String> path;
}
