// Stand-in for the JMessage SDK: the callback of calls that answer only a code and a message.
package cn.jpush.im.api;

/** Answered on the main thread; responseCode 0 means success. */
public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
