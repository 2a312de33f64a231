package com.network;

/**
 * Stand-in for the network kit's response envelope: the server answers every call with
 * {"code": 0, "message": "...", "detail": <payload>}; a code other than 0 is an error.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T detail;

    public boolean isSuccessful() {
        return code == 0;
    }
}
