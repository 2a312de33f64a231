package com.weltedex.studycomponent.data.result;

/**
 * Validity is returned as a string flag.
 */
public class TrainIsValidResult {

    public String isValid;

}
