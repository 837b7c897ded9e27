package cn.talvivan.callback;

/**
 * The name WebRequest and its api classes give to {@link JsonCallback}.
 */
public abstract class ResponseListener extends JsonCallback {
}
