/*
 * Stands in for Branch's REST API (https://api.branch.io) as the app reaches it: the promo code
 * call of data.webservice.BranchWebService, POST /v1/applycode/{code} with {branch_key, identity,
 * branch_secret}, answered with {"metadata": {"amount"}}; and the calls the Branch SDK makes for
 * the app's referral jobs (session open/install/close, identity, logout, credits, redeem, short
 * links). Codes and credits are held in memory: each code below adds its amount to the identity's
 * "default" credits once. Point the app's BranchWebService at it with -Dtalrador.branch.url=<baseUrl>
 * (the SDK itself keeps its own host).
 */
package com.talrador.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.talrador.stubs.server.StubHttp.Call;
import static com.talrador.stubs.server.StubHttp.Failure;
import static com.talrador.stubs.server.StubHttp.Reply;
import static com.talrador.stubs.server.StubHttp.isBlank;
import static com.talrador.stubs.server.StubHttp.num;
import static com.talrador.stubs.server.StubHttp.obj;
import static com.talrador.stubs.server.StubHttp.str;

public final class BranchServer {

    /** Promo codes the stand-in honours, with the credits each gives. */
    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        CODES.put("WELCOME10", 10);
        CODES.put("FRIEND5", 5);
        CODES.put("SPRING20", 20);
    }

    private final Map<String, Integer> mCredits = new HashMap<>();
    private final Set<String> mApplied = new HashSet<>();
    private final Map<String, String> mIdentityById = new HashMap<>();
    private HttpServer mServer;

    public BranchServer start() throws IOException {
        mServer = StubHttp.start(new StubHttp.Router(this)
                .on("POST", "/v1/applycode/{promo_code}", 0, this::applyCode)
                .on("POST", "/v1/install", 0, this::openSession)
                .on("POST", "/v1/open", 0, this::openSession)
                .on("POST", "/v1/close", 0, c -> Reply.ok(new JsonObject()))
                .on("POST", "/v1/profile", 0, this::identify)
                .on("POST", "/v1/logout", 0, this::logout)
                .on("GET", "/v1/credits/{identity_id}", 0, this::credits)
                .on("POST", "/v1/redeem", 0, this::redeem)
                .on("POST", "/v1/url", 0, this::createLink));
        return this;
    }

    public String baseUrl() {
        return StubHttp.baseUrl(mServer);
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The "default" credits of an identity (the app uses the profile's guid). */
    public synchronized int creditsOf(String identity) {
        return mCredits.getOrDefault(identity, 0);
    }

    /** ApplyPromoCodeBody: 400 for an unknown code, 409 when the identity already used it. */
    private Reply applyCode(Call c) {
        JsonObject b = c.jsonObject();
        String identity = str(b, "identity");
        if (isBlank(str(b, "branch_key")) || isBlank(identity)) {
            throw error(400, "branch_key and identity are required");
        }
        String code = c.path("promo_code").toUpperCase(Locale.US);
        Integer amount = CODES.get(code);
        if (amount == null) {
            throw error(400, "Invalid or expired promo code");
        }
        if (!mApplied.add(identity + "/" + code)) {
            throw error(409, "This promo code was already applied");
        }
        mCredits.merge(identity, amount, Integer::sum);
        return Reply.ok(obj("code", code, "type", "credit", "metadata", obj("amount", String.valueOf(amount))));
    }

    /** A new SDK session: ids, and referring data without a clicked link. */
    private Reply openSession(Call c) {
        String identityId = str(c.jsonObject(), "identity_id");
        if (isBlank(identityId)) {
            identityId = newId();
        }
        return Reply.ok(obj("session_id", newId(), "identity_id", identityId, "device_fingerprint_id", newId(),
                "link", baseUrl() + "/l/" + identityId, "data", "{\"+clicked_branch_link\":false,\"+is_first_session\":false}"));
    }

    /** setIdentity: ties the SDK's identity_id to the developer identity. */
    private Reply identify(Call c) {
        JsonObject b = c.jsonObject();
        String identityId = isBlank(str(b, "identity_id")) ? newId() : str(b, "identity_id");
        mIdentityById.put(identityId, str(b, "identity"));
        return Reply.ok(obj("identity_id", identityId, "identity", str(b, "identity"),
                "link", baseUrl() + "/l/" + identityId, "referring_data", "{}"));
    }

    private Reply logout(Call c) {
        mIdentityById.remove(str(c.jsonObject(), "identity_id"));
        String identityId = newId();
        return Reply.ok(obj("session_id", newId(), "identity_id", identityId, "link", baseUrl() + "/l/" + identityId));
    }

    /** {"default": n} for the identity behind this identity_id (or the identity itself). */
    private Reply credits(Call c) {
        String id = c.path("identity_id");
        return Reply.ok(obj("default", mCredits.getOrDefault(mIdentityById.getOrDefault(id, id), 0)));
    }

    /** {identity_id, amount, bucket}: 400 when the identity has fewer credits. */
    private Reply redeem(Call c) {
        JsonObject b = c.jsonObject();
        String id = str(b, "identity_id");
        String identity = mIdentityById.getOrDefault(id, id);
        int amount = num(b, "amount") == null ? 0 : num(b, "amount").intValue();
        if (amount <= 0 || mCredits.getOrDefault(identity, 0) < amount) {
            throw error(400, "Not enough credits");
        }
        mCredits.merge(identity, -amount, Integer::sum);
        return Reply.ok(new JsonObject());
    }

    /** A short link for the link data sent. */
    private Reply createLink(Call c) {
        return Reply.ok(obj("url", baseUrl() + "/l/" + newId().substring(0, 11)));
    }

    private static Failure error(int status, String message) {
        return new Failure(status, obj("error", obj("code", status, "message", message)));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
