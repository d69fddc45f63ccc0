// Replacement for the app's backend server, H5 part: the plain web pages the config points at
// (notice, rankings, video and live share pages, task pages, the music library with the AndroidJs bridge).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Builds an HTML page for a request path by switching on it, filling the body from the Backend's
 * ranking, share, watch-reward round and music data, and wrapping it in a UTF-8 page; an unmatched
 * path gets a "page not found" paragraph. Values pass through esc for HTML, and music entries are
 * also escaped by js for single-quoted AndroidJs call arguments.
 */
final class Pages {

    private Pages() {
    }

    static String render(Backend backend, String path, Map<String, String> p) {
        StringBuilder b = new StringBuilder();
        switch (path) {
            case "/h5/notice":
                b.append("<h3>公告</h3><p>欢迎来到直播。请文明发言，理性消费。</p>");
                break;
            case "/h5/rank": {
                String type = p.containsKey("type") ? p.get("type") : "user";
                boolean anchors = type.endsWith("anchor");
                String room = type.startsWith("room") ? p.get("room_id") : null;
                b.append("<h3>").append(anchors ? "主播人气榜" : "用户贡献榜").append("</h3><ol>");
                List<Map<String, Object>> list = backend.ranking(anchors, room);
                for (Map<String, Object> row : list) {
                    b.append("<li><img src=\"").append(esc(row.get("avatar"))).append("\" width=\"32\"> ")
                            .append(esc(row.get("nickname"))).append(" ").append(row.get("value")).append("</li>");
                }
                b.append("</ol>");
                if (list.isEmpty()) {
                    b.append("<p>暂无数据</p>");
                }
                break;
            }
            case "/h5/share/video": {
                Map<String, Object> v = backend.videoForShare(String.valueOf(p.get("video")));
                if (v == null) {
                    b.append("<p>视频不存在</p>");
                } else {
                    b.append("<h3>").append(esc(v.get("user_name"))).append("</h3><p>").append(esc(v.get("info"))).append("</p>")
                            .append("<video controls src=\"").append(esc(v.get("video_url"))).append("\" poster=\"")
                            .append(esc(v.get("bg_img"))).append("\" width=\"100%\"></video>");
                }
                break;
            }
            case "/h5/share/live": {
                Map<String, Object> l = backend.liveForShare(String.valueOf(p.get("live")));
                if (l == null) {
                    b.append("<p>直播已结束</p>");
                } else {
                    b.append("<h3>").append(esc(l.get("user_name"))).append("正在直播</h3><p>").append(esc(l.get("title")))
                            .append("</p><img src=\"").append(esc(l.get("img"))).append("\" width=\"100%\">");
                }
                break;
            }
            case "/h5/task":
            case "/h5/task/detail":
                b.append("<h3>观看奖励</h3><ul>");
                for (JsonElement e : backend.actionRounds()) {
                    JsonObject r = e.getAsJsonObject();
                    b.append("<li>观看").append(r.get("time").getAsLong() / 60).append("分钟，奖励")
                            .append(r.get("coin").getAsLong()).append("</li>");
                }
                b.append("</ul>");
                break;
            case "/h5/music":
                b.append("<h3>音乐库</h3><ul>");
                for (JsonElement e : backend.music()) {
                    JsonObject m = e.getAsJsonObject();
                    String call = "('" + js(m.get("file").getAsString()) + "','" + js(m.get("title").getAsString()) + "')";
                    b.append("<li>").append(esc(m.get("title").getAsString())).append(" - ").append(esc(m.get("name").getAsString()))
                            .append(" <button onclick=\"AndroidJs.play").append(esc(call)).append("\">试听</button>")
                            .append(" <button onclick=\"AndroidJs.submit").append(esc(call)).append("\">使用</button></li>");
                }
                b.append("</ul><button onclick=\"AndroidJs.stop()\">停止</button> <button onclick=\"AndroidJs.back()\">返回</button>");
                break;
            default:
                b.append("<p>页面不存在</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>直播</title></head><body>" + b + "</body></html>";
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }
}
