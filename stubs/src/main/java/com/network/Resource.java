package com.network;

/**
 * Stand-in for the network kit's Resource: the state of one call (loading, success, error from the
 * server, failure of the connection), with its data and message.
 */
public class Resource<T> {
    public enum Status {LOADING, SUCCESS, ERROR, FAILURE}

    public final Status status;
    public final T data;
    public final String message;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    public static <T> Resource<T> failure(String message) {
        return new Resource<>(Status.FAILURE, null, message);
    }
}
