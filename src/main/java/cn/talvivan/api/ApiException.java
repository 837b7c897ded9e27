package cn.talvivan.api;

/**
 * A failed api call: the server's status code (or -1 when the reply could not be read) and its
 * message.
 */
public class ApiException extends Exception {
    private final int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
