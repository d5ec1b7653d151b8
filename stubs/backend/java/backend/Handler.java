// Backend stand-in (test scope): one endpoint. Gets the decrypted parameters, the file parts and
// the session's account (null on a public endpoint without a session); returns the reply's data
// object (Gson-serialised, then encrypted), or a Reply to set the message too. Throwing Refusal
// answers 602; any other exception answers 603.
package backend;

import java.util.Map;

public interface Handler {
    Object handle(Map<String, String> params, Map<String, Upload> files, Store.Account session) throws Exception;
}
