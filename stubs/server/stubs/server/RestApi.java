/*
 * Part of the local stand-in for the app's back-end server: the REST API (JSON POST under
 * url()+"api/", session token in the "auth" header), the translation endpoint, and plain
 * placeholder pages and images made in code for the addresses the app loads.
 */
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the app's HTTP calls. register maps each path prefix to a handler. api parses the JSON
 * body and resolves the "auth" header to a user. It sends login through without a user, refuses
 * other endpoints when no user is found, and dispatches the rest through call. Every API reply is
 * HTTP 200 with success true or false plus a msg, and parse or runtime errors become such refusals
 * too. User fields, report times, stored reports and uploaded images live in the shared
 * LocalServer, so sendImage must store an image before upload can serve its /uploads/ name. Pages
 * and /assets/ or /img/ pictures are generated per request.
 */
final class RestApi {

    /** The chat's greeting animation (findMeet's hiAnim): one of the app's own Lottie files, as it is. */
    static final String GREETING = "anim/wave.json";

    private final LocalServer server;
    private final ObjectMapper json = new ObjectMapper();
    private int nextImage = 1;

    RestApi(LocalServer server) {
        this.server = server;
    }

    void register(HttpServer http) {
        http.createContext("/api/", this::api);
        http.createContext("/translate_a/single", this::translate);
        http.createContext("/web", exchange -> page(exchange, "Web page"));
        http.createContext("/privacy", exchange -> page(exchange, "Privacy page"));
        http.createContext("/" + GREETING, exchange -> send(exchange, 200, "application/json",
                Files.readAllBytes(Paths.get("src/main/assets", GREETING))));
        http.createContext("/assets/", this::image);
        http.createContext("/img/", this::image);
        http.createContext("/uploads/", this::upload);
        new OldApi(server).register(http);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            @SuppressWarnings("unchecked")
            Map<String, Object> body = bytes.length == 0 ? Collections.emptyMap() : json.readValue(bytes, Map.class);
            LocalServer.User user = server.userForToken(exchange.getRequestHeaders().getFirst("auth"));
            if (endpoint.equals("login")) {
                reply = login(body);
            } else if (user == null) {
                reply = refuse("not signed in");
            } else {
                reply = call(endpoint, user, body);
            }
        } catch (RuntimeException | IOException e) {
            reply = refuse("bad request: " + e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", json.writeValueAsBytes(reply));
    }

    private Map<String, Object> call(String endpoint, LocalServer.User user, Map<String, Object> body) {
        switch (endpoint) {
            case "checkApp":
                return checkApp(user, body);
            case "setGender": {
                String gender = String.valueOf(body.get("gender"));
                if (!gender.equals("m") && !gender.equals("f")) return refuse("gender must be m or f");
                user.gender = gender;
                return ok();
            }
            case "hideLocation": {
                user.hideLocation = Boolean.TRUE.equals(body.get("val"));
                Map<String, Object> reply = ok();
                reply.put("val", user.hideLocation);
                return reply;
            }
            case "updateSocialMediaAccounts":
                user.whatsapp = text(body, "whatsapp", user.whatsapp);
                user.instagram = text(body, "instagram", user.instagram);
                user.facebook = text(body, "facebook", user.facebook);
                user.tiktok = text(body, "tiktok", user.tiktok);
                return ok();
            case "report":
                return report(user, body);
            case "subsVerify": {
                if (!paid(body, LocalServer.SUBSCRIPTION_ID)) return refuse("purchase not verified");
                user.vip = true;
                user.vipDays = LocalServer.VIP_DAYS;
                Map<String, Object> reply = ok();
                reply.put("productId", LocalServer.SUBSCRIPTION_ID);
                reply.put("vipDayes", user.vipDays);
                return reply;
            }
            case "unblockVerify":
                if (!paid(body, LocalServer.UNBLOCK_SKU)) return refuse("purchase not verified");
                user.banReason = null;
                user.banUntil = 0;
                return ok();
            case "sendImage":
                return sendImage(body);
            default:
                return refuse("unknown endpoint " + endpoint);
        }
    }

    /** Sign-in stand-in tokens are "google:<email>" and "facebook:<id>"; the type must match. */
    private Map<String, Object> login(Map<String, Object> body) {
        String type = text(body, "type", "");
        String token = text(body, "token", "");
        if (!(type.equals("google") || type.equals("facebook")) || !token.startsWith(type + ":")
                || token.length() == type.length() + 1) {
            return refuse("sign-in refused");
        }
        String id = token.substring(type.length() + 1);
        String name = type.equals("google") ? id.replaceAll("@.*", "") : "Facebook " + id;
        LocalServer.User user = server.account(token, name);
        Map<String, Object> reply = ok();
        reply.put("token", server.tokenFor(user));
        return reply;
    }

    /** needUpdate when the "version" the app sends is below the lowest version accepted. */
    private Map<String, Object> checkApp(LocalServer.User user, Map<String, Object> body) {
        String base = server.url();
        Map<String, Object> reply = ok();
        reply.put("userId", user.id);
        reply.put("fullname", user.fullname);
        reply.put("isVip", user.vip);
        reply.put("vipDayes", user.vipDays);
        reply.put("country", user.country);
        reply.put("gender", user.gender);
        reply.put("profileImg", user.profileImg);
        reply.put("isHideLocation", user.hideLocation ? 1 : 0);
        reply.put("whatsappId", user.whatsapp);
        reply.put("instagramId", user.instagram);
        reply.put("facebookId", user.facebook);
        reply.put("tiktokId", user.tiktok);
        Map<String, Object> plans = new LinkedHashMap<>();
        plans.put("id", LocalServer.SUBSCRIPTION_ID);
        plans.put("plans", Arrays.asList(
                plan("monthly", 1, 4.99, "1 month", false, 0),
                plan("quarterly", 3, 11.99, "3 months", true, 20),
                plan("yearly", 12, 35.99, "12 months", false, 40)));
        reply.put("subscribePlans", plans);
        reply.put("videoChatEmoji", Arrays.asList("smile.png", "heart.png", "laugh.png", "wave.png"));
        reply.put("unblockSKU", LocalServer.UNBLOCK_SKU);
        reply.put("videoSocketURL", server.videoUrl);
        reply.put("chatSocketUrl", server.chatUrl);
        Map<String, Object> stun = new LinkedHashMap<>();
        stun.put("url", "stun:" + LocalServer.HOST + ":3478");
        stun.put("user", "");
        stun.put("pass", "");
        reply.put("iceServers", Collections.singletonList(stun));
        Object version = body.get("version");
        reply.put("needUpdate", (version instanceof Number ? ((Number) version).intValue() : 0) < LocalServer.minVersion());
        reply.put("updateURL", base + "web");
        return reply;
    }

    private static Map<String, Object> plan(String id, int months, double price, String title, boolean selected, int discount) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("id", id);
        plan.put("duration", months);
        plan.put("price", price);
        plan.put("title", title);
        plan.put("defaultSelected", selected);
        plan.put("discount", discount);
        return plan;
    }

    /** Type 1 (video) or 2 (chat); the same reporter and reported user again too soon gets code 1. */
    private Map<String, Object> report(LocalServer.User user, Map<String, Object> body) {
        Object type = body.get("type");
        Object reportId = body.get("reportId");
        if (!(type instanceof Number) || !(reportId instanceof Number)) return refuse("type and reportId are needed");
        int kind = ((Number) type).intValue();
        if (kind != 1 && kind != 2) return refuse("unknown report type");
        String key = user.id + ":" + ((Number) reportId).intValue();
        long now = System.currentTimeMillis();
        synchronized (server.lastReport) {
            Long last = server.lastReport.get(key);
            if (last != null && now - last < LocalServer.REPORT_WAIT_MS) {
                Map<String, Object> reply = refuse("wait before reporting this user again");
                reply.put("code", 1);
                return reply;
            }
            server.lastReport.put(key, now);
        }
        Map<String, Object> stored = new LinkedHashMap<>(body);
        stored.put("reporter", user.id);
        synchronized (server.reports) {
            server.reports.add(stored);
        }
        return ok();
    }

    /** The billing stand-in marks a purchase paid with purchaseState 0 and a "paid:" token. */
    static boolean paid(Map<String, Object> purchase, String productId) {
        Object state = purchase.get("purchaseState");
        String token = text(purchase, "purchaseToken", "");
        return state instanceof Number && ((Number) state).intValue() == 0 && token.startsWith("paid:")
                && productId.equals(text(purchase, "productId", ""));
    }

    private Map<String, Object> sendImage(Map<String, Object> body) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(text(body, "base64", ""));
        } catch (IllegalArgumentException e) {
            return refuse("image is not base64");
        }
        if (image.length == 0) return refuse("no image");
        String name;
        synchronized (this) {
            name = (nextImage++) + ".jpg";
        }
        server.images.put(name, image);
        Map<String, Object> reply = ok();
        reply.put("url", server.url() + "uploads/" + name);
        return reply;
    }

    /** translate_a/single?...&tl=<lang>&q=<text> → [[["[lang] text", text]], null, "auto"]. */
    private void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String text = query.getOrDefault("q", "");
        // A real translation service would return the text in the target language, but this stub
        // returns it unchanged with the tl code in brackets in front: tl=fr and q=hi give "[fr]
        // hi", next to the original "hi".
        List<Object> segment = Arrays.asList("[" + query.getOrDefault("tl", "") + "] " + text, text);
        List<Object> reply = new ArrayList<>(Arrays.asList(Collections.singletonList(segment), null, "auto"));
        send(exchange, 200, "application/json; charset=utf-8", json.writeValueAsBytes(reply));
    }

    private void page(HttpExchange exchange, String title) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>Placeholder page of the local server" + (query == null ? "" : " (" + escape(query) + ")")
                + ".</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Flags, emoji, profile and ban pictures: a solid square whose colour follows the path. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int size = path.startsWith("/assets/flags/") ? 32 : 64;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private void upload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
        byte[] image = server.images.get(name);
        if (image == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/jpeg", image);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        return reply;
    }

    private static Map<String, Object> refuse(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("msg", msg);
        return reply;
    }

    private static String text(Map<String, Object> map, String key, String fallback) {
        Object value = map.get(key);
        return value == null ? fallback : value.toString();
    }
}
