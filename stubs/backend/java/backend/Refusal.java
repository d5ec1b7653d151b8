// Backend stand-in (test scope): a handler's plain refusal, answered as code 602 with its message.
package backend;

public class Refusal extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Refusal(String msg) {
        super(msg);
    }
}
