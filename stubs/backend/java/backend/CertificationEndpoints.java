// Backend stand-in (test scope): driver certification. OCR can't be rebuilt here: ocrIdentify and
// ocrLicense recognise nothing and answer every field empty, so the user fills the form in.
package backend;

import com.lansabex.hyb_wangyun_android.plugin_certification.model.AuthoResponseInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

final class CertificationEndpoints {
    private CertificationEndpoints() {
    }

    static void register(Backend b) {
        // type 1/2 ID card front/back, 3/4 driving licence main/secondary page, 5-7 vehicle papers.
        b.endpoint("ocrIdentify", (p, files, session) -> {
            Backend.log("OCR type " + p.get("type") + " of " + image(p) + ": nothing recognised");
            Map<String, String> fields = new LinkedHashMap<>();
            for (Field f : AuthoResponseInfo.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) fields.put(f.getName(), "");
            }
            return fields;
        });
        // The business licence: CertificationModel's recognisable fields.
        b.endpoint("ocrLicense", (p, files, session) -> {
            Backend.log("OCR licence of " + image(p) + ": nothing recognised");
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("enterprise_name", "");
            fields.put("license_num", "");
            fields.put("corporation", "");
            return fields;
        });
    }

    private static String image(Map<String, String> p) {
        String image = p.get("image");
        if (image == null || image.isEmpty()) throw new Refusal("请上传图片");
        return image;
    }
}
