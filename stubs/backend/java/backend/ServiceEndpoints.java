// Backend stand-in (test scope): customer service and feedback (plugin_certification.CertificationApi).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServiceEndpoints {
    private ServiceEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        // (type) → List<QuestionModel>: the FAQ entries of that type.
        b.endpoint("customerService/list", (p, files, session) -> {
            List<Store.Question> list = new ArrayList<>();
            for (Store.Question q : store.questions) if (q.type.equals(p.get("type"))) list.add(q);
            return list;
        });
        // (mobile, content, type) → [] ; stored unhandled for the session's account.
        b.endpoint("feedbackQuestion/submit", (p, files, session) -> {
            if (isEmpty(p.get("content"))) throw new Refusal("请填写您宝贵的意见");
            Store.Feedback f = new Store.Feedback();
            f.id = String.valueOf(store.feedback.size() + 1);
            f.account_id = session.id;
            f.type = p.get("type");
            f.mobile = p.get("mobile");
            f.content = p.get("content");
            f.created = System.currentTimeMillis() / 1000;
            f.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.created * 1000));
            f.is_handle = "0";
            f.handle_time = "";
            f.reply = "";
            store.feedback.add(f);
            Backend.log("feedback " + f.id + " from " + session.mobile + " (type " + f.type + ")");
            return new Reply("提交成功", new ArrayList<String>());
        });
        // (page, pageSize, is_handle; filter type, mobile (part of it), start_time / end_time (epoch
        // seconds of the first and the last day) on the create (date_type 1) or handle (2) time)
        // → QuestionListModel: the account's feedback, newest first.
        b.endpoint("feedbackQuestionList", (p, files, session) -> {
            List<Store.Feedback> matching = new ArrayList<>();
            for (int i = store.feedback.size() - 1; i >= 0; i--) {
                Store.Feedback f = store.feedback.get(i);
                long time = "2".equals(p.get("date_type")) ? f.handled : f.created;
                if (f.account_id.equals(session.id) && f.is_handle.equals(p.get("is_handle"))
                        && (isEmpty(p.get("type")) || f.type.equals(p.get("type")))
                        && (isEmpty(p.get("mobile")) || f.mobile.contains(p.get("mobile")))
                        && (isEmpty(p.get("start_time")) || time >= Long.parseLong(p.get("start_time")))
                        && (isEmpty(p.get("end_time")) || time < Long.parseLong(p.get("end_time")) + 86400)) {
                    matching.add(f);
                }
            }
            int size = Integer.parseInt(p.get("pageSize"));
            int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, matching.size());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", matching.subList(from, Math.min(from + size, matching.size())));
            return page;
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
