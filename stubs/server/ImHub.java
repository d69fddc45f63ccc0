// Replacement for the app's backend server, IM part: stands in for Tencent IM's service. Logins checked
// against the user_sig that Im/getSign hands out, one group per live room, group and one-to-one text
// messages queued per session and fetched by long poll (POST /im/login|logout|join|quit|send, GET /im/poll).
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps IM sessions, group memberships and per-session message queues under one lock. Login issues
 * a random session id once Rules.checkSig accepts the identifier, and every later op looks that
 * session up and refreshes its lastSeen. Groups exist only through Backend's createGroup, and join
 * adds a uid only after Rules.canJoin returns 0 and the group is present. A message goes into the
 * queue of every session whose uid matches a recipient, and each delivery or logout calls
 * notifyAll, so a poll blocked in lock.wait (capped at two seconds) wakes and drains its queue.
 * Sessions idle for over two minutes are dropped only when someone logs in.
 */
class ImHub {

    // Tencent IM error codes the app and the stand-in use
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_BAD_SIG = 70003;
    static final int ERR_NO_GROUP = 10010;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_MUTED = 10016;
    static final int ERR_PARAM = 6017;

    /** Decides who may log in, join and speak; answered by Backend. */
    interface Rules {
        boolean checkSig(String identifier, String userSig);

        /** 0 when uid may join the group, else an IM error code. */
        int canJoin(String uid, String group);

        /** 0 when uid may send text to the group, else an IM error code. */
        int canSend(String uid, String group);
    }

    static class Message {
        final String group; // null for one-to-one
        final String sender;
        final String text;
        final long time;

        Message(String group, String sender, String text) {
            this.group = group;
            this.sender = sender;
            this.text = text;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    private static class Session {
        final String id;
        final String uid;
        final List<Message> queue = new ArrayList<>();
        long lastSeen = System.currentTimeMillis();

        Session(String id, String uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    private static final long SESSION_IDLE_MS = 120_000;
    private static final long POLL_MAX_MS = 2_000;

    private final Object lock = new Object();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Set<String>> groups = new LinkedHashMap<>();
    private final String adminId;
    private Rules rules;

    ImHub(String adminId) {
        this.adminId = adminId;
    }

    void setRules(Rules rules) {
        this.rules = rules;
    }

    String adminId() {
        return adminId;
    }

    // ---- server side (called by Backend) ----

    void createGroup(String group) {
        synchronized (lock) {
            if (!groups.containsKey(group)) {
                groups.put(group, new LinkedHashSet<String>());
            }
        }
    }

    void deleteGroup(String group) {
        synchronized (lock) {
            groups.remove(group);
        }
    }

    boolean hasGroup(String group) {
        synchronized (lock) {
            return groups.containsKey(group);
        }
    }

    void removeMember(String group, String uid) {
        synchronized (lock) {
            Set<String> members = groups.get(group);
            if (members != null) {
                members.remove(uid);
            }
        }
    }

    /** A message from the IM admin account to every member of the group. */
    void sendAsAdmin(String group, String text) {
        deliverToGroup(new Message(group, adminId, text), null);
    }

    /** A one-to-one message from the IM admin account. */
    void sendAsAdminTo(String uid, String text) {
        synchronized (lock) {
            Message m = new Message(null, adminId, text);
            for (Session s : sessions.values()) {
                if (s.uid.equals(uid)) {
                    s.queue.add(m);
                }
            }
            lock.notifyAll();
        }
    }

    private void deliverToGroup(Message m, String except) {
        synchronized (lock) {
            Set<String> members = groups.get(m.group);
            if (members == null) {
                return;
            }
            for (Session s : sessions.values()) {
                if (members.contains(s.uid) && !s.uid.equals(except)) {
                    s.queue.add(m);
                }
            }
            lock.notifyAll();
        }
    }

    // ---- client side (HTTP) ----

    /** Answers {code, msg, ...} for /im/<op>; params come from the JSON body or the query. */
    Map<String, Object> handle(String op, Map<String, String> p) throws InterruptedException {
        Map<String, Object> r = new LinkedHashMap<>();
        if ("login".equals(op)) {
            String identifier = p.get("identifier");
            if (identifier == null || identifier.isEmpty() || !rules.checkSig(identifier, p.get("userSig"))) {
                return error(r, ERR_BAD_SIG, "userSig 校验失败");
            }
            String id = Backend.randomHex(16);
            synchronized (lock) {
                expireIdle();
                sessions.put(id, new Session(id, identifier));
            }
            r.put("code", 0);
            r.put("msg", "");
            r.put("session", id);
            return r;
        }
        Session s;
        synchronized (lock) {
            s = sessions.get(p.get("session"));
            if (s != null) {
                s.lastSeen = System.currentTimeMillis();
            }
        }
        if (s == null) {
            return error(r, ERR_NOT_LOGGED_IN, "未登录");
        }
        String group = p.get("group");
        switch (op) {
            case "logout":
                synchronized (lock) {
                    sessions.remove(s.id);
                    lock.notifyAll();
                }
                break;
            case "join": {
                if (group == null || group.isEmpty()) {
                    return error(r, ERR_PARAM, "参数错误");
                }
                int code = rules.canJoin(s.uid, group);
                if (code != 0) {
                    return error(r, code, code == ERR_NO_GROUP ? "群组不存在" : "无权加入该群组");
                }
                synchronized (lock) {
                    Set<String> members = groups.get(group);
                    if (members == null) {
                        return error(r, ERR_NO_GROUP, "群组不存在");
                    }
                    members.add(s.uid);
                }
                break;
            }
            case "quit":
                if (group == null || group.isEmpty()) {
                    return error(r, ERR_PARAM, "参数错误");
                }
                synchronized (lock) {
                    Set<String> members = groups.get(group);
                    if (members == null || !members.contains(s.uid)) {
                        return error(r, ERR_NOT_MEMBER, "不在该群组中");
                    }
                    members.remove(s.uid);
                }
                break;
            case "send": {
                String text = p.get("text");
                String to = p.get("to");
                if (text == null || text.isEmpty()) {
                    return error(r, ERR_PARAM, "消息内容为空");
                }
                if (group != null && !group.isEmpty()) {
                    synchronized (lock) {
                        Set<String> members = groups.get(group);
                        if (members == null) {
                            return error(r, ERR_NO_GROUP, "群组不存在");
                        }
                        if (!members.contains(s.uid)) {
                            return error(r, ERR_NOT_MEMBER, "不在该群组中");
                        }
                    }
                    int code = rules.canSend(s.uid, group);
                    if (code != 0) {
                        return error(r, code, code == ERR_MUTED ? "您已被禁言" : "发送失败");
                    }
                    deliverToGroup(new Message(group, s.uid, text), s.uid);
                } else if (to != null && !to.isEmpty()) {
                    synchronized (lock) {
                        Message m = new Message(null, s.uid, text);
                        // Only sessions logged in at this moment receive the message, so a
                        // one-to-one text sent to a user with no open session is dropped. Tencent
                        // IM instead keeps such messages and delivers them when that user next
                        // logs in.
                        for (Session other : sessions.values()) {
                            if (other.uid.equals(to)) {
                                other.queue.add(m);
                            }
                        }
                        lock.notifyAll();
                    }
                } else {
                    return error(r, ERR_PARAM, "参数错误");
                }
                r.put("time", System.currentTimeMillis() / 1000);
                break;
            }
            case "poll": {
                long timeout = POLL_MAX_MS;
                try {
                    timeout = Math.max(0, Math.min(POLL_MAX_MS, Long.parseLong(p.get("timeout"))));
                } catch (Exception ignored) {
                    // default timeout
                }
                List<Map<String, Object>> out = new ArrayList<>();
                long end = System.currentTimeMillis() + timeout;
                synchronized (lock) {
                    while (s.queue.isEmpty() && sessions.containsKey(s.id)) {
                        long left = end - System.currentTimeMillis();
                        if (left <= 0) {
                            break;
                        }
                        lock.wait(left);
                    }
                    if (!sessions.containsKey(s.id)) {
                        return error(r, ERR_NOT_LOGGED_IN, "未登录");
                    }
                    for (Message m : s.queue) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("group", m.group);
                        o.put("sender", m.sender);
                        o.put("text", m.text);
                        o.put("time", m.time);
                        out.add(o);
                    }
                    s.queue.clear();
                    s.lastSeen = System.currentTimeMillis();
                }
                r.put("code", 0);
                r.put("msg", "");
                r.put("msgs", out);
                return r;
            }
            default:
                return error(r, ERR_PARAM, "未知操作");
        }
        r.put("code", 0);
        r.put("msg", "");
        return r;
    }

    private void expireIdle() {
        long now = System.currentTimeMillis();
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            if (now - it.next().lastSeen > SESSION_IDLE_MS) {
                it.remove();
            }
        }
    }

    private static Map<String, Object> error(Map<String, Object> r, int code, String msg) {
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }
}
