// Backend stand-in (test scope): a handler's result when it sets the message shown beside code 200.
package backend;

public class Reply {
    public final String msg;
    public final Object data;

    public Reply(String msg, Object data) {
        this.msg = msg;
        this.data = data;
    }
}
