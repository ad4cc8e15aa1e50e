package com.renreren.loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's log-in server, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the gateway calls of the phone log-in. The latest terms; an OTP sent to a phone (made at
 * random, kept per phone and printed to the console); a log-in accepted only with that phone's
 * OTP, answered with a user id and tokens made for that phone; the guides pending after a log-in
 * (none). The auth2 pages' OTP settings, send and check (api/v4/otp/..., reached through the mall.url
 * setting) keep the same rules and answer errors in their body. A phone listed in the setting
 * {@value #SHOP_ACCOUNTS} (comma-separated) holds a shop account to link: its OTP answer asks for a
 * pre-login, which (with that OTP) answers next step 3 and an OTP token made for it; a log-in with that
 * token (once) is accepted like one with the OTP. Anything else is refused: a bad
 * phone 400, a wrong OTP 401, another path 404 (the gateway hands the status and its reason on as
 * the error). Needs only the JDK: {@code java stubs/com/renreren/loginserver/LoginServer.java [port]};
 * the app reaches it through {@link LocalEnvironment}'s setting.
 */
public final class LoginServer {
    private static final Pattern PHONE = Pattern.compile("\\d{6,15}");
    private static final String TERMS = "{\"term_groups\":[{\"group_id\":1,\"latest_version\":1,\"language\":\"en\","
            + "\"terms\":[],\"required\":true,\"title\":\"Terms of Service\",\"summary\":\"The terms of this stand-in server\","
            + "\"checkbox_text\":\"I agree to the Terms of Service\",\"checkbox_text_links\":[],\"show_checkbox\":false,"
            + "\"default_checked\":true}]}";

    private final HttpServer http;
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> otpTokens = new ConcurrentHashMap<>();
    public static final String SHOP_ACCOUNTS = "loginserver.shop.accounts";
    private final SecureRandom random = new SecureRandom();

    private LoginServer(HttpServer http) {
        this.http = http;
    }

    public static void main(String[] args) throws IOException {
        LoginServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("log-in stand-in at " + server.url() + " (start the app with -D" + "renreren.gateway=" + server.url() + ")");
    }

    /** Serves on 127.0.0.1 at [port] (0: any free port) until [stop]. */
    public static LoginServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LoginServer server = new LoginServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String phone = field(body, "phone");
        switch (exchange.getRequestURI().getPath()) {
            case "/user/v1/terms/latest/get":
                answer(exchange, 200, TERMS);
                return;
            case "/user/v1/app/login/otp/get":
                if (phone == null || !PHONE.matcher(phone).matches()) {
                    answer(exchange, 400, "{}");
                    return;
                }
                String otp = String.format("%06d", random.nextInt(1_000_000));
                otps.put(phone, otp);
                System.out.println("OTP for " + phone + ": " + otp);
                answer(exchange, 200, "{\"encrypted_data\":\"" + hash(phone) + "\",\"need_pre_login\":" + shopAccount(phone) + ","
                        + "\"display_phone\":\"" + "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4) + "\"}");
                return;
            case "/user/v1/app/pre-login":
                String given = field(body, "otp");
                if (phone == null || given == null || !given.equals(otps.get(phone))) {
                    answer(exchange, 401, "{}");
                    return;
                }
                if (!shopAccount(phone)) {
                    // No account to link: the log-in with the OTP follows (the OTP stays for it).
                    answer(exchange, 200, "{\"otp_token\":\"\",\"next_step\":1}");
                    return;
                }
                otps.remove(phone);
                String otpToken = token();
                otpTokens.put(phone, otpToken);
                answer(exchange, 200, "{\"otp_token\":\"" + otpToken + "\",\"next_step\":3,\"display_user_info\":{\"username\":\"shop"
                        + phone.substring(phone.length() - 4) + "\",\"phone\":\"" + "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4) + "\"}}");
                return;
            case "/user/v1/app/login":
                String sent = field(body, "otp");
                // A log-in after a pre-login sends the OTP token it was given in place of the OTP.
                Map<String, String> issued = sent != null ? otps : otpTokens;
                sent = sent != null ? sent : field(body, "otp_token");
                if (phone == null || sent == null || !sent.equals(issued.get(phone))) {
                    answer(exchange, 401, "{}");
                    return;
                }
                issued.remove(phone);
                // The user id is the phone's own number (its last 12 digits), so a phone always gets the same user.
                long uid = Long.parseLong(phone.substring(Math.max(0, phone.length() - 12)));
                answer(exchange, 200, "{\"uid\":" + uid + ",\"uid_hash\":\"" + hash(String.valueOf(uid))
                        + "\",\"access_token\":\"" + token() + "\",\"refresh_token\":\"" + token()
                        + "\",\"access_token_expire_at\":" + (System.currentTimeMillis() / 1000 + 86400)
                        + ",\"language\":\"en\"}");
                return;
            // The auth2 pages' OTP calls (the mall host, setting mall.url): errors come in the body ("error", "error_msg").
            case "/api/v4/otp/get_settings_v2":
            case "/api/v4/otp/send_vcode":
                String digits = phone == null ? "" : phone.replaceAll("\\D", "");
                if (!PHONE.matcher(digits).matches()) {
                    answer(exchange, 200, "{\"error\":1,\"error_msg\":\"Invalid phone number\"}");
                    return;
                }
                if (exchange.getRequestURI().getPath().endsWith("send_vcode")) {
                    String code = String.format("%06d", random.nextInt(1_000_000));
                    otps.put(digits, code);
                    System.out.println("OTP for " + digits + ": " + code);
                }
                answer(exchange, 200, "{\"error\":0,\"data\":{\"need_captcha\":false,\"delivery_channel\":1,\"preferred_channel\":1,"
                        + "\"available_channels\":[1],\"skip_channel_confirmation\":true}}");
                return;
            case "/api/v4/otp/verify_vcode":
                String number = phone == null ? "" : phone.replaceAll("\\D", "");
                String vcode = field(body, "vcode");
                if (vcode == null || !vcode.equals(otps.get(number))) {
                    answer(exchange, 200, "{\"error\":23500003,\"error_msg\":\"Incorrect verification code\"}");
                    return;
                }
                otps.remove(number);
                answer(exchange, 200, "{\"error\":0,\"data\":{\"vcode_token\":\"" + token() + "\"}}");
                return;
            case "/user/v1/user-pending-guide-processes/get":
                // A user of this server has no guide (activation step) pending after its log-in.
                answer(exchange, 200, "{\"pending_guide_processes\":[]}");
                return;
            default:
                answer(exchange, 404, "{}");
        }
    }

    private static boolean shopAccount(String phone) {
        return java.util.Arrays.asList(System.getProperty(SHOP_ACCOUNTS, "").split(",")).contains(phone);
    }

    /** The text of a string field of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hash(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
