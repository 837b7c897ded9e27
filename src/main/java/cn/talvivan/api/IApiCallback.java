package cn.talvivan.api;

/**
 * A typed api reply: onSuccess with the parsed data when the server answers with success, onFail
 * with the failure otherwise.
 */
public interface IApiCallback<T> {
    void onSuccess(T data);

    void onFail(ApiException error);
}
