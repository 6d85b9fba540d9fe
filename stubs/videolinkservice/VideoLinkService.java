// Replacement for the video-link service that JsoupParseVideo reads (a server that can't be had
// here). GET /?url=<page address> reads that page and answers with its videos (video and source
// src, links to .mp4/.webm/.3gp) in table.formats-table: one tbody row each, the first cell names
// the video, the last cell links to it. Start: see README.
package videolinkservice;

import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

public class VideoLinkService {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            Set<String> videos = new LinkedHashSet<>();
            try {
                String page = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst("^url=", ""), "UTF-8");
                for (Element e : Jsoup.connect(page).get().select("video[src], source[src], a[href~=(?i)\\.(mp4|webm|3gp)(\\?.*)?$]")) {
                    videos.add(e.absUrl(e.hasAttr("src") ? "src" : "href"));
                }
            } catch (Exception e) {
                status = 502;
            }
            StringBuilder html = new StringBuilder("<html><body><table class=\"formats-table\"><tbody>");
            int n = 0;
            for (String video : videos) {
                String name = Entities.escape(++n + " " + video.substring(video.lastIndexOf('/') + 1));
                html.append("<tr><td>").append(name).append("</td><td><a href=\"").append(Entities.escape(video)).append("\">").append(name).append("</a></td></tr>");
            }
            byte[] body = html.append("</tbody></table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args.length > 0 ? args[0] : "8089"));
    }
}
