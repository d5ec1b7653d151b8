// Backend stand-in (test scope): getStsToken, the upload ticket of me.UploadFileUtil.UploadParam.
// The OSS endpoint it hands out is this stand-in (PUT stores, GET serves: see Backend); the keys
// are random per ticket, as temporary credentials are, and the stand-in does not check them.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class OssEndpoints {
    static final String BUCKET = "hyb-oss";

    private OssEndpoints() {
    }

    static void register(Backend b) {
        b.endpoint("getStsToken", (p, files, session) -> {
            String endPoint = "http://127.0.0.1:" + b.port();
            Map<String, String> ticket = new LinkedHashMap<>();
            ticket.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            ticket.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            ticket.put("SecurityToken", UUID.randomUUID().toString());
            ticket.put("host", endPoint);
            ticket.put("bucket", BUCKET);
            ticket.put("region", "local");
            ticket.put("EndPoint", endPoint);
            // An IP endpoint is addressed path-style: objects land at /bucket/key.
            ticket.put("bucketUrl", endPoint + "/" + BUCKET);
            ticket.put("directory", "app/" + session.id + "/");
            return ticket;
        });
    }
}
