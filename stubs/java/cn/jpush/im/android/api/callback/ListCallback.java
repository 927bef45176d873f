// Stand-in for the JMessage SDK: the callback of calls that answer a list (conversations, messages).
package cn.jpush.im.android.api.callback;

import java.util.List;

/** Answered on the main thread; list is null unless responseCode is 0 (then never null, maybe empty). */
public abstract class ListCallback<T> {

    public abstract void gotResult(int responseCode, String responseMessage, List<T> list);
}
