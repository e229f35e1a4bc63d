// Stand-in for the transport runtime's event store and its Function (not public there).
package j3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import f3.c_2;

public class y {
    // "logSource:reason" -> dropped event count
    public final Map<String, Long> dropped = new ConcurrentHashMap<>();

    public void a(long count, c_2.a_2 reason, String logSource) {
        dropped.merge(logSource + ":" + reason, count, Long::sum);
    }

    public interface a_2 {
        Object apply(Object input);
    }
}
