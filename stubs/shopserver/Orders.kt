// Stand-in for the shop's backend API, for local runs and tests (not the real server).
// Shopping: favourites, reviews, price offers, cart, coupons, time slots, checkout, orders,
// serial-number sales and warranties.
package shopserver

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar

private fun ShopServer.config(key: String) = seed.objs("configs").firstOrNull { it.str("key") == key }?.str("value")
private fun ShopServer.configOn(key: String) = config(key).equals("true", true)

private fun ShopServer.sku(id: Int): JsonObject = cat.skus[id] ?: throw ApiError(404, "Sku not found")

/** Unit price the customer pays for a sku: an accepted price offer wins over the sale price. */
private fun ShopServer.unitPrice(acc: Account, skuId: Int): Double =
    offers.firstOrNull { it.customerId == acc.id && it.skuId == skuId && it.accepted == 1 }?.price ?: cat.salePrice(sku(skuId))

private fun ShopServer.offerObj(o: Offer) = obj(
    "id" to o.id, "sku_id" to o.skuId, "offer_price" to o.price, "is_accepted" to o.accepted, "is_rejected" to o.rejected,
    "sku" to skuObj(sku(o.skuId), true)
)

private fun ShopServer.cartItemObj(acc: Account, l: CartLine): MutableMap<String, Any?> {
    val s = sku(l.skuId)
    val p = cat.productOfSku(l.skuId)!!
    return obj(
        "cart_id" to l.id, "sku_id" to l.skuId, "quantity" to l.quantity, "name" to p.str("name"),
        "brand" to (cat.brands[p.int("brand_id")]?.str("name") ?: ""), "color" to (cat.colors[s.int("color_id")]?.str("name") ?: ""),
        "size" to cat.sizeType(p), "price" to s.dbl("price").toInt(), "has_tax" to p.int("has_tax"),
        "image" to imageObj(s.strs("images").firstOrNull() ?: p.strs("images").firstOrNull() ?: "images/none.png", l.skuId),
        "sku" to skuObj(s, true), "customer_offer" to offers.firstOrNull { it.customerId == acc.id && it.skuId == l.skuId }?.let { offerObj(it) }
    )
}

/** Why the cart can't be checked out, or null when it can. */
private fun ShopServer.cartProblem(acc: Account): String? {
    if (acc.cart.isEmpty()) return "Your cart is empty."
    acc.cart.values.forEach { l ->
        val left = cat.stock[l.skuId] ?: 0
        if (l.quantity > left) return "${cat.productOfSku(l.skuId)?.str("name")} has only $left left in stock."
    }
    return null
}

private fun ShopServer.couponObj(c: JsonObject) = obj(
    "id" to c.str("id"), "coupon_code" to c.str("coupon_code"), "coupon_text" to c.str("coupon_text"),
    "coupon_start_date" to c.str("coupon_start_date"), "coupon_end_date" to c.str("coupon_end_date"),
    "apply_on" to c.int("apply_on"), "is_active" to c.int("is_active", 1), "discount_amount" to c.int("discount_amount"),
    "created_at" to c.str("coupon_start_date"), "updated_at" to c.str("coupon_start_date"), "deleted_at" to null,
    "discount_type" to c.int("discount_type", if (c.bool("is_percent")) 1 else 0),
    "used_count" to (couponUses[c.str("id")] ?: 0), "is_percent" to c.bool("is_percent")
)

/** Finds a coupon by id or code and checks it for this customer and carry mode (picked / delivered). */
private fun ShopServer.validCoupon(acc: Account, key: String, picked: Boolean): JsonObject {
    val c = seed.objs("coupons").firstOrNull { it.str("id") == key || it.str("coupon_code").equals(key, true) }
        ?: throw ApiError(404, "Coupon code is not valid.")
    val today = SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
    if (c.int("is_active", 1) != 1 || (c.str("coupon_start_date") ?: "") > today || (c.str("coupon_end_date") ?: "9999") < today)
        throw ApiError(422, "Coupon code is expired.")
    if (c.str("id") in acc.usedCoupons) throw ApiError(422, "You have already used this coupon.")
    val max = c.int("max_uses", 0)
    if (max > 0 && (couponUses[c.str("id")] ?: 0) >= max) throw ApiError(422, "This coupon has been fully used.")
    when (c.int("apply_on")) {
        1 -> if (picked) throw ApiError(422, "This coupon is only for delivery orders.")
        2 -> if (!picked) throw ApiError(422, "This coupon is only for pick-up orders.")
    }
    val sub = acc.cart.values.sumOf { (unitPrice(acc, it.skuId) * it.quantity).toInt() }
    if (sub < c.int("min_amount")) throw ApiError(422, "The order must be at least ${c.int("min_amount")} to use this coupon.")
    return c
}

private fun promoOf(c: JsonObject, subtotal: Int) =
    if (c.bool("is_percent")) subtotal * c.int("discount_amount") / 100 else minOf(subtotal, c.int("discount_amount"))

private val dayFmt get() = SimpleDateFormat("yyyy-MM-dd").apply { isLenient = false }

private fun ShopServer.slotObj(s: JsonObject, dow: Int) = obj(
    "id" to s.str("id"), "slot_day" to dow, "from_time" to s.str("from_time"), "to_time" to s.str("to_time"),
    "max_allow_count" to s.int("max_allow_count"), "is_active" to 1, "created_at" to "2026-01-01 00:00:00",
    "updated_at" to "2026-01-01 00:00:00", "deleted_at" to null
)

/** Slots of this kind still free on a date: right weekday, not full, not too close to now. */
private fun ShopServer.freeSlots(kind: String, date: String): List<JsonObject> {
    val d = try { dayFmt.parse(date) } catch (e: Exception) { throw ApiError(422, "The date must be yyyy-MM-dd.") }
    val cal = Calendar.getInstance().apply { time = d }
    val dow = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1          // Monday = 1 ... Sunday = 7
    val today = dayFmt.format(java.util.Date())
    if (date < today) return emptyList()
    val nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    val cutoff = config("time_slot_disable_hour")?.toIntOrNull() ?: 0
    return seed.objs(kind).filter { s ->
        val days = s.ints("days")
        val used = orders.count { o -> o.deliveryStatusId != 8 && (if (kind == "pick_time_slots") o.pickSlotId == s.str("id") && o.pickDate == date else o.deliverySlotId == s.str("id") && o.deliveryDate == date) }
        (days.isEmpty() || dow in days) && used < s.int("max_allow_count") &&
            (date != today || (s.str("from_time")?.substringBefore(":")?.toIntOrNull() ?: 0) - cutoff > nowHour)
    }
}

private fun ShopServer.slotDays(kind: String): List<Any> {
    val cal = Calendar.getInstance()
    return (0 until 7).mapNotNull {
        val date = dayFmt.format(cal.time)
        val dow = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        cal.add(Calendar.DAY_OF_MONTH, 1)
        freeSlots(kind, date).takeIf { it.isNotEmpty() }?.let { obj("time_slot_date" to date, "time_slots" to it.map { s -> slotObj(s, dow) }) }
    }
}

private fun ShopServer.slotFor(kind: String, id: String?, date: String?): JsonObject? {
    if (id.isNullOrBlank() || id == "null") return null
    if (date.isNullOrBlank() || date == "null") throw ApiError(422, "A date is required with a time slot.")
    seed.objs(kind).firstOrNull { it.str("id") == id } ?: throw ApiError(422, "The selected time slot is invalid.")
    return freeSlots(kind, date).firstOrNull { it.str("id") == id } ?: throw ApiError(422, "The selected time slot is full or no longer available.")
}

private fun ShopServer.statusObj(list: String, id: Int) = seed.objs(list).firstOrNull { it.int("id") == id }.let {
    obj("id" to id, "name_en" to it?.str("name_en"), "name_mm" to it?.str("name_mm"), "created_at" to null, "updated_at" to null, "deleted_at" to null)
}

private fun ShopServer.orderTotal(o: Order) = (o.subtotal + o.tax + o.deliveryFees - o.promoDiscount).toDouble()

private fun ShopServer.orderObj(o: Order): MutableMap<String, Any?> {
    val centre = o.saleCentreId?.let { cat.saleCentres[it] }
    return obj(
        "id" to o.id, "customer_id" to o.customerId, "shop_id" to 1, "customer_address" to o.addressText, "contact_number" to o.contact,
        "total_fees" to orderTotal(o), "delivery_fees" to o.deliveryFees, "promo_discount" to o.promoDiscount,
        "payment_method" to o.paymentMethod, "payment_medium" to o.paymentMedium, "payment_slip" to o.paySlip,
        "payment_status_id" to o.paymentStatusId, "payment_status" to statusObj("payment_statuses", o.paymentStatusId),
        "delivery_status_id" to o.deliveryStatusId, "is_complete" to o.complete,
        "waiting_for_payment" to if (o.paymentMethod != "Cash On Delivery" && o.paymentStatusId != 2) 1 else 0,
        "received_ammount" to if (o.paymentStatusId == 2) orderTotal(o).toInt() else 0, "user_agent" to "android",
        "latitude" to null, "longitude" to null, "delivery_agent_id" to null, "deleted_at" to null,
        "created_at" to o.createdAt, "updated_at" to o.updatedAt, "sale_center_id" to o.saleCentreId,
        "sale_center_name" to centre?.str("name"), "sale_center_address" to centre?.str("address"), "saleCenterAddress" to centre?.str("address"),
        "delivery_date" to o.deliveryDate, "pick_date" to o.pickDate,
        "delivery_time_slot" to o.deliverySlotId?.let { id -> seed.objs("delivery_time_slots").firstOrNull { it.str("id") == id } }?.let { slotObj(it, 0) },
        "pick_time_slot" to o.pickSlotId?.let { id -> seed.objs("pick_time_slots").firstOrNull { it.str("id") == id } }?.let { slotObj(it, 0) },
        "remark" to o.remark
    )
}

private fun ShopServer.orderDetailObj(o: Order): MutableMap<String, Any?> {
    val c = account(o.customerId)
    val out = orderObj(o)
    out["delivery_status"] = statusObj("delivery_statuses", o.deliveryStatusId)
    out["customer"] = obj("id" to c?.id, "name" to c?.name, "phone" to c?.phone, "email" to c?.email, "profile_image" to c?.profileImage,
        "facebook" to c?.facebookId, "google" to null, "is_active" to 1, "created_at" to c?.createdAt, "updated_at" to c?.createdAt, "deleted_at" to null)
    out["points"] = o.lines.sumOf { it.points * it.quantity }.let { if (it % 1.0 == 0.0) "${it.toLong()}" else "$it" }
    out["declined_message"] = if (o.deliveryStatusId == 8) "The order was cancelled." else ""
    out["delivery_agent"] = null
    out["invoice"] = obj("id" to o.id, "transaction_id" to o.id, "customer_id" to o.customerId, "payment_method" to o.paymentMethod,
        "payment_medium" to o.paymentMedium, "payment_date" to if (o.paymentStatusId == 2) o.updatedAt else null)
    out["transaction_sku_details"] = o.lines.map { l ->
        val s = sku(l.skuId)
        val p = cat.productOfSku(l.skuId)!!
        val cg = cat.categoryOf(p)
        val sk = skuObj(s)
        sk["price"] = s.dbl("price").toInt()
        sk["serial_number"] = o.serialNumber
        sk["warranties"] = warranties.filter { it.orderId == o.id && it.skuId == l.skuId }.map { w ->
            obj("id" to w.id, "created_at" to w.createdAt, "sku_id" to w.skuId, "transaction_id" to w.orderId,
                "user_warranty_information" to w.infos.mapIndexed { i, (k, v) ->
                    obj("id" to w.id * 10 + i, "created_at" to w.createdAt, "value" to v, "warranty_id" to w.id,
                        "warranty_information" to obj("name" to k, "value" to v), "warranty_information_id" to i + 1)
                })
        }
        sk["product"] = obj(
            "id" to p.int("id"), "name" to p.str("name"), "brand_id" to p.int("brand_id"), "category_id" to p.int("category_id"),
            "has_tax" to p.int("has_tax"), "is_active" to 1, "shop_id" to 1,
            "brand" to cat.brands[p.int("brand_id")]?.let { obj("id" to it.int("id"), "name" to it.str("name"), "image_id" to 0, "created_at" to null, "updated_at" to null, "deleted_at" to null) },
            "category" to cg?.let { obj("id" to it.int("id"), "name" to it.str("name"), "parent" to 0,
                "category_size_shops" to listOf(obj("id" to it.int("id"), "category_id" to it.int("id"), "shop_id" to 1, "size_type" to (it.str("size_type") ?: "intl")))) },
            "has_warranty" to p.int("has_warranty"), "warranty_period" to p.int("warranty_period"), "warranty_info" to p.str("warranty_info"),
            "active_warranty_information" to p.strs("warranty_fields").map { obj("name" to it, "value" to "") }
        )
        obj("id" to l.id, "transaction_id" to o.id, "sku_id" to l.skuId, "quantity" to l.quantity, "price" to l.price,
            "discount" to l.discount, "points" to "${l.points}", "sku" to sk)
    }
    return out
}

private fun ShopServer.myOrder(acc: Account, id: Int) = orders.firstOrNull { it.id == id && it.customerId == acc.id } ?: throw ApiError(404, "Order not found")

private fun ShopServer.awardPoints(o: Order) {
    if (o.pointsAwarded || !configOn("is-customer-points-enable")) return
    o.pointsAwarded = true
    account(o.customerId)?.let { it.points += o.lines.sumOf { l -> l.points * l.quantity } }
}

/**
 * Moves an order to another delivery / payment status (as the shop's staff would), and notifies
 * the customer. Delivery 1 confirmed, 2 picked up, 3 on the way, 4 delivered, 5 completed,
 * 8 cancelled; payment 1 pending, 2 paid, 3 pay slip rejected.
 */
fun ShopServer.updateOrder(orderId: Int, deliveryStatusId: Int? = null, paymentStatusId: Int? = null) = synchronized(lock) {
    val o = orders.firstOrNull { it.id == orderId } ?: throw IllegalArgumentException("no order $orderId")
    deliveryStatusId?.let { o.deliveryStatusId = it }
    paymentStatusId?.let { o.paymentStatusId = it }
    o.updatedAt = now()
    if (o.deliveryStatusId == 8 && deliveryStatusId == 8) o.lines.forEach { cat.stock[it.skuId] = (cat.stock[it.skuId] ?: 0) + it.quantity }
    account(o.customerId)?.let { notify(it, 3, "Order #${o.id}", "Your order is now: ${statusObj("delivery_statuses", o.deliveryStatusId)["name_en"]}.", orderId = o.id) }
}

/** Shared by cash-on-delivery and bank-transfer checkout. */
private fun ShopServer.checkout(req: Req, acc: Account, indirect: Boolean): Any {
    cartProblem(acc)?.let { throw ApiError(422, it) }
    val pickUp = req.f("isPickUp").equals("true", true)
    val o = Order(newId(), acc.id, acc.cart.values.map { l ->
        val s = sku(l.skuId)
        val unit = unitPrice(acc, l.skuId)
        OrderLine(newId(), l.skuId, l.quantity, s.dbl("price"), s.dbl("price") - unit, s.str("points")?.toDoubleOrNull() ?: 0.0)
    })
    if (pickUp) {
        if (!configOn("is-pick-up")) throw ApiError(422, "Pick-up is not available.")
        val centre = cat.saleCentres[req.int("store_id")] ?: throw ApiError(422, "The selected store is invalid.")
        o.saleCentreId = centre.int("id"); o.addressText = centre.str("address") ?: ""; o.contact = acc.phone ?: ""
        o.pickSlotId = slotFor("pick_time_slots", req.f("pick_time_slot_id"), req.f("pick_date"))?.str("id")
        o.pickDate = if (o.pickSlotId != null) req.f("pick_date") else null
    } else {
        val addrId = req.int("address")
        val a = acc.addresses.firstOrNull { it.id == addrId } ?: throw ApiError(422, "The selected address is invalid.")
        val t = townshipObj(a.townshipId)!!
        @Suppress("UNCHECKED_CAST") val region = (t["city"] as Map<String, Any?>)["region"] as Map<String, Any?>?
        if (t["is_delivery_enable"] != 1 || region?.get("is_delivery_enable") == 0) throw ApiError(422, "We do not deliver to this township yet.")
        if (!indirect && (t["is_cod_enable"] == 0 || region?.get("is_cod_enable") == 0)) throw ApiError(422, "Cash on delivery is not available for this township.")
        o.addressId = a.id; o.contact = a.phone
        o.addressText = listOfNotNull(a.address, wardObj(a.wardId)?.let { cat.wards[a.wardId]?.str("ward_name_en") }, cat.townships[a.townshipId]?.str("name")).joinToString(", ")
        o.deliveryFees = cat.townships[a.townshipId]!!.int("delivery_fees")
        if (configOn("is-delivery-time-slot-enable") || !req.f("delivery_time_slot_id").isNullOrBlank()) {
            o.deliverySlotId = slotFor("delivery_time_slots", req.f("delivery_time_slot_id"), req.f("deliveryDate"))?.str("id")
            o.deliveryDate = if (o.deliverySlotId != null) req.f("deliveryDate") else null
        }
    }
    o.subtotal = o.lines.sumOf { ((it.price - it.discount) * it.quantity).toInt() }
    o.tax = o.lines.sumOf { l -> if (cat.productOfSku(l.skuId)?.int("has_tax") == 1) (l.price * 0.05).toInt() * l.quantity else 0 }
    req.f("coupon_id")?.takeIf { it.isNotBlank() && it != "null" }?.let { key ->
        val c = validCoupon(acc, key, pickUp)
        o.couponId = c.str("id"); o.promoDiscount = promoOf(c, o.subtotal)
    }
    o.remark = req.f("remark") ?: ""
    if (indirect) {
        val medium = req.need("payment_medium")
        val m = seed.objs("payment_media").firstOrNull { it.str("name").equals(medium, true) || it.str("id") == medium }
            ?: throw ApiError(422, "The selected payment medium is invalid.")
        val slip = req.files["pay_slip"] ?: throw ApiError(422, "The pay slip field is required.")
        val path = "uploads/slip-${o.id}-${newId()}.${slip.fileName.substringAfterLast('.', "jpg")}"
        uploads[path] = RawBody(slip.contentType.takeIf { it.startsWith("image") } ?: "image/jpeg", slip.bytes)
        o.paymentMethod = "Indirect Pay"; o.paymentMedium = m.str("name"); o.paySlip = img(path)
    } else o.paymentMethod = req.f("paymentType")?.takeIf { it.isNotBlank() } ?: "Cash On Delivery"
    // Commit: stock, sales counts, coupon use, cart.
    o.lines.forEach { l ->
        cat.stock[l.skuId] = (cat.stock[l.skuId] ?: 0) - l.quantity
        cat.productOfSku(l.skuId)?.int("id")?.let { cat.sold[it] = (cat.sold[it] ?: 0) + l.quantity }
    }
    o.couponId?.let { acc.usedCoupons.add(it); couponUses[it] = (couponUses[it] ?: 0) + 1 }
    acc.cart.clear()
    orders.add(o)
    notify(acc, 3, "Order #${o.id} placed", "We received your order of ${orderTotal(o).toInt()}.", orderId = o.id)
    return ok("Your order has been placed.", "data" to obj("order_id" to o.id, "total_fees" to orderTotal(o)))
}

internal fun ShopServer.orderRoutes() {
    // Favourites
    route("POST", "v1/add-or-remove-favourite-product", auth = true) { req, acc ->
        val id = req.int("product_id"); cat.product(id) ?: throw ApiError(404, "Product not found")
        val added = acc!!.favourites.remove(id) == null
        if (added) acc.favourites[id] = newId()
        ok(if (added) "Added to favourites" else "Removed from favourites", "data" to obj("product_id" to id, "is_favourite" to added))
    }
    route("GET", "v1/get-favourite-products", auth = true) { _, acc ->
        ok("Favourites", "data" to acc!!.favourites.entries.mapNotNull { (pid, rowId) ->
            cat.product(pid)?.let { p ->
                val first = cat.skusOf(p).firstOrNull { (cat.stock[it.int("id")] ?: 0) > 0 } ?: cat.skusOf(p).first()
                obj("id" to rowId, "customer_id" to acc.id, "product_id" to pid, "created_at" to null, "updated_at" to null, "deleted_at" to null,
                    "product" to obj("id" to pid, "name" to p.str("name"), "brand" to brandObj(p.int("brand_id")), "brand_id" to p.int("brand_id"),
                        "category_id" to p.int("category_id"), "description" to (p.str("description") ?: ""), "gender" to (p.str("gender") ?: ""),
                        "specification" to (p.str("specification") ?: ""), "what_is_in_the_box" to (p.str("what_is_in_the_box") ?: ""),
                        "first_sku" to skuObj(first), "is_active" to 1, "shop_id" to 1, "created_at" to p.str("created_at"),
                        "updated_at" to (p.str("created_at") ?: ""), "deleted_at" to null, "has_tax" to p.int("has_tax"),
                        "is_whole_sale" to p.bool("is_whole_sale"), "order_no" to p.int("order_no")))
            }
        })
    }
    // Reviews
    route("POST", "v1/mobileRatingIndex") { req, _ -> reviews.filter { it.productId == req.int("product_id") }.map { reviewObj(it) } }
    route("POST", "v1/customer-ratings", auth = true) { req, acc ->
        val pid = req.int("product_id"); cat.product(pid) ?: throw ApiError(404, "Product not found")
        val rating = req.need("rating").toDoubleOrNull()?.takeIf { it in 1.0..5.0 } ?: throw ApiError(422, "The rating must be between 1 and 5.")
        val r = reviews.firstOrNull { it.customerId == acc!!.id && it.productId == pid }
            ?: ReviewRec(newId(), acc!!.id, pid, rating, "").also { reviews.add(it) }
        r.rating = rating; r.text = req.f("review") ?: ""
        reviewObj(r)
    }
    route("POST", "v1/delete-review", auth = true) { req, acc ->
        val r = reviews.firstOrNull { it.id == req.int("id") && it.customerId == acc!!.id } ?: throw ApiError(404, "Review not found")
        reviews.remove(r); ok("Review deleted")
    }
    // Price offers: decided at once from the asking price (>= 90% accepted, < 50% declined, else pending).
    route("GET", "v1/customer-car-offer", auth = true) { _, acc -> ok("Offers", "data" to offers.filter { it.customerId == acc!!.id }.map { offerObj(it) }) }
    route("POST", "v1/customer-car-offer", auth = true) { req, acc ->
        val skuId = req.int("sku_id"); val s = sku(skuId)
        val price = req.need("offer_price").toDoubleOrNull()?.takeIf { it > 0 } ?: throw ApiError(422, "The offer price must be more than 0.")
        offers.removeAll { it.customerId == acc!!.id && it.skuId == skuId }
        val o = Offer(newId(), acc!!.id, skuId, price)
        val ask = cat.salePrice(s)
        val name = cat.productOfSku(skuId)?.str("name") ?: ""
        if (price >= ask) { o.accepted = 1; notify(acc, 4, "Offer accepted", "Your offer of ${price.toLong()} for $name was accepted.", productId = cat.skuProduct[skuId] ?: 0) }
        else if (price < ask * 0.5) { o.rejected = 1; notify(acc, 5, "Offer declined", "Your offer of ${price.toLong()} for $name was declined.", productId = cat.skuProduct[skuId] ?: 0) }
        offers.add(o)
        ok("Offer sent", "id" to o.id)
    }
    route("POST", "v1/customer-car-offer-remove", auth = true) { req, acc ->
        val skuId = req.int("sku_id")
        if (!offers.removeAll { it.customerId == acc!!.id && it.skuId == skuId }) throw ApiError(404, "Offer not found")
        ok("Offer removed", "data" to offers.filter { it.customerId == acc!!.id }.map { offerObj(it) })
    }
    // Cart
    route("POST", "v1/add-to-carts", auth = true) { req, acc ->
        val skuId = req.int("sku_id"); sku(skuId)
        val qty = req.int("quantity").takeIf { it > 0 } ?: throw ApiError(422, "The quantity must be at least 1.")
        val line = acc!!.cart[skuId]
        val left = cat.stock[skuId] ?: 0
        if ((line?.quantity ?: 0) + qty > left) throw ApiError(422, "Only $left left in stock.")
        val l = line ?: CartLine(newId(), skuId, 0).also { acc.cart[skuId] = it }
        l.quantity += qty
        ok("Added to cart", "data" to obj("cart_id" to l.id))
    }
    route("POST", "v1/mobileUpdateCart", auth = true) { req, acc ->
        val skuId = req.int("sku_id"); sku(skuId)
        val qty = req.int("quantity")
        if (qty <= 0) { acc!!.cart.remove(skuId); return@route ok("Removed from cart") }
        val left = cat.stock[skuId] ?: 0
        if (qty > left) throw ApiError(422, "Only $left left in stock.")
        acc!!.cart.getOrPut(skuId) { CartLine(newId(), skuId, 0) }.quantity = qty
        ok("Cart updated")
    }
    route("POST", "v1/deleteSku", auth = true) { req, acc ->
        val skuId = req.int("sku_id")
        val cartId = req.optInt("cart_id")
        val l = acc!!.cart[skuId]?.takeIf { cartId == null || it.id == cartId } ?: throw ApiError(404, "Item is not in the cart.")
        acc.cart.remove(l.skuId); ok("Removed from cart")
    }
    route("GET", "v1/get-cart", auth = true) { _, acc -> ok("Cart", "data" to acc!!.cart.values.map { cartItemObj(acc, it) }) }
    route("POST", "v1/public/latest-sku-info") { req, _ ->
        val ids = req.json?.get("sku_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt } ?: emptyList()
        ok("Latest sku info", "data" to ids.mapNotNull { cat.skus[it] }.map { s ->
            val id = s.int("id")
            obj("id" to id, "product_id" to cat.skuProduct[id], "price" to s.dbl("price").toInt(), "actual_stock" to (cat.stock[id] ?: 0),
                "display_stock" to cat.displayStock(id), "alert_stock" to s.int("alert_stock", 2), "color_id" to s.int("color_id"),
                "size_id" to s.int("size_id"), "discount_amount" to s.dbl("discount_amount").toInt(), "is_active" to 1,
                "is_discount_type_percentage" to s.int("is_discount_type_percentage"), "is_on_sales" to s.int("is_on_sales"),
                "points" to (s.str("points") ?: "0"), "serial_number" to null, "created_at" to "2026-01-01 00:00:00",
                "updated_at" to "2026-01-01 00:00:00", "deleted_at" to null)
        })
    }
    route("GET", "v1/check-checkoutable", auth = true) { _, acc ->
        cartProblem(acc!!)?.let { obj("code" to 422, "message" to it) } ?: ok("The cart can be checked out.")
    }
    // Coupons and time slots answer as {code, message, data}; a refusal keeps HTTP 200 with its code in the body,
    // which is where the app looks for the message to show.
    route("GET", "v1/check-coupon-code", auth = true) { req, acc ->
        val mode = req.q("carry_mode") ?: "delivered"
        try {
            ok("Coupon applied", "data" to couponObj(validCoupon(acc!!, req.q("coupon_code") ?: "", mode.equals("picked", true))))
        } catch (e: ApiError) { obj("code" to e.status, "message" to e.message, "data" to null) }
    }
    route("GET", "v1/delivery-times", auth = true) { req, _ ->
        val date = req.q("slot_date") ?: throw ApiError(422, "The slot date field is required.")
        val cal = Calendar.getInstance().apply { time = dayFmt.parse(date) }
        ok("Delivery times", "data" to freeSlots("delivery_time_slots", date).map { slotObj(it, (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1) })
    }
    route("GET", "v1/available-time-slots") { _, _ -> ok("Available time slots", "data" to slotDays("delivery_time_slots")) }
    route("GET", "v1/available-pick-time-slots") { _, _ -> ok("Available pick-up times", "data" to slotDays("pick_time_slots")) }
    route("GET", "v1/payment-media-mobile", auth = true) { _, _ ->
        ok("Payment media", "data" to seed.objs("payment_media").map {
            obj("id" to it.int("id"), "name" to it.str("name"), "account_number" to it.str("account_number"), "shop_id" to 1, "image" to img(it.str("image")))
        })
    }
    // Checkout and orders
    route("POST", "v1/checkout", auth = true) { req, acc -> checkout(req, acc!!, false) }
    route("POST", "v1/indirect", auth = true) { req, acc ->
        if (config("is-bank-transfer-enable").equals("false", true)) throw ApiError(422, "Bank transfer is not available.")
        checkout(req, acc!!, true)
    }
    route("GET", "v1/get-transaction-record", auth = true) { _, acc -> ok("Orders", "data" to orders.filter { it.customerId == acc!!.id }.sortedByDescending { it.id }.map { orderObj(it) }) }
    route("POST", "v1/get-order-detail", auth = true) { req, acc -> ok("Order detail", "data" to orderDetailObj(myOrder(acc!!, req.int("order_id")))) }
    route("POST", "v1/changePurchaseStatus", auth = true) { req, acc ->
        val o = myOrder(acc!!, req.int("purchase_id"))
        if (o.deliveryStatusId == 8) throw ApiError(422, "The order was cancelled.")
        if (o.complete) throw ApiError(422, "The order is already completed.")
        if (o.paymentMethod == "Indirect Pay" && o.paymentStatusId != 2) throw ApiError(422, "The payment is not confirmed yet.")
        o.complete = true; o.deliveryStatusId = 5; o.paymentStatusId = 2; o.updatedAt = now()
        awardPoints(o)
        ok("Thank you! The order is completed.")
    }
    route("POST", "v1/re-upload-payment-slip", auth = true) { req, acc ->
        val o = myOrder(acc!!, req.int("order_id"))
        if (o.paymentMethod != "Indirect Pay" || o.paymentStatusId == 2) throw ApiError(422, "This order takes no pay slip.")
        val slip = req.files["pay_slip"] ?: req.files.values.firstOrNull() ?: throw ApiError(422, "The pay slip field is required.")
        val path = "uploads/slip-${o.id}-${newId()}.${slip.fileName.substringAfterLast('.', "jpg")}"
        uploads[path] = RawBody(slip.contentType.takeIf { it.startsWith("image") } ?: "image/jpeg", slip.bytes)
        o.paySlip = img(path); o.paymentStatusId = 1; o.updatedAt = now()
        ok("Pay slip uploaded", "data" to o.paySlip)
    }
    // Serial numbers and warranties
    route("GET", "v1/check-serial-number", auth = true) { req, _ ->
        val serial = req.q("serial_number")?.trim() ?: ""
        when {
            seed.objs("serial_numbers").none { it.str("serial_number") == serial } -> obj("code" to 404, "message" to "Serial number not found.")
            serialsUsed.containsKey(serial) -> obj("code" to 409, "message" to "This serial number can not be registered again.")
            else -> ok("Serial number $serial is valid.")
        }
    }
    route("POST", "v1/register-sale", auth = true) { req, acc ->
        val serial = req.need("serial_number").trim()
        val rec = seed.objs("serial_numbers").firstOrNull { it.str("serial_number") == serial } ?: throw ApiError(404, "Serial number not found.")
        if (serialsUsed.containsKey(serial)) throw ApiError(409, "This serial number can not be registered again.")
        val s = sku(rec.int("sku_id"))
        val o = Order(newId(), acc!!.id, listOf(OrderLine(newId(), s.int("id"), 1, s.dbl("price"), 0.0, s.str("points")?.toDoubleOrNull() ?: 0.0)))
        o.paymentMethod = "Sale Register"; o.serialNumber = serial; o.complete = true; o.deliveryStatusId = 5; o.paymentStatusId = 2
        o.subtotal = s.dbl("price").toInt(); o.addressText = ""; o.contact = acc.phone ?: ""
        orders.add(o); serialsUsed[serial] = o.id
        awardPoints(o)
        ok("Sale registered", "data" to orderDetailObj(o))
    }
    route("POST", "v1/register-warranty", auth = true) { req, acc ->
        val o = myOrder(acc!!, req.int("transaction_id"))
        val skuId = req.int("sku_id")
        val line = o.lines.firstOrNull { it.skuId == skuId } ?: throw ApiError(422, "This item is not in the order.")
        val p = cat.productOfSku(skuId)!!
        if (p.int("has_warranty") != 1) throw ApiError(422, "This product has no warranty.")
        if (warranties.count { it.orderId == o.id && it.skuId == skuId } >= line.quantity) throw ApiError(422, "All warranties of this item are registered.")
        val infos = req.jsonArray("infos").map { (it.str("key") ?: "") to (it.str("value") ?: "") }
        p.strs("warranty_fields").forEach { f -> if (infos.none { it.first == f && it.second.isNotBlank() }) throw ApiError(422, "The $f field is required.") }
        warranties.add(Warranty(newId(), o.id, skuId, infos))
        ok("Warranty registered")
    }
}
