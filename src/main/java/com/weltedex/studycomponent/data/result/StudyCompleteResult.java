package com.weltedex.studycomponent.data.result;

/**
 * Empty body; only whether the call succeeded matters.
 */
public class StudyCompleteResult {

}
