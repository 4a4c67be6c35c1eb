/*
 * Part of the backend stand-in: the in-memory state and the answers of the app's form-encoded POST
 * API (GetDataService), the ad/config document and the hosted crypto payment page. Response codes
 * and field names are those the app reads: "1" success, "2" (sign-up done / unverified login /
 * payment pending), "7" update needed, "8" forced logout, "0" refused with a message.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Api {

    static final long DAY_MS = 86_400_000L;
    private static final String[] TIERS = {"silver", "platinum", "golden"};

    /** Settings, read once; tests may change them on the running instance. */
    public int minVersion = Backend.Settings.integer("BACKEND_MIN_VERSION", 0);
    public int logoutBelowVersion = Backend.Settings.integer("BACKEND_LOGOUT_BELOW_VERSION", 0);
    public boolean allowNoThanks = !"0".equals(Backend.Settings.text("BACKEND_ALLOW_NO_THANKS", "1"));
    public long miningPeriodMs = Long.parseLong(Backend.Settings.text("BACKEND_MINING_PERIOD_MS", String.valueOf(DAY_MS)));
    public long contestPeriodMs = Long.parseLong(Backend.Settings.text("BACKEND_CONTEST_PERIOD_MS", "3600000"));
    public String adPriority = Backend.Settings.text("BACKEND_AD_PRIORITY", "G");
    public String splashAvailable = Backend.Settings.text("BACKEND_SPLASH_AVAILABLE", "1");
    public String advertiseAvailable = Backend.Settings.text("BACKEND_ADVERTISE_AVAILABLE", "1");
    public String baseUrl = "http://127.0.0.1:" + Backend.Settings.integer("BACKEND_PORT", 8765);
    /** is_normal_ad_count and is_back_press_count of the config document. */
    public String adCount = "3";
    public double minimumWithdraw = 50;
    public double treasurePrice = 25;
    public double websiteVisitPrice = 5;
    public double referralBonus = 10;
    /** How many of the three dice options getLuckyDiceOption sends, from the first. */
    public int diceOptionCount = 3;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Contest> contests = new ArrayList<>();
    private final Map<String, JsonArray> winners = new LinkedHashMap<>();
    private final Map<String, String[]> charges = new LinkedHashMap<>();
    private final List<JsonObject> recentWithdrawals = new ArrayList<>();
    private final List<String[]> contactMessages = new ArrayList<>();
    /** Devices (the app's deviceid header) whose update was skipped before any user logged in. */
    public final Set<String> skippedDevices = new HashSet<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    private final Random random = new Random();

    Api() {
        plans.add(new Plan("0", "Free Plan", "0", "", "0.5", 1, 3));
        plans.add(new Plan("1", "Silver Miner", "4.99", "silver_miner", "2", 30, 5));
        plans.add(new Plan("2", "Gold Miner", "9.99", "gold_miner", "5", 30, 8));
        plans.add(new Plan("3", "Crypto Rig", "19.99", "crypto_rig", "12", 60, 10));
        winners.put("1", new JsonArray());
        winners.put("2", new JsonArray());
    }

    /** Answers one POST of GetDataService, or null for an unknown path. */
    public synchronized JsonObject call(String path, Map<String, String> f, String versionCode, String deviceId) {
        long now = System.currentTimeMillis();
        settleContests(now);
        User user = users.get(value(f, "user_id"));
        if (user != null) {
            user.refreshDay();
        }
        boolean arrayResult = path.equals("withdrowPoint") || path.equals("withdrowHistory");
        if (!path.equals("notUpdate") && versionCode != null) {
            int version = parseInt(versionCode);
            // The logout that answers a forced logout ("8") must get through.
            if (version < logoutBelowVersion && !path.equals("logout")) {
                return versionAnswer("8", "Please log in again with the new version of the app.", arrayResult);
            }
            boolean skipped = user == null ? skippedDevices.contains(deviceId) : user.skippedUpdate;
            if (version < minVersion && !skipped) {
                return versionAnswer("7", "A new version of the app is available.", arrayResult);
            }
        }
        switch (path) {
            case "sign_up": return signUp(f);
            case "Login": return login(f);
            case "resendConfirm": return resend(f);
            case "forgotPwd": return forgotPassword(f);
            case "ContectUs":
                contactMessages.add(new String[]{value(f, "name"), value(f, "email"), value(f, "subject"), value(f, "message")});
                return answer("1", "Thank you, we will answer you soon.", new JsonObject());
            case "notUpdate":
                if (!allowNoThanks) {
                    return answer("0", "This update is required.", new JsonObject());
                }
                // Before login (no user) the skip is kept for the device that asked.
                if (user == null) {
                    skippedDevices.add(deviceId);
                } else {
                    user.skippedUpdate = true;
                }
                return answer("1", "You can update later.", new JsonObject());
            default:
                break;
        }
        if (user == null) {
            return answer("0", "Unknown user.", arrayResult ? new JsonArray() : new JsonObject());
        }
        switch (path) {
            case "fillDetail": return fillDetail(user, f);
            case "UpdateProfile":
                user.fname = value(f, "fname");
                user.lname = value(f, "lname");
                user.country = value(f, "country");
                return answer("1", "Profile updated.", user.json());
            case "ChangePassword":
                if (!user.password.equalsIgnoreCase(value(f, "old_pwd"))) {
                    return answer("0", "The old password is wrong.", new JsonObject());
                }
                user.password = value(f, "new_pwd");
                return answer("1", "Password changed.", new JsonObject());
            case "getHomeDetails": return home(user, now, true);
            case "turnOnMining": return turnOnMining(user, now);
            case "userCronForMining": return endMining(user, f, now);
            case "logout":
                user.token = UUID.randomUUID().toString();
                return answer("1", "Logged out.", new JsonObject());
            case "getHistoryList": {
                JsonObject result = new JsonObject();
                result.add("data", array(user.history));
                return answer("1", "", result);
            }
            case "getTeamMembers": return team(user, now);
            case "pingNoti": {
                User member = users.get(value(f, "user_id"));
                User sender = users.get(value(f, "main_user_id"));
                if (member == null || sender == null || !sender.referralCode.equals(member.referredBy)) {
                    return answer("0", "This user is not in your team.", new JsonObject());
                }
                member.pings++;
                return answer("1", "A reminder to start mining was sent to " + member.displayName() + ".", new JsonObject());
            }
            case "getLuckyDiceOption": return diceOptions();
            case "updateDiceRewardPoints": return bet(user, now, value(f, "game_point"), value(f, "won_point"), true);
            case "updateTigerDragonPoint": return bet(user, now, value(f, "bet_point"), value(f, "won_point"), false);
            case "updateCouponPoint": return tierGame(user, now, f, user.coupons, "getCouponData");
            case "updateSpinPoint": return tierGame(user, now, f, user.spins, "getSpinData");
            case "updateTraegerBoxPoint": return treasure(user, now);
            case "updateWebsiteVisitPoint": return websiteVisit(user, now);
            case "planList": {
                JsonObject result = new JsonObject();
                JsonArray data = new JsonArray();
                // The plans for sale: Home puts the free plan (free_plan_detail) before them itself.
                for (Plan plan : plans.subList(1, plans.size())) {
                    data.add(plan.json(user, now));
                }
                result.add("data", data);
                return answer("1", "", result);
            }
            case "checkPaymentStatus": return paymentStatus(user, value(f, "plan_id"), now);
            case "planPerches": return purchase(user, f, now);
            case "paymentWithCrypto": return cryptoCharge(user, value(f, "plan_id"), now);
            case "getWithdrowDetails": return withdrawDetails(user, now);
            case "withdrowPoint": return withdraw(user, f, now);
            case "withdrowHistory": return answer("1", "", array(user.withdrawals));
            case "contestList": return contestList(user, now);
            case "joinContest": return joinContest(user, f, now);
            case "transectionHistory": return rows(user.transactions);
            case "winContestList": return rows(user.wins);
            case "claimPrice": return claim(user, value(f, "win_id"));
            case "winnersHistory": {
                JsonArray rows = winners.get(value(f, "type"));
                return rowsOf(rows == null ? new JsonArray() : rows);
            }
            default:
                return null;
        }
    }

    // ---- account

    private JsonObject signUp(Map<String, String> f) {
        String email = value(f, "email").trim().toLowerCase(Locale.ROOT);
        if (email.isEmpty() || value(f, "password").isEmpty()) {
            return answer("0", "E-mail and password are required.", new JsonObject());
        }
        if (findByEmail(email) != null) {
            return answer("0", "This e-mail is already registered.", new JsonObject());
        }
        User user = new User(String.valueOf(ids.incrementAndGet()), email, value(f, "password"));
        String code = value(f, "referral_code");
        if (!code.isEmpty() && findByReferral(code) != null) {
            user.referredBy = findByReferral(code).referralCode;
        }
        users.put(user.id, user);
        return answer("2", "Please check your mail to verify your account: " + verifyLink(user), new JsonObject());
    }

    /** The link the verification mail carries. */
    private String verifyLink(User user) {
        return baseUrl + "/api/verify?email=" + user.email;
    }

    synchronized String verify(String email) {
        User user = findByEmail(email == null ? "" : email.trim().toLowerCase(Locale.ROOT));
        if (user == null) {
            return "<p>No account for this e-mail.</p>";
        }
        user.verified = true;
        return "<p>Your account is verified. You can log in now.</p>";
    }

    private JsonObject login(Map<String, String> f) {
        User user = findByEmail(value(f, "email").trim().toLowerCase(Locale.ROOT));
        if (user == null || !user.password.equalsIgnoreCase(value(f, "password"))) {
            return answer("0", "Invalid e-mail or password.", new JsonObject());
        }
        if (!user.verified) {
            return answer("2", "Your e-mail is not verified yet.", new JsonObject());
        }
        user.deviceToken = value(f, "device_token");
        return answer("1", "Welcome back.", user.json());
    }

    private JsonObject resend(Map<String, String> f) {
        User user = findByEmail(value(f, "email").trim().toLowerCase(Locale.ROOT));
        if (user == null) {
            return answer("0", "No account for this e-mail.", new JsonObject());
        }
        user.confirmationsSent++;
        return answer("1", "The confirmation mail was sent again: " + verifyLink(user), new JsonObject());
    }

    private JsonObject forgotPassword(Map<String, String> f) {
        User user = findByEmail(value(f, "email").trim().toLowerCase(Locale.ROOT));
        if (user == null) {
            return answer("0", "No account for this e-mail.", new JsonObject());
        }
        user.resetRequests++;
        return answer("1", "A link to reset your password was sent to " + user.email + ".", new JsonObject());
    }

    private JsonObject fillDetail(User user, Map<String, String> f) {
        String username = value(f, "username");
        for (User other : users.values()) {
            if (other != user && other.username.equalsIgnoreCase(username)) {
                return answer("0", "This username is taken.", new JsonObject());
            }
        }
        String code = value(f, "referral_code");
        if (!code.isEmpty()) {
            User referrer = findByReferral(code);
            if (referrer == null || referrer == user) {
                return answer("0", "This referral code is not valid.", new JsonObject());
            }
            if (user.referredBy.isEmpty()) {
                user.referredBy = referrer.referralCode;
                referrer.balance += referralBonus;
            }
        }
        user.fname = value(f, "fname");
        user.lname = value(f, "lname");
        user.username = username;
        user.country = value(f, "country");
        user.filled = true;
        return answer("1", "Your profile is complete.", user.json());
    }

    // ---- home and mining

    private JsonObject home(User user, long now, boolean whole) {
        settleMining(user, now);
        Plan plan = currentPlan(user, now);
        JsonObject r = new JsonObject();
        r.addProperty("total_amount", money(user.balance(now)));
        r.addProperty("minimum_withdrow", money(minimumWithdraw));
        r.addProperty("withdraw_text", withdrawText());
        r.addProperty("withdrow_button_text", "Withdraw");
        r.addProperty("is_buttonenable", "1");
        r.addProperty("telegram_group_name", baseUrl + "/pages/privacy.html");
        r.addProperty("reffral_bounce", money(referralBonus));
        r.addProperty("base_rate", plans.get(0).perHour);
        int active = 0;
        int total = 0;
        for (User member : users.values()) {
            if (!user.referralCode.isEmpty() && user.referralCode.equals(member.referredBy)) {
                total++;
                active += member.isMining(now) ? 1 : 0;
            }
        }
        r.addProperty("ref_user_count", String.valueOf(active));
        r.addProperty("ref_total_user_count", String.valueOf(total));
        r.addProperty("per_hour_mining", plan.perHour);
        r.addProperty("is_mining", String.valueOf(user.isMining(now)));
        r.addProperty("remaining_second", user.isMining(now) ? user.miningEnd - now : 0);
        if (whole) {
            r.addProperty("traegerBoxPrice", money(treasurePrice));
            r.add("getTraegerBoxData", treasureData(user, now));
            r.add("getSpinData", counts(user.spins, plan.games, "spin_count", "spin1_count", "spin2_count", "total_spin"));
            r.add("getCouponData", counts(user.coupons, plan.games, "scratch_card_count", "scratch_card1_count", "scratch_card2_count", "total_coupon"));
            r.add("getWebsiteVisitData", websiteData(user, plan));
            r.addProperty("websiteVisitPrice", money(websiteVisitPrice));
            JsonObject planDetail = new JsonObject();
            planDetail.addProperty("plan_id", plan.id);
            planDetail.addProperty("plan_name", plan.name);
            planDetail.addProperty("per_hour", plan.perHour);
            r.add("plan_detail", planDetail);
            // The free plan is the running plan while no plan is bought: PlanDetailsActivity then offers no purchase.
            JsonObject freePlan = plans.get(0).json(user, now);
            freePlan.addProperty("is_purchase", plan == plans.get(0) ? "1" : "0");
            r.add("free_plan_detail", freePlan);
            // The last plan bought on the Play Store: while it is not active, the app asks Play for a renewal.
            Plan previous = null;
            for (Plan bought : plans) {
                Purchase p = user.purchases.get(bought.id);
                if (p != null && "google".equals(p.paymentType)
                        && (previous == null || p.start > user.purchases.get(previous.id).start)) {
                    previous = bought;
                }
            }
            if (previous != null) {
                r.add("previous_plan_detail", previous.json(user, now));
            }
        }
        JsonObject envelope = answer("1", "", r);
        envelope.addProperty("is_update", "1");
        return envelope;
    }

    private JsonObject turnOnMining(User user, long now) {
        settleMining(user, now);
        if (!user.isMining(now)) {
            user.miningStart = now;
            user.miningEnd = now + miningPeriodMs;
            user.miningRate = Double.parseDouble(currentPlan(user, now).perHour);
        }
        return home(user, now, false);
    }

    /** The app reports the balance it shows at the end of a session: the session ends and it is stored. */
    private JsonObject endMining(User user, Map<String, String> f, long now) {
        if (user.miningEnd != 0) {
            double before = user.balance;
            user.balance = user.balance(Math.min(now, user.miningEnd));
            double reported = parseDouble(value(f, "total_amount").replace(',', '.'));
            if (reported > 0) {
                user.balance = reported;
            }
            addHistory(user, user.balance - before, now);
            user.miningEnd = 0;
        }
        return answer("1", "Mining session saved.", new JsonObject());
    }

    private void settleMining(User user, long now) {
        if (user.miningEnd != 0 && now >= user.miningEnd) {
            double before = user.balance;
            user.balance = user.balance(user.miningEnd);
            addHistory(user, user.balance - before, user.miningEnd);
            user.miningEnd = 0;
        }
    }

    private void addHistory(User user, double mined, long at) {
        user.completedSessions++;
        JsonObject row = new JsonObject();
        row.addProperty("title", "Mining session");
        row.addProperty("point", money(mined));
        row.addProperty("datetime", date(at));
        user.history.add(0, row);
    }

    private JsonObject team(User user, long now) {
        JsonArray members = new JsonArray();
        for (User member : users.values()) {
            if (!user.referralCode.isEmpty() && user.referralCode.equals(member.referredBy)) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", member.id);
                row.addProperty("fname", member.fname);
                row.addProperty("lname", member.lname);
                row.addProperty("username", member.username);
                row.addProperty("is_active", member.isMining(now) ? "1" : "0");
                members.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("ref_data", members);
        return answer("1", "", result);
    }

    // ---- games

    private JsonObject diceOptions() {
        JsonObject result = new JsonObject();
        result.addProperty("min_coin", "500");
        JsonArray data = new JsonArray();
        String[][] options = {{"1", "2 to 6", "2"}, {"2", "7", "5"}, {"3", "8 to 12", "2"}};
        for (String[] option : List.of(options).subList(0, diceOptionCount)) {
            JsonObject row = new JsonObject();
            row.addProperty("luckydice_id", option[0]);
            row.addProperty("min_coin", "500");
            row.addProperty("win_dice_number", option[1]);
            row.addProperty("win_ratio", option[2]);
            data.add(row);
        }
        result.add("data", data);
        return answer("1", "", result);
    }

    /** A bet: the stake is taken and the payout (stake included) is added. */
    private JsonObject bet(User user, long now, String stakeText, String wonText, boolean dice) {
        double stake = parseDouble(stakeText);
        double won = parseDouble(wonText);
        if (stake <= 0 || won < 0) {
            return answer("0", "The bet is not valid.", new JsonObject());
        }
        if (stake > user.balance(now)) {
            return answer("0", "Your balance is too low for this bet.", new JsonObject());
        }
        user.balance += won - stake;
        JsonObject result = new JsonObject();
        result.addProperty("totalAmount", money(user.balance(now)));
        return answer("1", won > 0 ? "You won " + money(won) + "." : "Better luck next time.", result);
    }

    private JsonObject tierGame(User user, long now, Map<String, String> f, int[] used, String key) {
        int tier = List.of(TIERS).indexOf(value(f, "type"));
        int total = currentPlan(user, now).games;
        if (tier < 0) {
            return answer("0", "Unknown type.", new JsonObject());
        }
        if (used[tier] >= total) {
            return answer("0", "No more left today. Come back tomorrow.", new JsonObject());
        }
        double won = parseDouble(value(f, "won_point"));
        used[tier]++;
        user.balance += Math.max(0, won);
        JsonObject result = new JsonObject();
        result.addProperty("totalAmount", money(user.balance(now)));
        result.add(key, key.equals("getSpinData")
                ? counts(used, total, "spin_count", "spin1_count", "spin2_count", "total_spin")
                : counts(used, total, "scratch_card_count", "scratch_card1_count", "scratch_card2_count", "total_coupon"));
        return answer("1", "You won " + money(won) + ".", result);
    }

    private JsonObject treasure(User user, long now) {
        if (now - user.treasureClaimedAt < DAY_MS) {
            return answer("0", "The treasure box opens again tomorrow.", new JsonObject());
        }
        user.treasureClaimedAt = now;
        user.balance += treasurePrice;
        JsonObject result = new JsonObject();
        result.addProperty("totalAmount", money(user.balance(now)));
        result.add("getTraegerBoxData", treasureData(user, now));
        return answer("1", "You got " + money(treasurePrice) + " from the treasure box.", result);
    }

    private JsonObject treasureData(User user, long now) {
        long left = Math.max(0, user.treasureClaimedAt + DAY_MS - now);
        JsonObject data = new JsonObject();
        data.addProperty("traeger_box_count", left > 0 ? "1" : "0");
        data.addProperty("reaming_traeger_box_second", left / 1000);
        return data;
    }

    private JsonObject websiteVisit(User user, long now) {
        Plan plan = currentPlan(user, now);
        if (user.websiteVisits >= plan.games) {
            return answer("0", "No more website visits today.", new JsonObject());
        }
        user.websiteVisits++;
        user.balance += websiteVisitPrice;
        JsonObject result = new JsonObject();
        result.addProperty("totalAmount", money(user.balance(now)));
        result.add("getWebsiteVisitData", websiteData(user, plan));
        return answer("1", "You got " + money(websiteVisitPrice) + " for the visit.", result);
    }

    private static JsonObject websiteData(User user, Plan plan) {
        JsonObject data = new JsonObject();
        data.addProperty("website_visit_count", String.valueOf(user.websiteVisits));
        data.addProperty("totalWebsiteVisit", String.valueOf(plan.games));
        return data;
    }

    private static JsonObject counts(int[] used, int total, String k0, String k1, String k2, String kTotal) {
        JsonObject data = new JsonObject();
        data.addProperty(k0, String.valueOf(used[0]));
        data.addProperty(k1, String.valueOf(used[1]));
        data.addProperty(k2, String.valueOf(used[2]));
        data.addProperty(kTotal, String.valueOf(total));
        return data;
    }

    // ---- plans and payments

    private Plan currentPlan(User user, long now) {
        Plan best = plans.get(0);
        for (Plan plan : plans) {
            Purchase p = user.purchases.get(plan.id);
            if (p != null && p.isActive(plan, now)) {
                best = plan;
            }
        }
        return best;
    }

    private Plan plan(String id) {
        for (Plan plan : plans) {
            if (plan.id.equals(id)) {
                return plan;
            }
        }
        return null;
    }

    private JsonObject paymentStatus(User user, String planId, long now) {
        Plan plan = plan(planId);
        if (plan == null) {
            return answer("0", "Unknown plan.", new JsonObject());
        }
        Purchase p = user.purchases.get(planId);
        JsonObject result = new JsonObject();
        result.add("plan_detail", plan.json(user, now));
        if (p != null && "2".equals(p.state)) {
            return answer("2", "Your payment is pending confirmation.", result);
        }
        return answer("1", "", result);
    }

    private JsonObject purchase(User user, Map<String, String> f, long now) {
        Plan plan = plan(value(f, "plan_id"));
        if (plan == null || plan.id.equals("0")) {
            return answer("0", "This plan can't be bought.", new JsonObject());
        }
        String blocking = blockingPurchase(user, plan, now);
        if (blocking != null) {
            return answer("0", blocking, new JsonObject());
        }
        // The contract runs from the Play purchase time that the app reports.
        long start = parseDate(value(f, "play_store_purchased_utc_date_time"), now);
        user.purchases.put(plan.id, new Purchase("1", "google", date(start), start));
        return answer("1", "1".equals(value(f, "is_restore")) ? "Your plan was restored." : "Your plan is active now.", new JsonObject());
    }

    /** Only one plan may be active or pending at a time; a restore of the same plan is allowed. */
    private String blockingPurchase(User user, Plan wanted, long now) {
        for (Plan plan : plans) {
            Purchase p = user.purchases.get(plan.id);
            if (p != null && plan != wanted && ("2".equals(p.state) || p.isActive(plan, now))) {
                return "You already have the " + plan.name + " plan.";
            }
        }
        return null;
    }

    private JsonObject cryptoCharge(User user, String planId, long now) {
        Plan plan = plan(planId);
        if (plan == null || plan.id.equals("0")) {
            return answer("0", "This plan can't be bought.", new JsonObject());
        }
        String blocking = blockingPurchase(user, plan, now);
        if (blocking != null) {
            return answer("0", blocking, new JsonObject());
        }
        String chargeId = UUID.randomUUID().toString();
        charges.put(chargeId, new String[]{user.id, plan.id});
        user.purchases.put(plan.id, new Purchase("2", "crypto", date(now), now));
        JsonObject result = new JsonObject();
        result.addProperty("hosted_url", baseUrl + "/pay/" + chargeId);
        return answer("1", "", result);
    }

    /** The hosted checkout page: it offers pay and cancel; paying ends with a call to app.jsHandler. */
    synchronized String paymentPage(String chargeId, String action) {
        String[] charge = charges.get(chargeId);
        if (charge == null) {
            return Backend.page("Payment", "<p>Unknown payment.</p>");
        }
        User user = users.get(charge[0]);
        Plan plan = plan(charge[1]);
        if (action.equals("confirm")) {
            long now = System.currentTimeMillis();
            user.purchases.put(plan.id, new Purchase("1", "crypto", date(now), now));
            charges.remove(chargeId);
            String message = "{\"ResponseCode\":1,\"ResponseMessage\":\"Payment received for " + plan.name + ".\"}";
            return Backend.page("Payment", "<p>Paid.</p><script>app.jsHandler('" + message + "');</script>");
        }
        if (action.equals("cancel")) {
            user.purchases.remove(plan.id);
            charges.remove(chargeId);
            return Backend.page("Payment", "<p>Cancelled.</p>");
        }
        return Backend.page("Pay for " + plan.name, "<p>Amount: $" + plan.price + "</p>"
                + "<p><a id=\"pay\" href=\"/pay/" + chargeId + "/confirm\">Pay</a></p>"
                + "<p><a id=\"cancel\" href=\"/pay/" + chargeId + "/cancel\">Cancel</a></p>");
    }

    // ---- withdrawals

    private JsonObject withdrawDetails(User user, long now) {
        settleMining(user, now);
        JsonObject r = new JsonObject();
        r.addProperty("current_balance", money(user.balance(now)));
        r.addProperty("minimum_withdrow", money(minimumWithdraw));
        r.addProperty("is_mining_complate", Math.min(120, user.completedSessions));
        r.addProperty("withdrow_button_text", "Withdraw");
        r.addProperty("is_withdorw", "1");
        JsonArray bonus = new JsonArray();
        bonus.add("5");
        bonus.add("10");
        bonus.add("20");
        r.add("bonus_points", bonus);
        r.addProperty("withdraw_text", withdrawText());
        r.add("recentWithdrow", array(recentWithdrawals));
        return answer("1", "", r);
    }

    /** The withdraw rule as home and the withdraw details state it: plain text, the app shows it with setText. */
    private String withdrawText() {
        return "Withdraw up to " + money(minimumWithdraw) + " at a time to your wallet.";
    }

    private JsonObject withdraw(User user, Map<String, String> f, long now) {
        String address = value(f, "wallet_address").trim();
        double point = parseDouble(value(f, "point"));
        String refusal = null;
        if (address.isEmpty()) {
            refusal = "Enter your wallet address.";
        } else if (point <= 0) {
            refusal = "Enter an amount to withdraw.";
        } else if (minimumWithdraw != 0 && point > minimumWithdraw) {
            refusal = "The withdrawal limit is " + money(minimumWithdraw) + ".";
        } else if (point > user.balance(now)) {
            refusal = "Your balance is too low.";
        }
        if (refusal != null) {
            return answer("0", refusal, new JsonArray());
        }
        user.balance -= point;
        JsonObject row = new JsonObject();
        row.addProperty("wallet_address", address);
        row.addProperty("point", money(point));
        row.addProperty("withdrow", money(point));
        row.addProperty("created_date", date(now));
        row.addProperty("is_confirm", "0");
        row.addProperty("username", user.username);
        user.withdrawals.add(0, row);
        recentWithdrawals.add(0, row);
        if (recentWithdrawals.size() > 10) {
            recentWithdrawals.remove(10);
        }
        return answer("1", "Your withdrawal of " + money(point) + " is on its way.", new JsonArray());
    }

    // ---- contests

    private void settleContests(long now) {
        for (int i = 0; i < contests.size(); i++) {
            Contest contest = contests.get(i);
            if (now < contest.end) {
                continue;
            }
            int sold = contest.totalTickets();
            if (sold > 0) {
                int ticket = random.nextInt(sold);
                for (Map.Entry<String, Integer> entry : contest.tickets.entrySet()) {
                    ticket -= entry.getValue();
                    if (ticket < 0) {
                        User winner = users.get(entry.getKey());
                        JsonObject row = new JsonObject();
                        row.addProperty("name", winner.displayName());
                        row.addProperty("created_at", isoDate(contest.end));
                        row.addProperty("win_amount", contest.winAmount);
                        winners.get(contest.type).add(row);
                        JsonObject win = new JsonObject();
                        win.addProperty("win_id", String.valueOf(ids.incrementAndGet()));
                        win.addProperty("is_claim", "0");
                        win.addProperty("win_amount", contest.winAmount);
                        win.addProperty("title", contest.title);
                        win.addProperty("name", contest.title);
                        win.addProperty("image", baseUrl + "/pages/contest.png");
                        win.addProperty("created_at", date(contest.end));
                        winner.wins.add(0, win);
                        break;
                    }
                }
            }
            contests.set(i, new Contest(contest.type, contest.title, contest.price, contest.winAmount));
        }
    }

    private JsonObject contestList(User user, long now) {
        // The first contests start with the first list asked for, so they take the contest period set by then.
        if (contests.isEmpty()) {
            contests.add(new Contest("1", "Daily Jackpot", "2", "100"));
            contests.add(new Contest("2", "Weekly Mega Draw", "5", "500"));
        }
        JsonObject result = new JsonObject();
        JsonArray tabs = new JsonArray();
        String[][] names = {{"Daily", "1"}, {"Weekly", "2"}};
        for (String[] name : names) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", name[0]);
            tab.addProperty("type", name[1]);
            tabs.add(tab);
        }
        result.add("tab", tabs);
        JsonArray data = new JsonArray();
        for (Contest contest : contests) {
            data.add(contest.json(user, now));
        }
        result.add("data", data);
        return answer("1", "", result);
    }

    private JsonObject joinContest(User user, Map<String, String> f, long now) {
        Contest contest = null;
        for (Contest c : contests) {
            if (c.id.equals(value(f, "contest_id"))) {
                contest = c;
            }
        }
        int count = parseInt(value(f, "total_ticket"));
        if (contest == null || now >= contest.end) {
            return answer("0", "This contest is closed.", new JsonObject());
        }
        if (count < 1) {
            return answer("0", "Choose at least one ticket.", new JsonObject());
        }
        double cost = count * Double.parseDouble(contest.price);
        if (cost > user.balance(now)) {
            return answer("0", "Your balance is too low for these tickets.", new JsonObject());
        }
        user.balance -= cost;
        contest.tickets.merge(user.id, count, Integer::sum);
        contest.joins++;
        JsonObject row = new JsonObject();
        row.addProperty("name", contest.title);
        row.addProperty("history_date", date(now));
        row.addProperty("total_amount", money(cost));
        row.addProperty("total_ticket", String.valueOf(count));
        user.transactions.add(0, row);
        return answer("1", "You joined " + contest.title + " with " + count + " ticket(s).", new JsonObject());
    }

    private JsonObject claim(User user, String winId) {
        for (JsonObject win : user.wins) {
            if (win.get("win_id").getAsString().equals(winId)) {
                if ("1".equals(win.get("is_claim").getAsString())) {
                    return rowsAnswer("0", "This prize was already claimed.");
                }
                win.addProperty("is_claim", "1");
                user.balance += parseDouble(win.get("win_amount").getAsString());
                return rowsAnswer("1", "The prize was added to your balance.");
            }
        }
        return rowsAnswer("0", "This prize is not yours.");
    }

    private JsonObject rows(List<JsonObject> rows) {
        return rowsOf(array(rows));
    }

    private JsonObject rowsOf(JsonArray rows) {
        JsonObject result = new JsonObject();
        result.add("data", rows);
        JsonObject envelope = answer("1", "", result);
        envelope.addProperty("is_app_update_available", "0");
        return envelope;
    }

    private JsonObject rowsAnswer(String code, String message) {
        JsonObject envelope = answer(code, message, new JsonObject());
        envelope.addProperty("is_app_update_available", "0");
        return envelope;
    }

    // ---- the ad/config document

    public JsonObject config() {
        JsonObject data = new JsonObject();
        data.addProperty("developer_name", Backend.Settings.text("BACKEND_DEVELOPER_NAME", "Sample Studio"));
        data.addProperty("is_ad_dialog", false);
        data.addProperty("ad_dialog_time", "30");
        data.addProperty("is_rate_dialog", false);
        String userDialogText = Backend.Settings.text("BACKEND_USER_DIALOG_TEXT", "");
        data.addProperty("is_user_dialog", !userDialogText.isEmpty());
        data.addProperty("user_dialog_text", userDialogText);
        data.addProperty("user_dialog_url", Backend.Settings.text("BACKEND_USER_DIALOG_URL", ""));
        data.addProperty("app_version_code", "1");
        data.addProperty("user_dialog_update_text", "");
        data.addProperty("google_id", "");
        data.addProperty("predchamp_url", baseUrl + "/pages/privacy.html?id=predchamp");
        data.addProperty("bitcoin_url", baseUrl + "/pages/privacy.html?id=bitcoin");
        data.addProperty("game_url", baseUrl + "/pages/privacy.html?id=game");
        data.addProperty("is_back_press_count", adCount);
        data.addProperty("is_normal_ad_count", adCount);
        data.addProperty("is_info_available", Backend.Settings.text("BACKEND_INFO_AVAILABLE", "0"));
        data.addProperty("is_splash_available", splashAvailable);
        data.addProperty("is_advertise_available", advertiseAvailable);
        data.addProperty("app_url", "");
        data.addProperty("app_node_url", "");
        data.addProperty("testFlag", "0");
        data.addProperty("is_play_store", "1");
        data.addProperty("usr_dialog_btn", Backend.Settings.text("BACKEND_USER_DIALOG_BUTTON", ""));
        data.addProperty("rate_text", "");
        data.addProperty("user_dialog_img", "");
        data.addProperty("is_withdrawal", Backend.Settings.text("BACKEND_WITHDRAWAL", "1"));
        JsonObject f = new JsonObject();
        for (String key : new String[]{"SNB", "I", "N", "NB", "RV", "RVI", "IG"}) {
            f.addProperty(key, "local-f-" + key);
        }
        JsonObject g = new JsonObject();
        for (String key : new String[]{"I", "N", "NB", "AO", "B", "RV", "IG"}) {
            g.addProperty(key, "local-g-" + key);
        }
        JsonObject priority = new JsonObject();
        priority.addProperty("priority", adPriority);
        priority.add("F", f);
        priority.add("G", g);
        JsonObject document = new JsonObject();
        document.addProperty("ResponseCode", 1);
        document.addProperty("ResponseMsg", "ok");
        document.addProperty("Result", "");
        document.addProperty("ServerTime", date(System.currentTimeMillis()));
        document.add("data", data);
        document.add("ad_priority", priority);
        return document;
    }

    // ---- helpers

    private JsonObject versionAnswer(String code, String message, boolean arrayResult) {
        JsonObject result = new JsonObject();
        result.addProperty("is_no_thanks", allowNoThanks && code.equals("7") ? "1" : "0");
        result.addProperty("android_version", String.valueOf(minVersion));
        JsonObject envelope;
        if (arrayResult) {
            JsonArray rows = new JsonArray();
            rows.add(result);
            envelope = answer(code, message, rows);
        } else {
            envelope = answer(code, message, result);
        }
        envelope.addProperty("is_no_thanks", result.get("is_no_thanks").getAsString());
        return envelope;
    }

    private JsonObject answer(String code, String message, JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ResponseCode", code);
        envelope.addProperty("ResponseMessage", message);
        envelope.addProperty("is_no_thanks", allowNoThanks ? "1" : "0");
        envelope.addProperty("is_app_update_available", "0");
        envelope.add("Result", result);
        return envelope;
    }

    private User findByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equals(email)) {
                return user;
            }
        }
        return null;
    }

    private User findByReferral(String code) {
        for (User user : users.values()) {
            // The app shows and shares the username as the referral code.
            if (user.referralCode.equalsIgnoreCase(code) || user.username.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static String value(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.4f", amount);
    }

    /** Server dates are UTC, as the app reads them. */
    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static long parseDate(String text, long fallback) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    static String isoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final class User {
        final String id;
        final String email;
        String password;
        String token = UUID.randomUUID().toString();
        String deviceToken = "";
        String fname = "";
        String lname = "";
        String username = "";
        String country = "";
        final String referralCode;
        String referredBy = "";
        boolean verified;
        boolean filled;
        boolean skippedUpdate;
        int confirmationsSent;
        int resetRequests;
        int pings;
        double balance;
        long miningStart;
        long miningEnd;
        double miningRate;
        int completedSessions;
        LocalDate day = LocalDate.now();
        final int[] spins = new int[3];
        final int[] coupons = new int[3];
        int websiteVisits;
        long treasureClaimedAt;
        final Map<String, Purchase> purchases = new LinkedHashMap<>();
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final List<JsonObject> wins = new ArrayList<>();

        User(String id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.referralCode = "MINE" + id;
        }

        boolean isMining(long now) {
            return miningEnd != 0 && now < miningEnd;
        }

        /** The balance with what the running mining session has added so far. */
        double balance(long now) {
            if (miningEnd == 0) {
                return balance;
            }
            return balance + miningRate * (Math.min(now, miningEnd) - miningStart) / 3_600_000.0;
        }

        /** The daily game counts start again each day. */
        void refreshDay() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                Arrays.fill(spins, 0);
                Arrays.fill(coupons, 0);
                websiteVisits = 0;
            }
        }

        String displayName() {
            return username.isEmpty() ? fname + " " + lname : username;
        }

        JsonObject json() {
            JsonObject r = new JsonObject();
            r.addProperty("user_id", id);
            r.addProperty("token", token);
            r.addProperty("isFillData", filled ? "1" : "0");
            r.addProperty("fname", fname);
            r.addProperty("lname", lname);
            r.addProperty("username", username);
            r.addProperty("email", email);
            r.addProperty("country", country);
            r.addProperty("referral_code", referralCode);
            return r;
        }
    }

    private static final class Purchase {
        final String state;
        final String paymentType;
        final String date;
        final long start;

        Purchase(String state, String paymentType, String date, long start) {
            this.state = state;
            this.paymentType = paymentType;
            this.date = date;
            this.start = start;
        }

        boolean isActive(Plan plan, long now) {
            return "1".equals(state) && now < start + plan.days * DAY_MS;
        }
    }

    private static final class Plan {
        final String id;
        final String name;
        final String price;
        final String productId;
        final String perHour;
        final int days;
        final int games;

        Plan(String id, String name, String price, String productId, String perHour, int days, int games) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.productId = productId;
            this.perHour = perHour;
            this.days = days;
            this.games = games;
        }

        JsonObject json(User user, long now) {
            Purchase p = user.purchases.get(id);
            boolean current = p != null && ("2".equals(p.state) || p.isActive(this, now));
            JsonObject r = new JsonObject();
            r.addProperty("plan_id", id);
            r.addProperty("plan_name", name);
            r.addProperty("price", price);
            r.addProperty("product_id", productId);
            r.addProperty("per_hour", perHour);
            r.addProperty("gh_per_second", perHour);
            r.addProperty("plan_time", String.valueOf(days));
            r.addProperty("plan_description", "Mines " + perHour + " per hour for " + days + " days.");
            r.addProperty("withdrow", "1");
            r.addProperty("in_stock", "1");
            r.addProperty("is_popular", id.equals("2") ? "1" : "0");
            r.addProperty("is_purchase", current ? p.state : "0");
            r.addProperty("payment_type", current ? p.paymentType : "");
            r.addProperty("purchase_date", current ? p.date : "");
            r.addProperty("pay_with_google_charges", "0");
            r.addProperty("pay_with_crypto_charges", "0");
            r.addProperty("pay_with_razorpay_charges", "0");
            r.addProperty("scratch_card_count", String.valueOf(games));
            r.addProperty("spin_count", String.valueOf(games));
            r.addProperty("website_count", String.valueOf(games));
            r.addProperty("all_game_count", String.valueOf(games * 3));
            r.addProperty("total_spin", String.valueOf(games));
            r.addProperty("total_coupon", String.valueOf(games));
            r.addProperty("totalWebsiteVisit", String.valueOf(games));
            r.addProperty("algorithm", "SHA-256");
            r.addProperty("created_date", "");
            return r;
        }
    }

    private final class Contest {
        final String id = String.valueOf(ids.incrementAndGet());
        final String type;
        final String title;
        final String price;
        final String winAmount;
        final long end;
        final Map<String, Integer> tickets = new LinkedHashMap<>();
        int joins;

        Contest(String type, String title, String price, String winAmount) {
            this.type = type;
            this.title = title;
            this.price = price;
            this.winAmount = winAmount;
            this.end = System.currentTimeMillis() + contestPeriodMs * (type.equals("1") ? 1 : 7);
        }

        int totalTickets() {
            return tickets.values().stream().mapToInt(Integer::intValue).sum();
        }

        JsonObject json(User user, long now) {
            JsonObject r = new JsonObject();
            r.addProperty("contest_id", id);
            r.addProperty("title", title);
            r.addProperty("image", baseUrl + "/pages/contest.png");
            r.addProperty("detail_text", "<p>Buy tickets; one ticket wins " + winAmount + " when the contest ends.</p>");
            r.addProperty("price", price);
            r.addProperty("win_amount", winAmount);
            r.addProperty("user_joins", String.valueOf(joins));
            r.addProperty("user_entry", String.valueOf(tickets.getOrDefault(user.id, 0)));
            r.addProperty("total_tickets", String.valueOf(totalTickets()));
            r.addProperty("remaining_second", Math.max(0, end - now) / 1000);
            r.addProperty("end_date", date(end));
            return r;
        }
    }
}
