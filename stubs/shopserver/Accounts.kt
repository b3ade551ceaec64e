// Stand-in for the shop's backend API, for local runs and tests (not the real server).
// Accounts: OTP, sign-up, log-in (phone, Facebook, guest), profile, addresses and notifications.
package shopserver

import java.security.SecureRandom
import java.util.UUID

private val random = SecureRandom()

internal fun ShopServer.loginUserObj(acc: Account, token: String?) = obj(
    "id" to acc.id, "name" to acc.name, "phone" to acc.phone, "profile_image" to acc.profileImage,
    "token" to (token ?: ""), "email" to acc.email, "is_whole_sale" to acc.isWholeSale, "has_retail_view" to acc.hasRetailView
)

internal fun ShopServer.issueToken(acc: Account): String {
    val t = UUID.randomUUID().toString().replace("-", "") + acc.id
    tokens[t] = acc.id
    return t
}

internal fun ShopServer.loginAnswer(acc: Account, msg: String, token: String = issueToken(acc)) = ok(msg, "data" to loginUserObj(acc, token))

private fun ShopServer.newAccount(name: String, phone: String?): Account {
    val acc = Account((accounts.maxOfOrNull { it.id } ?: 0) + 1, name, phone)
    accounts.add(acc)
    notify(acc, 1, "Welcome", "Welcome to ${cat.shop.str("name") ?: "our shop"}, ${name.ifBlank { "new customer" }}!")
    return acc
}

internal fun ShopServer.notify(acc: Account, type: Int, title: String, message: String, productId: Int = 0, orderId: Int = 0) {
    acc.notifications.add(0, Notice(newId(), type, title, message, productId, orderId))
}

/** Moves the cart and favourites the app kept offline into the account. */
private fun ShopServer.mergeOffline(acc: Account, req: Req) {
    req.jsonArray("datas").forEach { d ->
        val sku = d.int("sku_id"); val qty = d.int("quantity", 1)
        if (cat.skus.containsKey(sku) && qty > 0) {
            val line = acc.cart.getOrPut(sku) { CartLine(newId(), sku, 0) }
            line.quantity = minOf(line.quantity + qty, maxOf(1, cat.stock[sku] ?: 0))
        }
    }
    req.jsonArray("favDatas").forEach { f -> val p = f.int("product_id"); if (cat.product(p) != null) acc.favourites.getOrPut(p) { newId() } }
}

private fun ShopServer.byPhone(phone: String) = accounts.firstOrNull { it.phone == phone }

private fun ShopServer.sendOtp(rawPhone: String, purpose: String): Any {
    val phone = ShopServer.normPhone(rawPhone)
    val prev = otps[phone]
    if (prev != null && System.currentTimeMillis() - prev.at < otpResendSeconds * 1000L)
        throw ApiError(429, "Please wait before requesting another OTP.")
    val code = String.format("%06d", random.nextInt(1_000_000))
    otps[phone] = Otp(code, System.currentTimeMillis(), purpose)
    log("OTP for $phone ($purpose): $code")
    return ok("OTP sent")
}

private fun ShopServer.checkOtp(rawPhone: String, code: String, status: Int): Otp {
    val phone = ShopServer.normPhone(rawPhone)
    val o = otps[phone]
    if (o == null || o.code != code.trim() || System.currentTimeMillis() - o.at > 10 * 60_000L) throw ApiError(status, "Invalid OTP code.")
    otps.remove(phone)
    return o
}

private fun checkPassword(p: String) {
    if (p.length < 4) throw ApiError(422, "The password must be at least 4 characters.")
}

private fun ShopServer.oneTimePhone(req: Req): String {
    val t = req.need("oneTimeToken")
    val phone = oneTimeTokens[t] ?: throw ApiError(403, "The one-time token is invalid or used.")
    if (phone != ShopServer.normPhone(req.need("phone"))) throw ApiError(403, "The one-time token does not match this phone.")
    oneTimeTokens.remove(t)
    return phone
}

internal fun ShopServer.addressObj(a: Address) = obj(
    "id" to a.id, "contact_name" to a.name, "contact_number" to a.phone, "full_address" to a.address, "email" to a.email,
    "zip_code" to a.zip, "township_id" to a.townshipId, "ward_id" to a.wardId, "is_primary" to if (a.primary) 1 else 0,
    "township" to townshipObj(a.townshipId), "ward" to wardObj(a.wardId)
)

private fun ShopServer.saveAddress(req: Req, acc: Account, existing: Address?): Any {
    val tid = req.int("township")
    cat.townships[tid] ?: throw ApiError(422, "The selected township is invalid.")
    val ward = req.optInt("ward_id")?.takeIf { it > 0 }
    if (ward != null && cat.wards[ward]?.int("township_id") != tid) throw ApiError(422, "The selected ward is invalid.")
    val primary = req.optInt("primary") == 1 || acc.addresses.none { it !== existing }
    if (primary) acc.addresses.forEach { it.primary = false }
    val a = existing ?: Address(newId(), "", "", "", tid, null, null, null, false).also { acc.addresses.add(it) }
    a.name = req.need("name"); a.phone = req.need("phone"); a.address = req.need("address"); a.townshipId = tid
    a.wardId = ward; a.email = req.f("email")?.takeIf { it.isNotBlank() && it != "null" }
    a.zip = req.f("zip_code")?.takeIf { it.isNotBlank() && it != "null" }; a.primary = primary
    return ok(if (existing == null) "Address added" else "Address updated", "data" to addressObj(a))
}

internal fun ShopServer.accountRoutes() {
    route("POST", "v1/otp") { req, _ ->
        val phone = ShopServer.normPhone(req.need("phone"))
        val forget = req.optInt("is_forget_password") == 1
        val acc = byPhone(phone)
        if (!forget && acc?.password != null) throw ApiError(403, "This phone number already has an account.")
        if (forget && acc?.password == null) throw ApiError(404, "No account uses this phone number.")
        sendOtp(phone, if (forget) "forget-password" else "sign-up")
    }
    route("POST", "v1/public/verifyOtp") { req, _ ->
        val phone = ShopServer.normPhone(req.need("phone"))
        checkOtp(phone, req.need("otp"), 400)
        req.optInt("customer_id")?.let { cid ->
            val acc = account(cid) ?: throw ApiError(404, "Customer not found")
            if (accounts.any { it.phone == phone && it.id != cid }) throw ApiError(403, "This phone number already has an account.")
            acc.phone = phone
        }
        val t = UUID.randomUUID().toString()
        oneTimeTokens[t] = phone
        ok("OTP verified", "oneTimeToken" to t)
    }
    route("POST", "v1/public/sign-up-with-phone") { req, _ ->
        val phone = oneTimePhone(req)
        val pw = req.need("password"); checkPassword(pw)
        val existing = byPhone(phone)
        if (existing?.password != null) throw ApiError(403, "This phone number already has an account.")
        val acc = existing ?: newAccount(req.f("name") ?: "", phone)
        acc.password = pw
        mergeOffline(acc, req)
        loginAnswer(acc, "Account created")
    }
    route("POST", "v1/public/forget-password") { req, _ ->
        val phone = oneTimePhone(req)
        val pw = req.need("password"); checkPassword(pw)
        val acc = byPhone(phone) ?: throw ApiError(404, "No account uses this phone number.")
        acc.password = pw
        mergeOffline(acc, req)
        loginAnswer(acc, "Password reset")
    }
    route("POST", "v1/public/verifyPassword") { req, _ ->
        val phone = oneTimePhone(req)
        val pw = req.need("password"); checkPassword(pw)
        val fb = req.f("provider_id")?.takeIf { it.isNotBlank() }
        val acc = byPhone(phone) ?: fb?.let { id -> accounts.firstOrNull { it.facebookId == id } } ?: newAccount(req.f("name") ?: "", phone)
        acc.phone = phone; acc.password = pw
        if (fb != null) acc.facebookId = fb
        req.f("name")?.takeIf { it.isNotBlank() }?.let { acc.name = it }
        req.f("avatar")?.takeIf { it.isNotBlank() }?.let { acc.profileImage = it }
        ok("Account set up", "data" to loginUserObj(acc, issueToken(acc)))
    }
    route("POST", "v1/login-process") { req, _ ->
        val phone = ShopServer.normPhone(req.need("phone"))
        val acc = byPhone(phone)
        if (acc?.password == null || acc.password != req.need("password")) throw ApiError(403, "Invalid phone number or password.")
        mergeOffline(acc, req)
        loginAnswer(acc, "Login success")
    }
    route("POST", "v1/facebook-login-v2") { req, _ ->
        val fb = req.need("facebook_id")
        var acc = accounts.firstOrNull { it.facebookId == fb }
        if (acc == null) {
            if (req.f("first_login") != "true") throw ApiError(403, "No account is linked to this Facebook user.")
            val email = req.f("email")?.takeIf { it.isNotBlank() }
            if (email != null && accounts.any { it.email.equals(email, true) }) return@route obj("code" to 402, "message" to "An account with this email already exists.", "data" to null)
            acc = newAccount(req.f("name") ?: "", null).also { it.facebookId = fb; it.email = email }
        }
        req.f("profile_image")?.takeIf { it.isNotBlank() }?.let { acc.profileImage = it }
        mergeOffline(acc, req)
        loginAnswer(acc, "Login success")
    }
    route("POST", "v1/check-facebook-account", auth = true) { req, acc ->
        val fb = req.need("facebook_id")
        if (accounts.any { it.facebookId == fb && it.id != acc!!.id }) throw ApiError(403, "This Facebook account is linked to another customer.")
        acc!!.facebookId = fb
        req.f("email")?.takeIf { it.isNotBlank() }?.let { acc.email = it }
        req.f("name")?.takeIf { it.isNotBlank() && acc.name.isBlank() }?.let { acc.name = it }
        req.f("profile_image")?.takeIf { it.isNotBlank() }?.let { acc.profileImage = it }
        loginAnswer(acc, "Facebook connected", req.bearer!!)
    }
    route("POST", "v1/check-customer-data", auth = true) { _, acc ->
        ok("Customer data", "data" to obj("hasFacebook" to (acc!!.facebookId != null), "hasPhone" to !acc.phone.isNullOrBlank(), "hasPassword" to (acc.password != null)))
    }
    route("POST", "v1/save-password", auth = true) { req, acc ->
        val pw = req.need("password"); checkPassword(pw); acc!!.password = pw; ok("Password saved")
    }
    route("POST", "v1/change_password", auth = true) { req, acc ->
        val pw = req.need("new_password"); checkPassword(pw); acc!!.password = pw; ok("Password changed")
    }
    route("POST", "v1/customerPhAndPasswordConfirm", auth = true) { req, acc ->
        if (acc!!.phone != ShopServer.normPhone(req.need("old_phone_number")) || acc.password != req.need("password"))
            throw ApiError(406, "Phone number or password is wrong.")
        ok("Confirmed")
    }
    route("POST", "v1/customerRequestOtpForPhChange", auth = true) { req, acc ->
        val phone = ShopServer.normPhone(req.need("new_phone_number"))
        if (accounts.any { it.phone == phone }) throw ApiError(406, "This phone number is already used.")
        sendOtp(phone, "phone-change:${acc!!.id}")
    }
    route("POST", "v1/customerPhoneNumberChange", auth = true) { req, acc ->
        val phone = ShopServer.normPhone(req.need("new_phone_number"))
        val o = checkOtp(phone, req.need("otp"), 406)
        if (o.purpose != "phone-change:${acc!!.id}") throw ApiError(406, "Invalid OTP code.")
        if (accounts.any { it.phone == phone }) throw ApiError(403, "This phone number is already used.")
        acc.phone = phone
        loginAnswer(acc, "Phone number changed", req.bearer!!)
    }
    route("POST", "v1/customerUpdate", auth = true) { req, acc ->
        acc!!.name = req.need("name")
        req.f("phone")?.takeIf { it.isNotBlank() }?.let { ShopServer.normPhone(it) }?.let { p ->
            if (p != acc.phone && accounts.any { it.phone == p }) throw ApiError(422, "This phone number is already used.")
        }
        ok("Profile updated", "data" to loginUserObj(acc, req.bearer))
    }
    route("POST", "v1/save-name", auth = true) { req, acc -> acc!!.name = req.need("name"); loginAnswer(acc, "Name saved", req.bearer!!) }
    route("POST", "v1/update-retail-view", auth = true) { req, acc ->
        acc!!.hasRetailView = req.optInt("has_retail_view") == 1
        loginAnswer(acc, "Retail view updated", req.bearer!!)
    }
    route("POST", "v1/save-phone") { req, _ ->
        val phone = ShopServer.normPhone(req.need("phone"))
        val name = req.need("name")
        val existing = byPhone(phone)
        if (existing?.password != null) throw ApiError(403, "This phone number already has an account. Please log in.")
        val acc = existing ?: newAccount(name, phone)
        acc.name = name
        mergeOffline(acc, req)
        loginAnswer(acc, "Guest saved")
    }
    route("POST", "v1/customer-logout", auth = true) { req, _ -> tokens.remove(req.bearer); ok("Logged out") }
    route("POST", "v1/customerProfileUpdate", auth = true) { req, acc ->
        val file = req.files["profile_image"] ?: req.files.values.firstOrNull() ?: throw ApiError(422, "The profile image field is required.")
        val path = "uploads/profile-${acc!!.id}-${newId()}.${file.fileName.substringAfterLast('.', "jpg")}"
        uploads[path] = RawBody(file.contentType.takeIf { it.startsWith("image") } ?: "image/jpeg", file.bytes)
        acc.profileImage = img(path)
        ok("Profile picture updated", "data" to acc.profileImage)
    }
    route("GET", "v1/get-customer-data", auth = true) { _, acc ->
        val pts = if (acc!!.points % 1.0 == 0.0) "${acc.points.toLong()}" else "${acc.points}"
        ok("Customer data", "points" to obj("id" to acc.id, "points" to pts, "customer_id" to acc.id),
            "data" to obj("id" to acc.id, "name" to acc.name, "points" to acc.points))
    }
    route("POST", "v1/customerDeviceInfoInsert", auth = true) { req, acc ->
        acc!!.devices[req.need("device_id")] = req.need("device_info")
        ok("Device saved", "id" to acc.id, "customer_id" to acc.id)
    }
    route("GET", "v1/get-address", auth = true) { _, _ ->
        ok("Addresses", "data" to cat.cities.values.map { c ->
            obj("id" to c.int("id"), "name" to c.str("name"), "townships" to cat.townships.values.filter { it.int("city_id") == c.int("id") }.map { t ->
                obj("id" to t.int("id"), "name" to t.str("name"), "wards" to cat.wards.values.filter { it.int("township_id") == t.int("id") }.map { wardObj(it.int("id")) })
            })
        })
    }
    route("GET", "v1/delivery-address", auth = true) { _, acc -> ok("Delivery addresses", "data" to acc!!.addresses.sortedByDescending { it.primary }.map { addressObj(it) }) }
    route("POST", "v1/add-new-address", auth = true) { req, acc -> saveAddress(req, acc!!, null) }
    route("POST", "v1/update-address", auth = true) { req, acc ->
        val id = req.int("address_id")
        saveAddress(req, acc!!, acc.addresses.firstOrNull { it.id == id } ?: throw ApiError(404, "Address not found"))
    }
    route("POST", "v1/delete-address", auth = true) { req, acc ->
        val id = req.int("address_id")
        val a = acc!!.addresses.firstOrNull { it.id == id } ?: throw ApiError(404, "Address not found")
        acc.addresses.remove(a)
        if (a.primary) acc.addresses.firstOrNull()?.primary = true
        ok("Address deleted")
    }
    route("GET", "v1/get-all-customer-notifications", auth = true) { req, acc ->
        val per = 10
        val all = acc!!.notifications
        val pages = maxOf(1, (all.size + per - 1) / per)
        val pageNo = (req.q("page")?.toIntOrNull() ?: 1).coerceIn(1, pages)
        val items = all.drop((pageNo - 1) * per).take(per)
        val out = items.map { n ->
            obj("id" to n.id, "created_at" to n.createdAt.replace(' ', 'T') + ".000000Z", "img" to null, "is_read" to n.read, "link" to null,
                "noti_message" to n.message, "noti_message_type" to n.type, "noti_title" to n.title,
                "notifiable_id" to acc.id, "notifiable_type" to "customer", "shop_id" to 1, "product_id" to n.productId, "order_id" to n.orderId)
        }
        items.forEach { it.read = true }
        ok("Notifications", "data" to out, "meta" to obj("count" to items.size, "total" to all.size, "per_page" to per,
            "current_page" to pageNo, "total_pages" to pages,
            "next_pages" to if (pageNo < pages) "${baseUrl}v1/get-all-customer-notifications?page=${pageNo + 1}" else null,
            "previous_pages" to if (pageNo > 1) "${baseUrl}v1/get-all-customer-notifications?page=${pageNo - 1}" else null))
    }
}
