/*
 * Single-method hook that turns a Request into the Response it returns.
 */
package unnamed;

public interface Interceptor {
    Response intercept(Request request);
}
