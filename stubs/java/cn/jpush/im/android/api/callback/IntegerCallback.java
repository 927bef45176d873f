// Stand-in for the JMessage SDK: the callback of calls that answer a number.
package cn.jpush.im.android.api.callback;

/** Answered on the main thread; value is null unless responseCode is 0. */
public abstract class IntegerCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Integer value);
}
