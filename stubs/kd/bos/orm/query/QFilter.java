/* Stand-in for the platform's query filter: "=" or "in" (a collection). */
package kd.bos.orm.query;

import java.util.Collection;

public class QFilter {

    public final String sql;
    public final Object value;

    public QFilter(String property, String cp, Object value) {
        boolean in = "in".equals(cp);
        this.sql = property + (in ? " = ANY(?)" : " = ?");
        this.value = in ? ((Collection<?>) value).toArray() : value;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }
}
