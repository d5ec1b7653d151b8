// Backend stand-in (test scope): a handler's result when it sets the message shown beside code 200,
// or another code whose data the app reads (701: a wrong or locked pay password, PwdAesCallBack).
package backend;

public class Reply {
    public final int code;
    public final String msg;
    public final Object data;

    public Reply(String msg, Object data) {
        this(200, msg, data);
    }

    public Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
