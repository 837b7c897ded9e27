package cn.talvivan.callback;

/**
 * The name the plan-generation screens give the JSON response callback: a ResponseListener (a JsonCallback), so
 * it goes to every api class.
 */
public abstract class ResponseCallback extends ResponseListener {
}
