/* Stand-in for the platform's request context. */
package kd.bos.context;

public class RequestContext {

    public static RequestContext get() {
        return new RequestContext();
    }

    public String getAccountId() {
        return System.getProperty("accountId", "default");
    }
}
