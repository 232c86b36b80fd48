/*
 * Stand-in for the app's own backend (the server behind MandateApiService), which can't be had here.
 * A small in-memory HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1 that serves the 13
 * endpoints of MandateApiService under /v1/ with the shapes of the com.bradevo.app.network DTOs.
 * auth/send-otp writes each 4-digit code to this log (its stand-in for the SMS gateway); lastOtp(phone)
 * hands it to tests and the app's start. Tokens are JWTs signed with HMAC-SHA256 under a per-process key.
 * upi-handles, watchlist and grievance/contacts serve the JSON files next to this one (-Dbackend.data).
 * The phone numbers in -Dbackend.demo=<phone>[,<phone>...] (none by default) sign in to demo accounts.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dbackend.port=8080
 */
package backend

import com.bradevo.app.network.ApiErrorBody
import com.bradevo.app.network.AuthResponse
import com.bradevo.app.network.DeleteAccountResponse
import com.bradevo.app.network.GetMandatesResponse
import com.bradevo.app.network.GrievanceResponse
import com.bradevo.app.network.InsightsSyncRequest
import com.bradevo.app.network.InsightsSyncResponse
import com.bradevo.app.network.MandateDto
import com.bradevo.app.network.MandateSyncRequest
import com.bradevo.app.network.MandateSyncResponse
import com.bradevo.app.network.MeResponse
import com.bradevo.app.network.PreferencesRequest
import com.bradevo.app.network.RegisterDeviceRequest
import com.bradevo.app.network.RegisterDeviceResponse
import com.bradevo.app.network.SavedResponse
import com.bradevo.app.network.SendOtpRequest
import com.bradevo.app.network.SendOtpResponse
import com.bradevo.app.network.UpiHandleMapResponse
import com.bradevo.app.network.VerifyOtpRequest
import com.bradevo.app.network.WatchlistResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class BackendServer(
    port: Int = 0,
    dataDir: File = File(System.getProperty("backend.data", "stubs/backend")),
) {
    private class Account(val userId: String, val phone: String) {
        var sync: MandateSyncRequest? = null
        val devices = LinkedHashMap<String, RegisterDeviceRequest>()
        var preferences = PreferencesRequest()
        var insights: InsightsSyncRequest? = null
    }

    private class Otp(val code: String, val expiresAtMs: Long)

    private class Reply(val status: Int, val body: Any)

    private val gson = Gson()
    private val random = SecureRandom()
    private val key = SecretKeySpec(ByteArray(32).also(random::nextBytes), "HmacSHA256")
    private val otps = HashMap<String, Otp>()
    private val accounts = HashMap<String, Account>()
    private val upiHandles = gson.fromJson(File(dataDir, "upi-handles.json").readText(), UpiHandleMapResponse::class.java)
    private val watchlist = gson.fromJson(File(dataDir, "watchlist.json").readText(), WatchlistResponse::class.java)
    private val grievance = gson.fromJson(File(dataDir, "grievance-contacts.json").readText(), GrievanceResponse::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    // Sent without a token, like AuthInterceptor's unauthenticated paths
    private val open = mapOf<String, (String) -> Reply>(
        "GET health" to { _ -> Reply(200, mapOf("status" to "ok", "time" to Instant.now().toString())) },
        "POST auth/send-otp" to ::sendOtp,
        "POST auth/verify-otp" to ::verifyOtp,
    )
    private val authenticated = mapOf<String, (Account, String) -> Reply>(
        "GET auth/me" to { a, _ -> Reply(200, MeResponse(a.userId, a.phone)) },
        "POST mandates/sync" to ::syncMandates,
        "GET mandates/me" to { a, _ -> myMandates(a) },
        "POST devices/register" to ::registerDevice,
        "POST preferences" to ::updatePreferences,
        "POST insights/sync" to ::syncInsights,
        "GET upi-handles" to { _, _ -> Reply(200, upiHandles) },
        "GET watchlist" to { _, _ -> Reply(200, watchlist) },
        "GET grievance/contacts" to { _, _ -> Reply(200, grievance) },
        "DELETE auth/account" to ::deleteAccount,
    )

    /** The base URL to give the app (Retrofit's baseUrl, ending in /). */
    val url: String get() = "http://127.0.0.1:${server.address.port}/v1/"

    fun start(): BackendServer {
        server.createContext("/v1/", ::handle)
        server.start()
        log("listening on $url")
        return this
    }

    fun stop() = server.stop(0)

    /** The code last sent to [phone] and not yet used, as the SMS would carry it. */
    @Synchronized
    fun lastOtp(phone: String): String? = otps[phone]?.code

    private fun handle(ex: HttpExchange) {
        val route = ex.requestMethod + " " + ex.requestURI.path.removePrefix("/v1/")
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val reply = synchronized(this) {
            try {
                open[route]?.invoke(body)
                    ?: authenticated[route]?.let { h -> account(ex)?.let { h(it, body) } ?: error(401, "Missing or invalid token") }
                    ?: error(404, "No endpoint $route")
            } catch (e: JsonParseException) {
                error(400, "Malformed JSON: ${e.message}")
            }
        }
        log("$route -> ${reply.status}")
        val bytes = gson.toJson(reply.body).toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun <T> read(body: String, type: Class<T>): T = gson.fromJson(body, type) ?: throw JsonParseException("empty body")

    private fun error(status: Int, message: String) = Reply(status, ApiErrorBody(message))

    private fun sendOtp(body: String): Reply {
        val phone = (read(body, SendOtpRequest::class.java).phone as String?)?.trim()
        if (phone.isNullOrEmpty()) return error(400, "phone is required")
        val code = "%04d".format(random.nextInt(10_000))
        otps[phone] = Otp(code, System.currentTimeMillis() + OTP_TTL_S * 1000L)
        log("SMS to $phone: $code is your verification code")
        return Reply(200, SendOtpResponse(success = true, expiresIn = OTP_TTL_S))
    }

    private fun verifyOtp(body: String): Reply {
        val req = read(body, VerifyOtpRequest::class.java)
        val phone = (req.phone as String?)?.trim()
        val otp = otps[phone]
        if (otp == null || otp.expiresAtMs < System.currentTimeMillis() || otp.code != (req.otp as String?)?.trim()) {
            return error(401, "Invalid or expired code")
        }
        otps.remove(phone)
        val existing = accounts.values.firstOrNull { it.phone == phone }
        val account = existing ?: Account(UUID.randomUUID().toString(), phone!!).also { accounts[it.userId] = it }
        // The numbers in -Dbackend.demo (comma-separated) sign in to demo accounts
        val demo = phone in System.getProperty("backend.demo").orEmpty().split(',').map(String::trim)
        return Reply(200, AuthResponse(jwt = token(account), userId = account.userId, isNewUser = existing == null, phone = phone, demoAccount = demo))
    }

    private fun syncMandates(a: Account, body: String): Reply {
        val req = read(body, MandateSyncRequest::class.java)
        val mandates = (req.mandates as List<MandateDto?>?) ?: return error(400, "mandates is required")
        if (mandates.any { it == null || (it.mandateType as String?) == null || (it.status as String?) == null }) {
            return error(400, "each mandate needs mandateType and status")
        }
        // The app posts its whole set, which replaces what was stored
        a.sync = req
        return Reply(200, MandateSyncResponse(synced = mandates.size))
    }

    private fun myMandates(a: Account): Reply {
        val mandates = a.sync?.mandates.orEmpty()
        return Reply(200, GetMandatesResponse(
            mandates = mandates,
            totalMandatesPaise = mandates.filter { it.status != "CANCELLED" }.sumOf { it.amountPaise ?: 0L },
            totalPaidEverPaise = mandates.sumOf { it.totalPaidPaise },
        ))
    }

    private fun registerDevice(a: Account, body: String): Reply {
        val req = read(body, RegisterDeviceRequest::class.java)
        if ((req.fcmToken as String?).isNullOrBlank()) return error(400, "fcmToken is required")
        a.devices[req.fcmToken] = req
        return Reply(200, RegisterDeviceResponse(registered = true))
    }

    private fun updatePreferences(a: Account, body: String): Reply {
        val req = read(body, PreferencesRequest::class.java)
        // A null toggle leaves the stored one as it was
        val old = a.preferences
        a.preferences = PreferencesRequest(
            notifNewMandate = req.notifNewMandate ?: old.notifNewMandate,
            notifTrialEnding = req.notifTrialEnding ?: old.notifTrialEnding,
            notifDebitReminder = req.notifDebitReminder ?: old.notifDebitReminder,
        )
        return Reply(200, SavedResponse(saved = true))
    }

    private fun syncInsights(a: Account, body: String): Reply {
        a.insights = read(body, InsightsSyncRequest::class.java)
        return Reply(200, InsightsSyncResponse(ok = true))
    }

    private fun deleteAccount(a: Account, body: String): Reply {
        // The account holds all of the user's data, so its tokens stop working with it
        accounts.remove(a.userId)
        otps.remove(a.phone)
        return Reply(200, DeleteAccountResponse(success = true, deletedAt = Instant.now().toString()))
    }

    private fun token(a: Account): String {
        val claims = mapOf("sub" to a.userId, "phone" to a.phone, "iat" to System.currentTimeMillis() / 1000)
        val unsigned = b64(JWT_HEADER.toByteArray()) + "." + b64(gson.toJson(claims).toByteArray())
        return unsigned + "." + sign(unsigned)
    }

    private fun account(ex: HttpExchange): Account? {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null
        val unsigned = token.substringBeforeLast('.')
        if (!MessageDigest.isEqual(sign(unsigned).toByteArray(), token.substringAfterLast('.').toByteArray())) return null
        val claims = runCatching {
            gson.fromJson(String(Base64.getUrlDecoder().decode(unsigned.substringAfter('.'))), JsonObject::class.java)
        }.getOrNull()
        return claims?.get("sub")?.asString?.let { accounts[it] }
    }

    private fun sign(data: String): String =
        b64(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(data.toByteArray()))

    private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun log(message: String) = println("[backend] $message")

    companion object {
        private const val OTP_TTL_S = 300
        private const val JWT_HEADER = """{"alg":"HS256","typ":"JWT"}"""

        /** Port from the first argument or -Dbackend.port (default 8080); runs until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            BackendServer(args.firstOrNull()?.toInt() ?: Integer.getInteger("backend.port", 8080)).start()
        }
    }
}
