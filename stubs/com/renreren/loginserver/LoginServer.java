package com.renreren.loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's log-in server, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the gateway calls of the phone log-in. The latest terms; an OTP sent to a phone (made at
 * random, kept per phone and printed to the console); a log-in accepted only with that phone's
 * OTP, answered with a user id and tokens made for that phone; the guides pending for the user of the
 * latest session (none; the terms consent, until sent, for a phone listed in {@value #UNACTIVATED}); that
 * user's cookie; a token refresh (/user/v1/app/token/refresh) answers a new session of its user for a refresh
 * token one of its sessions carried, once, and 401 for any other. The auth2 pages' OTP settings, send and check (api/v4/otp/..., reached through the mall.url
 * setting) keep the same rules and answer errors in their body. A phone listed in the setting
 * {@value #SHOP_ACCOUNTS} (comma-separated) holds a shop account to link: its OTP answer asks for a
 * pre-login, which (with that OTP) answers next step 3 and an OTP token made for it; a log-in with that
 * token (once) is accepted like one with the OTP; the shop app's auth code for that account (made with
 * the OTP token and printed) logs it in once through the link screen's log-in by shop. Anything else is refused: a bad
 * phone 400, a wrong OTP 401, another path 404 (the gateway hands the status and its reason on as
 * the error). The vcode token a good OTP check gives is kept for its phone: on a plain TCP socket
 * (the next port; the app's "renreren.tcp" setting) the phone's log-in and sign-up packets (the
 * app's client packet: header and body, ext service 1, commands 15 and 16) are accepted only with
 * that token (a log-in spends it; the sign-up before it does not), and answered with a log-in token that the gateway's shopee-token log-in takes
 * for that phone's user, and that the token log-in (command 13, token field 4, phone field 5) takes again; any other token is refused (errcode 2 with its message). A phone that signed up or logged
 * in here holds an account: the account-exist packet (command 93) answers its user, any other phone errcode 4, and the user-info
 * packet (command 63) of that user answers its account (of another user, none). The command of each packet received is
 * kept ({@link #commands}). Needs only the
 * JDK: {@code java stubs/com/renreren/loginserver/LoginServer.java [port]}; the app reaches it
 * through {@link LocalEnvironment}'s setting.
 */
public final class LoginServer {
    private static final Pattern PHONE = Pattern.compile("\\d{6,15}");
    private static final String TERMS = "{\"term_groups\":[{\"group_id\":1,\"latest_version\":1,\"language\":\"en\","
            + "\"terms\":[],\"required\":true,\"title\":\"Terms of Service\",\"summary\":\"The terms of this stand-in server\","
            + "\"checkbox_text\":\"I agree to the Terms of Service\",\"checkbox_text_links\":[],\"show_checkbox\":false,"
            + "\"default_checked\":true}]}";

    private final HttpServer http;
    private final ServerSocket tcp;
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> otpTokens = new ConcurrentHashMap<>();
    private final Map<String, String> shopAuthCodes = new ConcurrentHashMap<>();
    public static final String SHOP_ACCOUNTS = "loginserver.shop.accounts";
    /** Phones whose wallet is not activated yet: their terms consent is a pending guide until they give it. */
    public static final String UNACTIVATED = "loginserver.unactivated";
    private final Set<String> consented = ConcurrentHashMap.newKeySet();
    /** The phone of the latest session made here (the gateway's calls carry no user: the app holds one session). */
    private volatile String current;
    /** The vcode token of each phone's good OTP check, and the phone of each log-in token the TCP log-in gave. */
    private final Map<String, String> vcodeTokens = new ConcurrentHashMap<>();
    private final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    /** Every log-in token the TCP log-in gave, with its phone: the TCP token log-in takes it again (the gateway's spends it). */
    private final Map<String, String> tcpTokens = new ConcurrentHashMap<>();
    /** The phone of each refresh token a session carried, until a refresh spends it. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The phones that signed up or logged in here: they hold an account. */
    private final Set<String> accounts = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    /** The command of each TCP packet received, in order. */
    public final List<Long> commands = new CopyOnWriteArrayList<>();

    private LoginServer(HttpServer http, ServerSocket tcp) {
        this.http = http;
        this.tcp = tcp;
    }

    public static void main(String[] args) throws IOException {
        LoginServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("log-in stand-in at " + server.url() + " (start the app with -D" + "renreren.gateway=" + server.url()
                + " -Dmall.url=" + server.url() + "/ -Drenreren.tcp=" + server.tcpAddress() + ")");
    }

    /** Serves on 127.0.0.1 at [port] and its TCP at [port] + 1 (0: any free ports) until [stop]. */
    public static LoginServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LoginServer server = new LoginServer(http, new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress()));
        http.createContext("/", server::handle);
        http.start();
        Thread accept = new Thread(() -> {
            while (!server.tcp.isClosed()) {
                try {
                    Socket socket = server.tcp.accept();
                    Thread serve = new Thread(() -> server.serveTcp(socket));
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    // closed by stop
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /** host:port of the TCP log-in (the app's renreren.tcp setting). */
    public String tcpAddress() {
        return "127.0.0.1:" + tcp.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException e) {
            // stopped either way
        }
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
                // What the shop app hands back through the app's deep link once the user authorised the link.
                String authCode = token();
                shopAuthCodes.put(phone, authCode);
                System.out.println("Shop app auth code for " + phone + ": " + authCode);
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
                answer(exchange, 200, session(phone));
                return;
            case "/user/v1/app/login-by-shopee":
                String shopCode = field(body, "shopee_auth_code");
                boolean linked = phone != null && shopCode != null && shopAuthCodes.remove(phone, shopCode);
                answer(exchange, linked ? 200 : 401, linked ? session(phone) : "{}");
                return;
            case "/user/v1/app/token/refresh":
                // A refresh token given here, once: a new session of its phone's user.
                String refreshToken = field(body, "refresh_token");
                String holder = refreshToken == null ? null : refreshTokens.remove(refreshToken);
                answer(exchange, holder == null ? 401 : 200, holder == null ? "{}" : session(holder));
                return;
            case "/user/v1/app/shopee-token/login":
                // The log-in token of a TCP log-in, once, for its phone's user.
                String loginToken = field(body, "shopee_token");
                String owner = loginToken == null ? null : loginTokens.remove(loginToken);
                answer(exchange, owner == null ? 401 : 200, owner == null ? "{}" : session(owner));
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
                String vcodeToken = token();
                vcodeTokens.put(number, vcodeToken);
                answer(exchange, 200, "{\"error\":0,\"data\":{\"vcode_token\":\"" + vcodeToken + "\"}}");
                return;
            case "/user/v1/user-pending-guide-processes/get":
                // The session's user has the terms consent (type 1) pending while its wallet is not activated.
                boolean pending = current != null && listed(UNACTIVATED, current) && !consented.contains(current);
                answer(exchange, 200, "{\"pending_guide_processes\":[" + (pending ? "{\"type\":1,\"show_once\":false,\"business_data\":\"\"}" : "") + "]}");
                return;
            case "/user/v1/terms/consent-status/update":
                if (current != null) {
                    consented.add(current);
                }
                answer(exchange, current == null ? 401 : 200, "{}");
                return;
            case "/api/v4/account/get_cookies":
                // The signed-in user's cookie, made for each fetch.
                if (current != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", "SPC_EC=" + token() + "; Path=/");
                }
                answer(exchange, current == null ? 401 : 200, "{}");
                return;
            default:
                answer(exchange, 404, "{}");
        }
    }

    private static boolean shopAccount(String phone) {
        return listed(SHOP_ACCOUNTS, phone);
    }

    private static boolean listed(String setting, String phone) {
        return java.util.Arrays.asList(System.getProperty(setting, "").split(",")).contains(phone);
    }

    /** A session of the phone's user: the user id is the phone's own number (its last 12 digits), so a phone always gets the same user. */
    private String session(String phone) {
        accounts.add(phone);
        current = phone;
        long uid = uid(phone);
        String refreshToken = token();
        refreshTokens.put(refreshToken, phone);
        return "{\"uid\":" + uid + ",\"uid_hash\":\"" + hash(String.valueOf(uid))
                + "\",\"access_token\":\"" + token() + "\",\"refresh_token\":\"" + refreshToken
                + "\",\"access_token_expire_at\":" + (System.currentTimeMillis() / 1000 + 86400)
                + ",\"language\":\"en\"}";
    }

    private static long uid(String phone) {
        return Long.parseLong(phone.substring(Math.max(0, phone.length() - 12)));
    }

    /**
     * One TCP connection: each packet (length, command 188, header length, header, body length, body; lengths
     * 4 bytes little-endian) is answered in the same form. Log-in (15) and sign-up (16) of ext service 1
     * take the phone (field 5) and its vcode token (field 7); account exist (93) answers whether the phone holds an
     * account; other packets get errcode 1.
     */
    private void serveTcp(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] packet = new byte[Integer.reverseBytes(in.readInt())];
                in.readFully(packet);
                ByteBuffer data = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
                data.get();
                byte[] header = new byte[data.getInt()];
                data.get(header);
                byte[] body = new byte[data.getInt()];
                data.get(body);
                Map<Integer, Object> head = fields(header);
                Map<Integer, Object> request = fields(body);
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                text(answer, 1, (String) request.get(1));
                Object cmd = head.get(2);
                commands.add(cmd instanceof Long ? (Long) cmd : 0L);
                boolean ext = Long.valueOf(1).equals(head.get(8)) && Long.valueOf(1).equals(head.get(9));
                String phone = request.get(5) instanceof String ? ((String) request.get(5)).replaceAll("\\D", "") : "";
                Object sent = request.get(7);
                // A sign-up keeps the token: the log-in that follows it spends it. The token log-in (13) takes a log-in token given here.
                if (ext && (sent != null && (Long.valueOf(15).equals(cmd) ? vcodeTokens.remove(phone, sent)
                        : Long.valueOf(16).equals(cmd) && sent.equals(vcodeTokens.get(phone)))
                        || Long.valueOf(13).equals(cmd) && phone.equals(tcpTokens.get(String.valueOf(request.get(4)))))) {
                    accounts.add(phone);
                    String loginToken = token();
                    loginTokens.put(loginToken, phone);
                    tcpTokens.put(loginToken, phone);
                    number(answer, 2, 0);
                    number(answer, 5, System.currentTimeMillis() / 1000);
                    text(answer, 6, loginToken);
                    account(answer, phone);
                } else if (!ext && Long.valueOf(93).equals(cmd)) {
                    // Account exist (phone: field 2): the user of a phone that holds an account, else errcode 4.
                    String asked = request.get(2) instanceof String ? ((String) request.get(2)).replaceAll("\\D", "") : "";
                    number(answer, 2, accounts.contains(asked) ? 0 : 4);
                    number(answer, 8, accounts.contains(asked) ? uid(asked) : 0);
                } else if (!ext && Long.valueOf(63).equals(cmd)) {
                    // User info (user id: field 2): the account of the phone whose user it is, if one is held here.
                    number(answer, 2, 0);
                    accounts.stream().filter(held -> request.get(2) instanceof Long && uid(held) == (Long) request.get(2))
                            .findFirst().ifPresent(held -> account(answer, held));
                } else {
                    number(answer, 2, ext ? 2 : 1);
                    text(answer, 3, ext ? "Verification expired, please try again" : "Not served");
                }
                ByteArrayOutputStream answerHeader = new ByteArrayOutputStream();
                number(answerHeader, 2, cmd == null ? 0 : (Long) cmd);
                number(answerHeader, 3, 2);
                if (ext) {
                    number(answerHeader, 8, 1);
                    number(answerHeader, 9, 1);
                }
                ByteBuffer out = ByteBuffer.allocate(13 + answerHeader.size() + answer.size()).order(ByteOrder.LITTLE_ENDIAN);
                out.putInt(9 + answerHeader.size() + answer.size()).put((byte) 188);
                out.putInt(answerHeader.size()).put(answerHeader.toByteArray());
                out.putInt(answer.size()).put(answer.toByteArray());
                socket.getOutputStream().write(out.array());
                socket.getOutputStream().flush();
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    /** The account of a phone's user (field 7: user id, country, phone). */
    private static void account(ByteArrayOutputStream answer, String phone) {
        ByteArrayOutputStream account = new ByteArrayOutputStream();
        number(account, 1, uid(phone));
        text(account, 3, "TH");
        text(account, 4, phone);
        key(answer, 7, 2);
        number(answer, account.size());
        answer.write(account.toByteArray(), 0, account.size());
    }

    /** The fields of a protobuf message: varints as Long, length-delimited ones as String; others skipped. */
    private static Map<Integer, Object> fields(byte[] message) {
        Map<Integer, Object> fields = new HashMap<>();
        ByteBuffer in = ByteBuffer.wrap(message);
        while (in.hasRemaining()) {
            long key = varint(in);
            int type = (int) (key & 7);
            if (type == 0) {
                fields.put((int) (key >>> 3), varint(in));
            } else if (type == 2) {
                byte[] bytes = new byte[(int) varint(in)];
                in.get(bytes);
                fields.put((int) (key >>> 3), new String(bytes, StandardCharsets.UTF_8));
            } else {
                in.position(in.position() + (type == 1 ? 8 : 4));
            }
        }
        return fields;
    }

    private static long varint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    private static void number(ByteArrayOutputStream out, long value) {
        for (; (value & ~0x7fL) != 0; value >>>= 7) {
            out.write((int) (value & 0x7f) | 0x80);
        }
        out.write((int) value);
    }

    private static void key(ByteArrayOutputStream out, int field, int type) {
        number(out, (long) field << 3 | type);
    }

    private static void number(ByteArrayOutputStream out, int field, long value) {
        key(out, field, 0);
        number(out, value);
    }

    private static void text(ByteArrayOutputStream out, int field, String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        key(out, field, 2);
        number(out, bytes.length);
        out.write(bytes, 0, bytes.length);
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
