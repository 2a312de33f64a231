package com.weltedex.studycomponent.data.result;

import java.util.List;

/**
 * Paths of the uploaded files, in the order the server returns them.
 */
public class UploadFileResult {

    public List<String> path;

}
