// Stand-in for a JMessage SDK internal: keeps the expected answer count of each sync session.
package cn.jpush.im.android.tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestPackager {
    private final Map<Long, Integer> totals = new ConcurrentHashMap<>();

    public void updateTotalCount(long session, int total) {
        totals.put(session, total);
    }

    public void clearCache() {
        totals.clear();
    }
}
