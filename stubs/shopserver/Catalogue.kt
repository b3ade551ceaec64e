// Stand-in for the shop's backend API, for local runs and tests (not the real server).
// Catalogue: seed indexes, JSON rendering of products/categories, and the catalogue endpoints.
package shopserver

import com.google.gson.JsonObject

class Catalogue(seed: JsonObject) {
    private fun idx(k: String, seed: JsonObject) = seed.objs(k).associateBy { it.int("id") }
    val shop = seed.getAsJsonObject("shop") ?: JsonObject()
    val groups = idx("category_groups", seed)
    val categories = idx("categories", seed)
    val subCategories = idx("sub_categories", seed)
    val brands = idx("brands", seed)
    val colors = idx("colors", seed)
    val sizes = idx("sizes", seed)
    val tags = idx("tags", seed)
    val collections = idx("collections", seed)
    val products = idx("products", seed)
    val banners = seed.objs("banners")
    val regions = idx("regions", seed)
    val cities = idx("cities", seed)
    val townships = idx("townships", seed)
    val wards = idx("wards", seed)
    val saleCentres = idx("sale_centres", seed)
    val sections = seed.getAsJsonObject("sections") ?: JsonObject()
    val skus = HashMap<Int, JsonObject>()
    val skuProduct = HashMap<Int, Int>()
    val stock = HashMap<Int, Int>()
    val views = HashMap<Int, Int>()
    val sold = HashMap<Int, Int>()
    val searchPoints = HashMap<Int, Int>()

    init {
        products.values.forEach { p ->
            p.objs("skus").forEach { s ->
                skus[s.int("id")] = s; skuProduct[s.int("id")] = p.int("id"); stock[s.int("id")] = s.int("stock")
            }
        }
    }

    fun product(id: Int) = products[id]
    fun skusOf(p: JsonObject) = p.objs("skus")
    fun productOfSku(skuId: Int) = skuProduct[skuId]?.let { products[it] }

    /** Sale price after the sku's discount, by the app's rule (fixed discounts drop decimals). */
    fun salePrice(s: JsonObject): Double {
        val price = s.dbl("price")
        val amt = s.dbl("discount_amount")
        if (s.int("is_on_sales") != 1) return price
        return if (s.int("is_discount_type_percentage") == 1) price - price * amt / 100 else price - amt.toInt()
    }

    fun isDiscounted(p: JsonObject) = skusOf(p).any { it.int("is_on_sales") == 1 && it.dbl("discount_amount") > 0 }
    fun displayStock(skuId: Int): Int {
        val s = skus[skuId] ?: return 0
        val actual = stock[skuId] ?: 0
        return minOf(actual, s.int("display_stock", actual))
    }
    fun categoryOf(p: JsonObject) = categories[p.int("category_id")]
    fun subCategoryOf(p: JsonObject) = subCategories[p.int("sub_category_id", -1)]
    fun sizeType(p: JsonObject) = categoryOf(p)?.str("size_type") ?: "intl"
}

// ---------------- rendering ----------------

internal fun ShopServer.imageObj(path: String?, id: Int = 0, order: Int = 0): Any? = path?.let {
    val url = img(it)
    obj("id" to id, "full_image" to url, "medium_image" to url, "thumbnail_image" to url, "created_at" to null, "order_no" to order)
}

internal fun ShopServer.brandObj(id: Int): Any? = cat.brands[id]?.let {
    obj("id" to id, "name" to it.str("name"), "created_at" to null, "image" to imageObj(it.str("image"), id))
}

internal fun ShopServer.colorObj(id: Int): Any? = cat.colors[id]?.let {
    obj("id" to id, "name" to it.str("name"), "color_code" to it.str("color_code"), "created_at" to null, "updated_at" to null, "deleted_at" to null)
}

internal fun ShopServer.sizeObj(id: Int): Any? = cat.sizes[id]?.let {
    obj("id" to id, "us" to it.int("us"), "uk" to it.get("uk")?.takeIf { e -> !e.isJsonNull }?.asInt,
        "eu" to it.get("eu")?.takeIf { e -> !e.isJsonNull }?.asInt, "intl" to it.str("intl"),
        "year_based_size" to it.str("year_based_size"), "created_at" to null)
}

internal fun ShopServer.catInProduct(catId: Int): MutableMap<String, Any?>? = cat.categories[catId]?.let {
    obj("id" to catId, "name" to it.str("name"), "image_id" to 0, "parent" to 0, "created_at" to null,
        "updated_at" to null, "deleted_at" to null, "size_type" to it.str("size_type"), "parent_category" to null)
}

internal fun ShopServer.subInProduct(subId: Int): MutableMap<String, Any?>? = cat.subCategories[subId]?.let {
    val parent = it.int("category_id")
    obj("id" to subId, "name" to it.str("name"), "image_id" to 0, "parent" to parent, "created_at" to null,
        "updated_at" to null, "deleted_at" to null, "size_type" to cat.categories[parent]?.str("size_type"),
        "parent_category" to catInProduct(parent))
}

internal fun ShopServer.tagObj(id: Int): Any? = cat.tags[id]?.let { obj("id" to id, "name" to it.str("name")) }

internal fun ShopServer.skuObj(s: JsonObject, withProduct: Boolean = false): MutableMap<String, Any?> {
    val id = s.int("id")
    val p = cat.productOfSku(id)
    val images = (s.strs("images").ifEmpty { p?.strs("images") ?: emptyList() }).mapIndexed { i, u -> imageObj(u, id * 10 + i, i) }
    val actual = cat.stock[id] ?: 0
    return obj(
        "id" to id, "product_id" to p?.int("id"), "price" to s.dbl("price"),
        "actual_stock" to actual, "display_stock" to cat.displayStock(id), "alert_stock" to s.int("alert_stock", 2),
        "is_active" to 1, "is_on_sales" to s.int("is_on_sales"), "discount_amount" to s.dbl("discount_amount"),
        "is_discount_type_percentage" to s.int("is_discount_type_percentage"),
        "color_id" to s.int("color_id"), "color" to colorObj(s.int("color_id")),
        "size_id" to s.int("size_id"), "size" to sizeObj(s.int("size_id")),
        "image" to images, "sku_images" to images, "points" to (s.str("points") ?: "0"),
        "serial_number" to null, "created_at" to p?.str("created_at"), "updated_at" to p?.str("created_at"), "deleted_at" to null,
        "product" to if (withProduct && p != null) obj("id" to p.int("id"), "name" to p.str("name"), "is_whole_sale" to p.bool("is_whole_sale"), "has_tax" to p.int("has_tax")) else null
    )
}

internal fun ShopServer.productObj(p: JsonObject, acc: Account?): MutableMap<String, Any?> {
    val skus = cat.skusOf(p)
    val first = skus.firstOrNull { (cat.stock[it.int("id")] ?: 0) > 0 } ?: skus.firstOrNull()
    return obj(
        "id" to p.int("id"), "name" to p.str("name"), "brand" to brandObj(p.int("brand_id")),
        "category" to (cat.subCategoryOf(p)?.let { subInProduct(it.int("id")) } ?: catInProduct(p.int("category_id"))),
        "created_at" to p.str("created_at"), "description" to p.str("description"), "gender" to p.str("gender"),
        "shop_id" to 1, "first_sku" to first?.let { skuObj(it) }, "skus" to skus.map { skuObj(it) },
        "specification" to p.str("specification"), "what_is_in_the_box" to p.str("what_is_in_the_box"),
        "tags" to p.ints("tags").mapNotNull { tagObj(it) }, "has_tax" to p.int("has_tax"),
        "is_favourite" to (acc?.favourites?.containsKey(p.int("id")) ?: false), "is_active" to 1,
        "is_whole_sale" to p.bool("is_whole_sale"), "order_no" to p.int("order_no")
    )
}

internal fun ShopServer.categoryObj(c: JsonObject): MutableMap<String, Any?> {
    val id = c.int("id")
    val subs = cat.subCategories.values.filter { it.int("category_id") == id }.sortedBy { it.int("order_no") }
    val inCat = cat.products.values.filter { it.int("category_id") == id }
    return obj(
        "id" to id, "name" to c.str("name"), "image" to imageObj(c.str("image"), id), "order_no" to c.int("order_no"),
        "size_type" to c.str("size_type"), "category_group_id" to c.int("category_group_id"),
        "subCategories" to subs.map { s ->
            obj("id" to s.int("id"), "name" to s.str("name"), "category_group_id" to c.int("category_group_id"),
                "active_product_count" to inCat.count { it.int("sub_category_id", -1) == s.int("id") },
                "order_no" to s.int("order_no"), "parent_category" to catInProduct(id))
        },
        "tags" to c.ints("tags").mapNotNull { tagObj(it) },
        "noSubCategoryActiveProducts" to inCat.count { cat.subCategoryOf(it) == null },
        "active_product_count" to inCat.size
    )
}

internal fun ShopServer.groupObj(g: JsonObject): MutableMap<String, Any?> {
    val cats = cat.categories.values.filter { it.int("category_group_id") == g.int("id") }.sortedBy { it.int("order_no") }
    val count = cat.products.values.count { p -> cats.any { it.int("id") == p.int("category_id") } }
    return obj("id" to g.int("id"), "name" to g.str("name"), "product_count" to "$count", "active_product_count" to "$count",
        "order_number" to "${g.int("order_number")}", "categories" to cats.map { categoryObj(it) })
}

internal fun ShopServer.townshipObj(tid: Int): MutableMap<String, Any?>? = cat.townships[tid]?.let { t ->
    val city = cat.cities[t.int("city_id")]
    val region = city?.let { cat.regions[it.int("region_id")] }
    obj("id" to tid, "name" to t.str("name"), "is_delivery_enable" to t.int("is_delivery_enable"),
        "is_cod_enable" to t.int("is_cod_enable"),
        "city" to obj("id" to city?.int("id"), "name" to city?.str("name"),
            "region" to region?.let { obj("id" to it.int("id"), "name" to it.str("name"),
                "is_cod_enable" to it.int("is_cod_enable"), "is_delivery_enable" to it.int("is_delivery_enable")) }))
}

internal fun ShopServer.wardObj(id: Int?): Any? = id?.let { cat.wards[it] }?.let {
    obj("id" to it.int("id"), "ward_name_en" to it.str("ward_name_en"), "ward_name_mm" to it.str("ward_name_mm"), "township_id" to it.int("township_id"))
}

internal fun ShopServer.saleCentreObj(s: JsonObject) = obj(
    "id" to s.int("id"), "name" to s.str("name"), "address" to s.str("address"), "phone" to s.str("phone"),
    "image_url" to img(s.str("image")), "is_active" to 1, "shop_id" to 1, "created_at" to null,
    "township_id" to s.int("township_id"), "township" to townshipObj(s.int("township_id"))
)

internal fun ShopServer.reviewObj(r: ReviewRec): MutableMap<String, Any?> {
    val c = account(r.customerId)
    val p = cat.product(r.productId)
    return obj(
        "id" to r.id, "customer_id" to r.customerId, "product_id" to r.productId, "rating" to r.rating, "review" to r.text,
        "shop_id" to 1, "created_at" to r.createdAt, "is_confirmed" to 1,
        "customer" to obj("id" to r.customerId, "name" to (c?.name ?: ""), "profile_image" to c?.profileImage),
        "product" to p?.let { obj("id" to it.int("id"), "name" to it.str("name"), "brand_id" to it.int("brand_id"),
            "category_id" to it.int("category_id"), "description" to it.str("description"), "gender" to it.str("gender"),
            "has_tax" to it.int("has_tax"), "shop_id" to 1, "specification" to it.str("specification"),
            "what_is_in_the_box" to it.str("what_is_in_the_box")) }
    )
}

internal fun ShopServer.productDetailObj(p: JsonObject, acc: Account?): MutableMap<String, Any?> {
    val id = p.int("id")
    val c = cat.categoryOf(p)
    val byColor = cat.skusOf(p).groupBy { it.int("color_id") }.values.map { g -> g.map { skuObj(it, true) } }
    val cats = listOfNotNull(c?.let {
        obj("id" to it.int("id"), "name" to it.str("name"), "parent_category" to null,
            "category_size_shops" to listOf(obj("id" to it.int("id"), "category_id" to it.int("id"), "shop_id" to 1, "size_type" to (it.str("size_type") ?: "intl"))))
    }, cat.subCategoryOf(p)?.let { s -> obj("id" to s.int("id"), "name" to s.str("name"), "category_size_shops" to emptyList<Any>(), "parent_category" to catInProduct(s.int("category_id"))) })
    val related = cat.products.values.filter { it.int("category_id") == p.int("category_id") && it.int("id") != id }.take(6)
    val dealer = p.getAsJsonObject("dealer")
    return obj(
        "id" to id, "name" to p.str("name"), "brand" to brandObj(p.int("brand_id")), "brand_id" to p.int("brand_id"),
        "categories" to cats, "category_id" to p.int("category_id"), "created_at" to p.str("created_at"), "updated_at" to p.str("created_at"),
        "deleted_at" to null, "description" to p.str("description"), "gender" to p.str("gender"), "shop_id" to 1,
        "details" to p.objs("details").mapIndexed { i, d -> obj("id" to i + 1, "title" to d.str("title"), "description" to d.str("description")) },
        "favorite_products" to related.map { productObj(it, acc) }, "skus" to byColor,
        "specification" to p.str("specification"), "what_is_in_the_box" to p.str("what_is_in_the_box"),
        "specifications" to p.objs("specifications").map { obj("key" to it.str("key"), "value" to it.str("value"), "image_url" to (img(it.str("image")) ?: "")) },
        "tags" to p.ints("tags").mapNotNull { tagObj(it) }, "has_tax" to p.int("has_tax"),
        "reviews" to reviews.filter { it.productId == id }.map { reviewObj(it) },
        "is_whole_sale" to p.bool("is_whole_sale"), "order_no" to p.int("order_no"),
        "delar_information" to dealer?.let { obj("page_name" to it.str("page_name"), "dealer_name" to it.str("dealer_name"), "phone_one" to it.str("phone_one"), "phone_two" to it.str("phone_two")) },
        "images" to p.strs("images").mapIndexed { i, u -> imageObj(u, id * 100 + i, i) },
        "is_favourite" to (acc?.favourites?.containsKey(id) ?: false), "cartCount" to 0
    )
}

// ---------------- listing, filtering and paging ----------------

private fun List<String>.splitValues() = flatMap { it.split("-", ",") }.map { it.trim() }.filter { it.isNotEmpty() }

/** Applies the app's filter query (category, sub-category, group, brand, gender, size, type, specifications, mileage, price). */
internal fun ShopServer.applyFilters(req: Req, items: List<JsonObject>): List<JsonObject> {
    var list = items
    fun vals(vararg keys: String) = keys.flatMap { req.query[it] ?: emptyList() }
    req.q("category")?.takeIf { it.isNotBlank() }?.let { n -> list = list.filter { cat.categoryOf(it)?.str("name").equals(n, true) } }
    req.q("sub-category")?.takeIf { it.isNotBlank() }?.let { n -> list = list.filter { cat.subCategoryOf(it)?.str("name").equals(n, true) } }
    if (req.q("no-sub-category") == "true") list = list.filter { cat.subCategoryOf(it) == null }
    req.q("category-group-id")?.toIntOrNull()?.let { g -> list = list.filter { cat.categoryOf(it)?.int("category_group_id") == g } }
    vals("Brand").splitValues().takeIf { it.isNotEmpty() }?.let { b ->
        list = list.filter { p -> val br = cat.brands[p.int("brand_id")]; b.any { it == "${p.int("brand_id")}" || it.equals(br?.str("name"), true) } }
    }
    vals("Gender").splitValues().takeIf { it.isNotEmpty() }?.let { g -> list = list.filter { p -> g.any { it.equals(p.str("gender"), true) } } }
    vals("Size").splitValues().takeIf { it.isNotEmpty() }?.let { sz ->
        list = list.filter { p -> cat.skusOf(p).any { s -> val z = cat.sizes[s.int("size_id")]; z != null && sz.any { v -> listOf("us", "uk", "eu", "intl", "year_based_size").any { z.str(it) == v } } } }
    }
    vals("Type").splitValues().takeIf { it.isNotEmpty() }?.let { ts -> list = list.filter { p -> p.ints("tags").any { t -> ts.any { it.equals(cat.tags[t]?.str("name"), true) } } } }
    seed.objs("filters").mapNotNull { it.str("name_en") }.filter { it !in setOf("gender", "priceList", "Brand", "Type", "sizeEU", "sizeUS", "mileage") }.distinct().forEach { k ->
        vals(k).splitValues().takeIf { it.isNotEmpty() }?.let { vs -> list = list.filter { p -> p.objs("specifications").any { it.str("key").equals(k, true) && it.str("value") in vs } } }
    }
    req.q("maxMileage")?.toDoubleOrNull()?.let { m ->
        list = list.filter { p -> p.objs("specifications").firstOrNull { it.str("key") == "mileage" }?.str("value")?.filter(Char::isDigit)?.toDoubleOrNull()?.let { it <= m } == true }
    }
    req.q("minPrice")?.toDoubleOrNull()?.let { m -> list = list.filter { p -> cat.skusOf(p).any { cat.salePrice(it) >= m } } }
    req.q("maxPrice")?.toDoubleOrNull()?.let { m -> list = list.filter { p -> cat.skusOf(p).any { cat.salePrice(it) <= m } } }
    req.q("query")?.takeIf { it.isNotBlank() }?.let { q -> list = list.filter { matches(it, q) } }
    return list
}

internal fun ShopServer.matches(p: JsonObject, q: String): Boolean {
    val words = q.lowercase().split(" ").filter { it.isNotBlank() }
    val hay = listOfNotNull(p.str("name"), p.str("description"), cat.brands[p.int("brand_id")]?.str("name"),
        cat.categoryOf(p)?.str("name"), cat.subCategoryOf(p)?.str("name")).plus(p.ints("tags").mapNotNull { cat.tags[it]?.str("name") })
        .joinToString(" ").lowercase()
    return words.isNotEmpty() && words.all { hay.contains(it) }
}

/** One page of products with absolute next/prev URLs on this server, plus the brands of all matches. */
internal fun ShopServer.page(req: Req, items: List<JsonObject>, acc: Account?, path: String? = null): MutableMap<String, Any?> {
    // With an explicit path (home sections) paging starts afresh and links point at that see-more path.
    val query = if (path == null) req.query else mapOf()
    val per = query["per_page"]?.firstOrNull()?.toIntOrNull()?.takeIf { it > 0 } ?: pageSize
    val total = items.size
    val pages = maxOf(1, (total + per - 1) / per)
    val current = (query["page"]?.firstOrNull()?.toIntOrNull() ?: 1).coerceIn(1, pages)
    fun url(n: Int): String {
        val q = LinkedHashMap<String, String>()
        query.forEach { (k, v) -> if (k != "page") q[k] = v.first() }
        q["page"] = "$n"
        val target = path ?: req.path
        return baseUrl + target + (if (target.contains("?")) "&" else "?") + q.entries.joinToString("&") { "${enc(it.key)}=${enc(it.value)}" }
    }
    val brands = items.map { it.int("brand_id") }.distinct().mapNotNull { brandObj(it) }
    return obj(
        "data" to items.drop((current - 1) * per).take(per).map { productObj(it, acc) },
        "current_page" to current, "per_page" to per, "total" to total, "total_page" to pages, "last_page" to pages,
        "next_page_url" to if (current < pages) url(current + 1) else null,
        "prev_page_url" to if (current > 1) url(current - 1) else null, "brands" to brands
    )
}

internal fun enc(s: String): String = java.net.URLEncoder.encode(s, "UTF-8")

/** A home section: its titles, the page nested under "products" and, for see-more screens, flattened too. */
internal fun ShopServer.section(key: String, req: Req, items: List<JsonObject>, acc: Account?, idDefault: Int, path: String? = null): MutableMap<String, Any?> {
    val meta = cat.sections.getAsJsonObject(key) ?: JsonObject()
    val pg = page(req, items, acc, path)
    val out = obj("id" to meta.int("id", idDefault), "title" to (meta.str("title") ?: key), "sub_title" to meta.str("sub_title"),
        "order_no" to meta.int("order_no", idDefault), "products" to pg)
    out.putAll(pg)
    return out
}

internal fun ShopServer.hotItems() = cat.products.values.filter { it.bool("hot") || (cat.sold[it.int("id")] ?: 0) > 0 || (cat.views[it.int("id")] ?: 0) > 0 }
    .sortedWith(compareByDescending<JsonObject> { cat.sold[it.int("id")] ?: 0 }.thenByDescending { cat.views[it.int("id")] ?: 0 }.thenByDescending { if (it.bool("hot")) 1 else 0 })

internal fun ShopServer.newArrivals() = cat.products.values.sortedByDescending { it.str("created_at") ?: "" }.take(8)
internal fun ShopServer.discounted() = cat.products.values.filter { cat.isDiscounted(it) }

/** Products of categories the customer looked at, liked or bought; otherwise the most viewed. */
internal fun ShopServer.justForYou(acc: Account): List<JsonObject> {
    val seen = (acc.favourites.keys + acc.recentProducts + orders.filter { it.customerId == acc.id }.flatMap { o -> o.lines.mapNotNull { cat.skuProduct[it.skuId] } })
        .mapNotNull { cat.product(it)?.int("category_id") }.toSet()
    val pick = cat.products.values.filter { it.int("category_id") in seen }
    return (pick + cat.products.values.sortedByDescending { cat.views[it.int("id")] ?: 0 }).distinct()
}

internal fun ShopServer.frequentlyPurchased(acc: Account): List<JsonObject> =
    orders.filter { it.customerId == acc.id }.flatMap { it.lines }.groupBy { cat.skuProduct[it.skuId] }
        .entries.sortedByDescending { e -> e.value.sumOf { it.quantity } }.mapNotNull { e -> e.key?.let { cat.product(it) } }

internal fun ShopServer.collectionItems(id: Int) = cat.collections[id]?.ints("product_ids")?.mapNotNull { cat.product(it) } ?: emptyList()
internal fun ShopServer.tagItems(name: String) = cat.tags.values.firstOrNull { it.str("name").equals(name, true) || it.str("id") == name }
    ?.let { t -> cat.products.values.filter { t.int("id") in it.ints("tags") } } ?: emptyList()

internal fun ShopServer.bannerItems(b: JsonObject): List<JsonObject> = when {
    b.ints("product_ids").isNotEmpty() -> b.ints("product_ids").mapNotNull { cat.product(it) }
    b.int("banner_collection_id") > 0 && b.int("banner_type_id") == 6 -> collectionItems(b.int("banner_collection_id"))
    b.int("banner_collection_id") > 0 && b.int("banner_type_id") == 5 -> cat.products.values.filter { b.int("banner_collection_id") in it.ints("tags") }
    b.int("category_id") > 0 -> cat.products.values.filter { it.int("category_id") == b.int("category_id") || it.int("sub_category_id", -1) == b.int("category_id") }
    else -> emptyList()
}

internal fun ShopServer.bannerObj(b: JsonObject) = obj(
    "id" to b.int("id"), "name" to b.str("name"), "link" to (b.str("link") ?: ""), "external_link" to b.str("external_link"),
    "banner_type_id" to b.int("banner_type_id"), "banner_collection_id" to b.get("banner_collection_id")?.takeIf { !it.isJsonNull }?.asInt,
    "category" to b.int("category_id").takeIf { it > 0 }?.let { subInProduct(it) ?: catInProduct(it) },
    "category_group_id" to b.get("category_group_id")?.takeIf { !it.isJsonNull }?.asInt,
    "mobile_image" to imageObj(b.str("image"), b.int("id")), "sub_title" to b.str("sub_title"), "order_no" to b.int("order_no")
)

// ---------------- endpoints ----------------

internal fun ShopServer.catalogueRoutes() {
    route("GET", "v1/public/get-all-home-page-data") { req, acc ->
        val shop = cat.shop
        val data = obj(
            "id" to shop.int("id", 1), "name" to shop.str("name"), "theme" to shop.str("theme"), "url" to img(shop.str("url") ?: ""),
            "background_color" to shop.str("background_color"), "foreground_color" to shop.str("foreground_color"), "created_at" to null,
            "banner_image" to cat.banners.sortedBy { it.int("order_no") }.map { bannerObj(it) },
            "hot_items" to section("hot_items", req, hotItems(), acc, 1, "v1/public/en/hot-items"),
            "new_arrives" to section("new_arrives", req, newArrivals(), acc, 2, "v1/public/en/new-arrivals"),
            "just_for_u" to acc?.let { section("just_for_u", req, justForYou(it), it, 3, "v1/en/just-for-you") },
            "discount" to section("discount", req, discounted(), acc, 4, "v1/public/en/discounts"),
            "frequently_purchased" to acc?.let { section("frequently_purchased", req, frequentlyPurchased(it), it, 5, "v1/en/frequently-purchased") },
            "brands" to cat.brands.keys.sorted().mapNotNull { brandObj(it) },
            "premium_tags" to cat.collections.values.sortedBy { it.int("order_no") }.map { c ->
                obj("id" to c.int("id"), "title" to c.str("name"), "sub_title" to c.str("sub_title"), "order_no" to c.int("order_no"),
                    "products" to page(req, collectionItems(c.int("id")), acc, "v1/public/en/collections?name=${c.int("id")}"))
            }
        )
        ok("Home data", "data" to data)
    }
    route("GET", "v1/public/en/hot-items") { req, acc -> section("hot_items", req, applyFilters(req, hotItems()), acc, 1) }
    route("GET", "v1/public/en/new-arrivals") { req, acc -> section("new_arrives", req, applyFilters(req, newArrivals()), acc, 2) }
    route("GET", "v1/en/just-for-you", auth = true) { req, acc -> section("just_for_u", req, applyFilters(req, justForYou(acc!!)), acc, 3) }
    route("GET", "v1/public/en/discounts") { req, acc -> section("discount", req, applyFilters(req, discounted()), acc, 4) }
    route("GET", "v1/en/frequently-purchased", auth = true) { req, acc -> section("frequently_purchased", req, applyFilters(req, frequentlyPurchased(acc!!)), acc, 5) }
    route("GET", "v1/public/en/collections") { req, acc ->
        val id = req.q("name")?.toIntOrNull() ?: throw ApiError(422, "The name field is required.")
        val c = cat.collections[id] ?: throw ApiError(404, "Collection not found")
        val out = page(req, applyFilters(req, collectionItems(id)), acc)
        out["id"] = id; out["title"] = c.str("name"); out["sub_title"] = c.str("sub_title")
        out
    }
    route("GET", "v1/public/en/products") { req, acc ->
        val base = req.q("banner")?.toIntOrNull()?.let { bid ->
            bannerItems(cat.banners.firstOrNull { it.int("id") == bid } ?: throw ApiError(404, "Banner not found"))
        } ?: cat.products.values.sortedBy { it.int("order_no") }
        page(req, applyFilters(req, base), acc)
    }
    route("GET", "v1/public/en/search") { req, acc -> page(req, applyFilters(req, cat.products.values.toList()), acc) }
    route("GET", "v1/public/en/tags") { req, acc ->
        val tag = req.q("tag") ?: throw ApiError(422, "The tag field is required.")
        page(req, applyFilters(req, tagItems(tag)), acc)
    }
    route("GET", "v1/public/products/{id}") { req, acc ->
        val id = req.path.substringAfterLast("/").toIntOrNull() ?: throw ApiError(404, "Product not found")
        val p = cat.product(id) ?: throw ApiError(404, "Product not found")
        ok("Product detail", "data" to productDetailObj(p, acc))
    }
    route("POST", "v1/product-view-counts", auth = true) { req, acc ->
        val id = req.int("product_id"); cat.product(id) ?: throw ApiError(404, "Product not found")
        cat.views[id] = (cat.views[id] ?: 0) + 1
        if (!acc!!.recentProducts.contains(id)) acc.recentProducts.add(0, id)
        ok("View counted")
    }
    route("GET", "v2/public/categories") { _, _ -> ok("Categories", "data" to cat.groups.values.sortedBy { it.int("order_number") }.map { groupObj(it) }) }
    route("GET", "v1/public/categories") { _, _ -> ok("Categories", "data" to cat.categories.values.sortedBy { it.int("order_no") }.map { categoryObj(it) }) }
    route("GET", "v1/public/tags") { _, _ ->
        ok("Tags", "data" to cat.tags.values.map { t ->
            obj("id" to t.int("id"), "name" to t.str("name"), "image" to imageObj(t.str("image"), t.int("id")), "is_active" to t.int("is_active", 1),
                "products" to cat.products.values.count { t.int("id") in it.ints("tags") })
        })
    }
    route("GET", "v1/public/sizes") { _, _ -> ok("Sizes", "data" to cat.sizes.keys.sorted().mapNotNull { sizeObj(it) }) }
    route("GET", "v1/public/brands") { _, _ -> ok("Brands", "data" to cat.brands.keys.sorted().mapNotNull { brandObj(it) }) }
    route("GET", "v1/public/mobile/get-filters") { _, _ ->
        seed.objs("filters").map { obj("id" to it.int("id"), "sub_category_id" to it.get("sub_category_id")?.takeIf { e -> !e.isJsonNull }?.asInt, "name_en" to it.str("name_en"), "name_mm" to it.str("name_mm"), "filter_options" to it.strs("filter_options")) }
    }
    route("GET", "v1/public/mobile/get-specification-filters-associate-with-category") { _, _ ->
        seed.objs("specification_filters").map { obj("category" to it.str("category"), "specifications" to it.strs("specifications")) }
    }
    route("GET", "v1/public/en/sale-centers") { _, _ -> ok("Sale centres", "data" to cat.saleCentres.values.map { saleCentreObj(it) }) }
    route("GET", "v1/public/shop-configurations") { _, _ -> ok("Configurations", "data" to seed.objs("configs").map { obj("key" to it.str("key"), "value" to it.str("value")) }) }
    route("GET", "v1/get-delivery-status") { _, _ ->
        ok("Delivery status", "data" to seed.objs("delivery_statuses").map { obj("id" to it.int("id"), "name_en" to it.str("name_en"), "name_mm" to it.str("name_mm")) })
    }
    route("GET", "v1/public/delivery-information") { req, _ ->
        val tid = req.q("township_id")?.toIntOrNull() ?: throw ApiError(422, "The township id field is required.")
        val t = cat.townships[tid] ?: throw ApiError(404, "Township not found")
        obj("code" to 200, "message" to "Delivery information", "id" to tid, "township_id" to tid, "delivery_fees" to t.int("delivery_fees"),
            "waiting_time" to t.str("waiting_time"), "delivery_agent_id" to t.int("delivery_agent_id", 1),
            "pickup_fees" to t.int("pickup_fees"), "bus_station_fees" to t.int("bus_station_fees"))
    }
    // Search: records recent keys for a signed-in customer; with `listen`, the same answer is pushed to search listeners.
    route("GET", "v1/elastic-search/products") { req, acc ->
        val q = (req.q("q") ?: "").trim()
        val user = acc ?: req.q("token")?.let { tokens[it] }?.let { account(it) }
        if (user != null && q.isNotEmpty()) { user.recentKeys.remove(q); user.recentKeys.add(0, q); while (user.recentKeys.size > 10) user.recentKeys.removeAt(10) }
        val found = cat.products.values.filter { matches(it, q) }.sortedByDescending { cat.searchPoints[it.int("id")] ?: 0 }
        val ql = q.lowercase()
        val cats = cat.categories.values.filter { ql.isNotEmpty() && it.str("name")!!.lowercase().contains(ql) } +
            found.mapNotNull { cat.categoryOf(it) }
        val subs = cat.subCategories.values.filter { ql.isNotEmpty() && it.str("name")!!.lowercase().contains(ql) } + found.mapNotNull { cat.subCategoryOf(it) }
        ok("Search result", "data" to obj(
            "categories" to cats.distinct().map { categoryObj(it) },
            "sub_categories" to subs.distinct().map { s -> obj("id" to s.int("id"), "name" to s.str("name"), "category_group_id" to cat.categories[s.int("category_id")]?.int("category_group_id"),
                "active_product_count" to cat.products.values.count { it.int("sub_category_id", -1) == s.int("id") }, "order_no" to s.int("order_no"), "parent_category" to catInProduct(s.int("category_id"))) },
            "collections" to cat.collections.values.filter { c -> ql.isNotEmpty() && (c.str("name")!!.lowercase().contains(ql) || c.ints("product_ids").any { id -> found.any { it.int("id") == id } }) }
                .map { obj("id" to it.int("id"), "name" to it.str("name")) },
            "tags" to cat.tags.values.filter { t -> ql.isNotEmpty() && (t.str("name")!!.lowercase().contains(ql) || found.any { t.int("id") in it.ints("tags") }) }.map { obj("id" to it.int("id"), "name" to it.str("name")) },
            "products" to found.take(50).map { productObj(it, user) }
        ))
    }
    route("POST", "v1/storeSearchPoint", auth = true) { req, acc -> searchPoint(req, acc!!, 5) }
    route("POST", "v1/storeSearchOnePoint", auth = true) { req, acc -> searchPoint(req, acc!!, 1) }
    route("GET", "v1/get-recent-search-items", auth = true) { _, acc ->
        obj("code" to 200, "message" to "Recent search", "recent_search_keys" to acc!!.recentKeys.toList(),
            "recent_search_products" to acc.recentProducts.take(10).mapNotNull { cat.product(it) }.map { productObj(it, acc) })
    }
    route("GET", "v1/recent-search", auth = true) { req, acc -> page(req, applyFilters(req, acc!!.recentProducts.mapNotNull { cat.product(it) }), acc) }
}

private fun ShopServer.searchPoint(req: Req, acc: Account, n: Int): Any {
    val id = req.int("id"); cat.product(id) ?: throw ApiError(404, "Product not found")
    cat.searchPoints[id] = (cat.searchPoints[id] ?: 0) + n
    acc.recentProducts.remove(id); acc.recentProducts.add(0, id)
    return ok("Search point stored", "data" to obj("product_id" to id, "search_points" to cat.searchPoints[id]))
}
