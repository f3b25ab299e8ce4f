/* Stand-in for the platform's SQL parameter. */
package kd.bos.db;

public class SqlParameter {

    final int type;
    final Object value;

    public SqlParameter(String name, int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
