/*
 * The backend replacement's endpoints (written for this build): one handler per path the app's
 * Retrofit services call, each computing its answer from the state and the request, in the JSON
 * shapes the app's response classes parse. Errors answer 4xx with {"message": ...}.
 */
package com.rentera.backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class Routes(private val st: State, private val baseUrl: () -> String) {
    val table = HashMap<String, (Request) -> Any?>()
    private fun on(key: String, handler: (Request) -> Any?) { table[key] = handler }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private fun now() = dateFormat.format(Date())
    private fun ok(vararg pairs: Pair<String, Any?>) = obj("message" to "Success", *pairs)
    private fun bad(message: String): Nothing = throw ApiError(400, message)

    /** One page of a list: page numbers start at 1; total_page is 0 for an empty list. */
    private fun <T> paged(list: List<T>, r: Request, limit: Int = 10): Pair<List<T>, JsonObject> {
        val size = r.int("limit", limit).coerceAtLeast(1)
        val page = r.int("page", 1).coerceAtLeast(1)
        val slice = list.drop((page - 1) * size).take(size)
        return slice to ok("current_page" to page, "total_page" to (list.size + size - 1) / size, "data" to slice)
    }

    // ---- shops, sign-in and profile ----

    private val userKeys = arrayOf("address", "cityid", "townshipid", "contactperson", "createddate", "creditlimit", "email", "id",
        "licensephoto", "nrc", "passcode", "phone", "photo", "registerdate", "retailshopcode", "shopname", "status", "updateddate",
        "viberphone", "gender")

    private fun shop(id: String) = st.find("shops", id) ?: throw ApiError(404, "Retail shop not found")
    private fun deliveryStatusMM(status: String) = st.settings.o("delivery_status_mm")?.s(status) ?: status

    init {
        on("POST services/validatepasscode") { r ->
            val shop = st.shopByPhone(r.body().s("phoneno").trim())
            when {
                shop == null -> obj("data" to null, "message" to "This phone number is not registered.", "status" to null)
                shop.s("status") == "Approved" -> ok("data" to shop.pick(*userKeys), "status" to "Approved")
                else -> obj("data" to null, "message" to "This shop is ${shop.s("status")}.", "status" to shop.s("status"))
            }
        }
        on("POST services/registertoken") { r ->
            shop(r.body().s("id")).put("token" to r.body().s("token"))
            ok("data" to 1, "status" to 1)
        }
        on("GET services/checkretailshop") { r ->
            if (st.shopByPhone(r.q("phoneno")) != null) obj("data" to "This phone number is already registered.", "message" to "Falied")
            else ok("data" to "")
        }
        on("POST services/retailshopregister") { r -> register(r.body()) }
        on("GET api/city") { obj("data" to st.table("cities")) }
        on("GET api/township") { r ->
            val city = r.q("w").substringAfter("cityid=", "")
            obj("data" to st.table("townships").filter { city.isEmpty() || it.s("cityid") == city })
        }
        for (kind in listOf("photo", "licence", "care")) on("POST file/upload/$kind") { r -> upload(r, kind) }
        on("POST services/resetpasscode") { r ->
            val b = r.body()
            val shop = shop(b.s("id"))
            if (b.s("oldpasscode").toIntOrNull() != shop.i("passcode")) bad("The old passcode is wrong.")
            if (!b.s("newpasscode").matches(Regex("\\d{6}"))) bad("The new passcode must be 6 digits.")
            shop.put("passcode" to b.s("newpasscode").toInt(), "updateddate" to now())
            ok("data" to b.s("newpasscode"))
        }
        on("POST services/updateuserinfo") { r ->
            val b = r.body()
            val shop = shop(b.s("id"))
            val phone = b.s("phone")
            if (phone.isEmpty() && b.s("address").isEmpty()) bad("Nothing to update.")
            if (phone.isNotEmpty() && st.shops.any { it !== shop && it.s("phone") == phone }) bad("This phone number is already registered.")
            if (phone.isNotEmpty()) shop.put("phone" to phone)
            if (b.s("address").isNotEmpty()) shop.put("address" to b.s("address"))
            shop.put("updateddate" to now())
            ok("data" to shop.pick("phone", "address"))
        }
        on("GET services/checkretailshop_isexisting") { r ->
            val shop = st.find("shops", r.q("retailshopid"))
            val status = shop?.s("status")
            if (shop == null) obj("data" to null, "message" to "Retail shop not found", "verifymessage" to "This shop is not registered.")
            else ok("data" to status, "verifymessage" to
                    if (status == "Approved" || status == "Pending") "" else shop.s("verifymessage").ifEmpty { "This shop is $status." })
        }
        on("GET services/androidupdate") { r -> ok("data" to st.settings.o("app_update")?.takeIf { r.q("app") == "retailshop" }) }
        on("GET services/officephone") { ok("data" to obj("phone" to st.settings.s("office_phone"))) }
        on("GET services/getImageURL") { ok("data" to baseUrl()) }
        on("GET services/adslist") { ok("data" to st.table("ads").filter { it.s("status") == "Active" }) }
        on("GET services/integrationlist") { ok("data" to st.table("integrations")) }
        on("GET services/getMTKintegration") { r ->
            val shop = shop(r.q("retailshopid"))
            val cart = st.find("carts", r.q("cartid")) ?: newCart(shop.s("id")).also { st.carts += it }
            val agent = st.settings.o("mtk") ?: JsonObject()
            ok("data" to agent.deepCopy().put("message" to "Success", "status" to 1, "cartid" to cart.s("id"),
                "mtk_agent_form" to "${agent.s("mtk_agent_form")}?cartid=${cart.s("id")}&retailshopid=${shop.s("id")}"))
        }
        on("GET services/wholesalelist") { r ->
            obj("data" to st.table("wholesalers").filter { r.q("cityid").isEmpty() || it.s("cityid") == r.q("cityid") })
        }
    }

    private fun register(b: JsonObject): JsonObject {
        if (b.s("shopname").isBlank() || b.s("phone").isBlank()) bad("The shop name and phone are required.")
        if (st.shopByPhone(b.s("phone")) != null) return obj("data" to "This phone number is already registered.", "message" to "Falied")
        if (!b.s("passcode").matches(Regex("\\d{6}"))) bad("The passcode must be 6 digits.")
        val id = st.nextId("shops", "s")
        st.shops += b.deepCopy().put("id" to id, "passcode" to b.s("passcode").toInt(), "status" to "Pending",
            "retailshopcode" to "RS-" + id.drop(1).padStart(4, '0'), "creditlimit" to 0, "createddate" to now(),
            "updateddate" to now(), "registerdate" to b.s("registerdate").ifEmpty { now() }, "points" to 0, "wallet_amount" to 0.0,
            "user_level" to st.table("user_levels").firstOrNull()?.s("id"))
        return ok("data" to id)
    }

    /** Stores the sent file; it is then served at the returned link, under the server's address. */
    private fun upload(r: Request, kind: String): JsonObject {
        val part = r.parts.firstOrNull { it.fileName != null } ?: r.parts.firstOrNull() ?: bad("No file was sent.")
        if (part.bytes.isEmpty()) bad("The file is empty.")
        val name = st.nextId("uploads", "f") + "_" + (part.fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")
        st.uploads["uploads/$kind/$name"] = (part.contentType ?: "application/octet-stream") to part.bytes
        return ok("files" to listOf(name), "link" to "uploads/$kind/$name")
    }

    // ---- products, categories and promotions ----

    private fun wholesaler(p: JsonObject) = st.find("wholesalers", p.s("wholesaleid")) ?: JsonObject()
    private fun group(id: String) = st.table("subcategories").find { it.s("subcategoryid") == id }

    /** The products sold in a township: those of the wholesalers in its city (all, for an unknown township). */
    private fun available(townshipId: String): List<JsonObject> {
        val city = st.find("townships", townshipId)?.s("cityid")
        return st.products.filter { city == null || wholesaler(it).s("cityid") == city }
    }

    private fun productOut(p: JsonObject, townshipId: String = ""): JsonObject {
        val w = wholesaler(p)
        return p.deepCopy().apply { listOf("stock", "gifts", "discounts", "weight_charges").forEach { remove(it) } }.put(
            "productid" to p.s("id"), "brandname" to (st.find("brands", p.s("brandid"))?.s("brandname") ?: ""),
            "category" to (st.find("categories", p.s("categoryid"))?.s("category") ?: ""),
            "commission_amount" to p.i("comission_amount"), "request_saleprice" to p.i("saleprice"), "website_saleprice" to p.i("saleprice"),
            "cur_date" to now(), "images" to listOf(p.s("productimage")), "description_images" to emptyList<String>(),
            "address" to w.s("address"), "photo" to w.s("photo"), "wholesalename" to w.s("wholesalename"),
            "wholesalecode" to w.s("wholesalecode"), "townshipid" to townshipId, "status" to "Active", "packid" to p.s("pack"),
            "promotionid" to "", "discount_startdate" to "", "discount_expirydate" to "",
            "is_gift" to if (p.list("gifts").isEmpty()) 0 else 1, "is_discount" to if (p.i("discountprice") > 0) 1 else 0,
            "qty" to p.i("stock"))
    }

    private fun boughtBy(shopId: String, among: List<JsonObject>): List<JsonObject> {
        val ids = st.orders.filter { it.s("retailshopid") == shopId }.sortedByDescending { it.s("orderdate") }
            .flatMap { o -> o.list("items").map { it.s("productid") } }.distinct()
        return ids.mapNotNull { id -> among.find { it.s("id") == id } }
    }

    /** The products of availableproduct_bystatus / categoryproduct_bystatus: by shop, product type or status flag. */
    private fun byStatus(r: Request): List<JsonObject> {
        val products = available(r.q("townshipid"))
        return when {
            r.q("retailshopid").isNotEmpty() -> boughtBy(r.q("retailshopid"), products)
            r.q("product_type").isNotEmpty() -> products.filter { it.s("product_type") == r.q("product_type") }
            else -> {
                val flag = r.q("status").let { if (it.startsWith("is_")) it else "is_$it" }
                products.filter { it.s(flag) == "1" }
            }
        }
    }

    /** Products grouped under their categories, as UserCategoryProductDetailModel. */
    private fun grouped(products: List<JsonObject>, townshipId: String) = products.groupBy { it.s("categoryid") }.map { (id, ps) ->
        val c = st.find("categories", id) ?: JsonObject()
        obj("categoryid" to id, "category" to c.s("category"), "color" to (group(c.s("subcategoryid"))?.s("color") ?: ""),
            "products" to ps.map { productOut(it, townshipId) })
    }

    private fun gifts(p: JsonObject, qty: Int): Pair<Int, String> {
        val rule = p.list("gifts").firstOrNull { it.i("min_qty") > 0 } ?: return 0 to ""
        return (if (qty >= rule.i("min_qty")) qty / rule.i("min_qty") * rule.i("gift_qty") else 0) to rule.s("gift_unit")
    }

    init {
        on("GET services/availableproducts") { r ->
            val key = r.q("searchkey").trim().lowercase()
            val list = (if (r.q("wholesaleid").isNotEmpty()) st.products.filter { it.s("wholesaleid") == r.q("wholesaleid") } else available(r.q("townshipid")))
                .filter { r.q("categoryid").isEmpty() || it.s("categoryid") == r.q("categoryid") }
                .filter { key.isEmpty() || it.s("name").lowercase().contains(key) || it.s("code").lowercase().contains(key) }
            val (slice, answer) = paged(list, r)
            answer.put("data" to slice.map { productOut(it, r.q("townshipid")) })
        }
        // One path, two shapes: AllProductService's calls (query starting with page=) parse products
        // grouped by category; StockService and AllProductByStatusService parse a plain list.
        on("GET services/availableproduct_bystatus") { r ->
            val (slice, answer) = paged(byStatus(r), r)
            answer.put("data" to if (r.rawQuery.startsWith("page=")) grouped(slice, r.q("townshipid")) else slice.map { productOut(it, r.q("townshipid")) })
        }
        // The home rows show at most four products each.
        on("GET services/categoryproduct_bystatus") { r -> ok("data" to byStatus(r).take(4).map { productOut(it, r.q("townshipid")) }) }
        on("GET services/availablecategory") { r ->
            val products = available(r.q("townshipid"))
            val groups = st.table("subcategories").mapNotNull { g ->
                val categories = st.table("categories").filter { it.s("subcategoryid") == g.s("subcategoryid") }.mapNotNull { c ->
                    val ps = products.filter { it.s("categoryid") == c.s("id") }
                    if (ps.isEmpty()) null else obj("category" to c.s("category"), "categoryid" to c.s("id"),
                        "brands" to ps.mapNotNull { st.find("brands", it.s("brandid"))?.s("brandname") }.distinct())
                }
                if (categories.isEmpty()) null else g.deepCopy().put("categories" to categories)
            }
            paged(groups, r).second
        }
        // The categories that have products in the township, one page at a time (CategoryService.loadCategory).
        on("GET services/categorylist") { r ->
            val ids = available(r.q("townshipid")).map { it.s("categoryid") }.toSet()
            paged(st.table("categories").filter { it.s("id") in ids }, r).second
        }
        on("GET services/availableproducts_with_category") { r ->
            val g = group(r.q("subcategoryid")) ?: throw ApiError(404, "Category not found")
            val products = available(r.q("townshipid"))
            val categories = st.table("categories").filter { it.s("subcategoryid") == g.s("subcategoryid") }.mapNotNull { c ->
                val ps = products.filter { it.s("categoryid") == c.s("id") }
                if (ps.isEmpty()) null else obj("category" to c.s("category"), "categoryid" to c.s("id"), "products" to ps.map { productOut(it, r.q("townshipid")) })
            }
            ok("data" to g.deepCopy().put("categories" to paged(categories, r).first))
        }
        on("GET services/availableproducts_bycategory") { r ->
            val c = st.find("categories", r.q("categoryid")) ?: throw ApiError(404, "Category not found")
            val ps = available(r.q("townshipid")).filter { it.s("categoryid") == c.s("id") }
            ok("data" to obj("category" to c.s("category"), "categoryid" to c.s("id"), "products" to paged(ps, r).first.map { productOut(it, r.q("townshipid")) }))
        }
        for ((path, key) in listOf("productgiftlist" to "gifts", "productdiscountlist" to "discounts")) on("GET services/$path") { r ->
            val p = st.find("products", r.q("productid"))?.takeIf { r.q("wholesaleid").isEmpty() || it.s("wholesaleid") == r.q("wholesaleid") }
            obj("data" to (p?.list(key) ?: emptyList()).map { it.pick("promotion", "description") })
        }
        on("GET services/promotionlist") { r ->
            obj("data" to st.table("promotions").filter { it.s("display_status") == "Active" }.map { promotionOut(it, r.q("townshipid")) }
                .filter { it.getAsJsonArray("items").size() > 0 })
        }
        on("GET services/promotiondetail") { r ->
            ok("data" to promotionOut(st.find("promotions", r.q("id")) ?: throw ApiError(404, "Promotion not found"), r.q("cityid")))
        }
    }

    private fun promotionOut(p: JsonObject, townshipId: String): JsonObject {
        val products = available(townshipId)
        return p.deepCopy().apply { remove("productids") }.put("category" to (st.find("categories", p.s("categoryid"))?.s("category") ?: ""),
            "items" to p.strings("productids").mapNotNull { id -> products.find { it.s("id") == id } }.map { productOut(it, townshipId) })
    }

    // ---- the cart ----

    private fun newCart(shopId: String) = obj("id" to st.nextId("carts", "cart"), "retailshopid" to shopId, "userid" to shopId,
        "createddate" to now(), "updateddate" to now(), "items" to emptyList<Any>())

    /** A cart or order line, priced from the product (or delivery package) it holds. */
    private fun line(item: JsonObject, cartId: String): JsonObject {
        val qty = item.i("qty")
        val p = st.find("products", item.s("productid"))
        val base = obj("id" to item.s("id"), "cartid" to cartId, "cartitemno" to "", "productid" to item.s("productid"), "qty" to qty,
            "createddate" to item.s("createddate"), "updateddate" to item.s("updateddate"), "wholesaleid" to item.s("wholesaleid").ifEmpty { p?.s("wholesaleid") ?: "" })
        if (p == null) {
            val pk = st.find("packages", item.s("productid")) ?: JsonObject()
            val w = st.find("wholesalers", pk.s("wholesaleid")) ?: JsonObject()
            return base.put("name" to pk.s("deliverypackage"), "description" to pk.s("description"), "code" to pk.s("code"),
                "pack" to "", "unit_type" to "", "productimage" to pk.s("image"), "photo" to w.s("photo"), "address" to w.s("address"),
                "wholesalename" to w.s("wholesalename"), "deliverycount" to pk.i("deliverycount") * qty, "saleprice" to pk.i("amount"),
                "credit_saleprice" to pk.i("amount"), "unitsaleprice" to pk.i("amount"), "discountprice" to 0, "credit_discountprice" to 0,
                "discount_percent" to 0, "comission_amount" to 0, "total" to pk.i("amount") * qty, "credit_total" to pk.i("amount") * qty,
                "weight_charges" to 0, "is_gift" to 0, "gift_qty" to 0, "gift_unit" to "")
        }
        val w = wholesaler(p)
        val unit = p.i("discountprice").takeIf { it > 0 } ?: p.i("saleprice")
        val creditUnit = p.i("credit_discountprice").takeIf { it > 0 } ?: p.i("credit_saleprice")
        val (giftQty, giftUnit) = gifts(p, qty)
        return base.put("name" to p.s("name"), "description" to p.s("description"), "code" to p.s("code"), "pack" to p.s("pack"),
            "unit_type" to p.s("unit_type"), "productimage" to p.s("productimage"), "photo" to w.s("photo"), "address" to w.s("address"),
            "wholesalename" to w.s("wholesalename"), "deliverycount" to 0, "saleprice" to p.i("saleprice"),
            "credit_saleprice" to p.i("credit_saleprice"), "unitsaleprice" to unit, "discountprice" to p.i("discountprice"),
            "credit_discountprice" to p.i("credit_discountprice"), "discount_percent" to p.d("discount_percent").toInt(),
            "comission_amount" to p.i("comission_amount"), "total" to qty * (unit + p.i("comission_amount")),
            "credit_total" to qty * (creditUnit + p.i("comission_amount")), "weight_charges" to qty * p.i("weight_charges"),
            "is_gift" to if (giftQty > 0) 1 else 0, "gift_qty" to giftQty, "gift_unit" to giftUnit)
    }

    private fun subscription(shop: JsonObject) = shop.o("subscription")?.takeIf { it.i("count") > 0 && it.s("expiredate") > now() }

    /** The charges of a set of lines for a shop: goods, credit goods, delivery (free with a delivery package), weight and tax. */
    private fun charges(lines: List<JsonObject>, shop: JsonObject): JsonObject {
        val total = lines.sumOf { it.i("total") }
        val free = subscription(shop) != null && total >= st.settings.i("package_minimum_amount")
        val delivery = if (free || lines.isEmpty()) 0 else st.find("townships", shop.s("townshipid"))?.i("deliverycharges") ?: 0
        return obj("totalamount" to total, "credit_totalamount" to lines.sumOf { it.i("credit_total") }, "deliverycharges" to delivery,
            "deliverycharges_status" to if (free) "free" else "", "weight_charges" to lines.sumOf { it.i("weight_charges") },
            "tax" to total * st.settings.i("tax_percent") / 100)
    }

    private fun cartOut(cart: JsonObject): JsonObject {
        val lines = cart.list("items").map { line(it, cart.s("id")) }
        val shop = st.find("shops", cart.s("retailshopid")) ?: JsonObject()
        return cart.deepCopy().put("items" to lines).also { c -> charges(lines, shop).entrySet().forEach { c.add(it.key, it.value) } }
            .put("care_amount" to careLeft(shop.s("id")))
    }

    private fun cartEntry(r: Request, table: String): JsonObject {
        val b = r.body()
        val item = b.o("item") ?: bad("An item is required.")
        val shop = shop(b.s("retailshopid"))
        val existing = st.find("carts", b.s("id"))
        val cart = existing ?: newCart(shop.s("id"))
        val items = cart.getAsJsonArray("items")
        fun answer(status: Boolean, message: String) = obj("status" to status, "data" to cart.s("id").takeIf { existing != null || status },
            "message" to message, "itemcount" to items.size())
        val line: JsonObject
        val qty: Int
        if (item.s("id").isNotEmpty()) {
            line = items.map { it.asJsonObject }.find { it.s("id") == item.s("id") } ?: throw ApiError(404, "Cart item not found")
            qty = item.i("qty")
        } else {
            if (st.find(table, item.s("productid")) == null) throw ApiError(404, "Product not found")
            if (item.i("qty") <= 0) bad("The quantity must be at least 1.")
            line = items.map { it.asJsonObject }.find { it.s("productid") == item.s("productid") }
                ?: obj("id" to st.nextId("cartitems", "ci"), "productid" to item.s("productid"), "qty" to 0, "createddate" to now(),
                    "wholesaleid" to (st.find(table, item.s("productid"))?.s("wholesaleid") ?: item.s("wholesaleid")))
            qty = line.i("qty") + item.i("qty")
        }
        val stock = st.find("products", line.s("productid"))?.i("stock")
        if (stock != null && qty > stock) return answer(false, "Not enough stock: $stock left.")
        if (qty <= 0) items.remove(line) else {
            line.put("qty" to qty, "updateddate" to now())
            if (!items.contains(line)) items.add(line)
        }
        cart.put("updateddate" to now())
        if (existing == null) st.carts += cart
        return answer(true, "Success")
    }

    init {
        on("POST services/cartentry") { r -> cartEntry(r, "products") }
        on("POST services/deliverypackage_cartentry") { r -> cartEntry(r, "packages") }
        on("GET services/cartlist") { r ->
            val cart = st.find("carts", r.q("id"))
            obj("data" to cart?.let { cartOut(it) }, "messages" to if (cart == null) "Cart not found" else "Success")
        }
        on("DELETE services/cartitemdelete") { r ->
            val cart = st.find("carts", r.q("cartid")) ?: throw ApiError(404, "Cart not found")
            val items = cart.getAsJsonArray("items")
            val removed = items.find { it.asJsonObject.s("id") == r.q("id") }?.let { items.remove(it) } ?: false
            obj("data" to removed, "message" to if (removed) "Success" else "Cart item not found", "itemcount" to items.size())
        }
        on("GET services/cartchargesdetail") { r ->
            val cart = st.find("carts", r.q("cartid")) ?: throw ApiError(404, "Cart not found")
            ok("data" to weightCharges(cart.list("items").map { line(it, cart.s("id")) }))
        }
        on("GET services/getdeliverycountbalance") { r ->
            ok("point" to (shop(r.q("retailshopid")).o("subscription")?.i("count") ?: 0), "minimun_amount" to st.settings.i("package_minimum_amount"))
        }
        on("GET services/verifypromocode") { r ->
            shop(r.q("retailshopid"))
            val code = st.table("promocodes").find { it.s("promocode") == r.q("promocode").trim() }
            val refusal = promoRefusal(code)
            if (refusal != null) obj("data" to null, "message" to refusal) else ok("data" to code)
        }
        on("GET services/getredeemrequestlist") { r ->
            ok("data" to st.table("redeems").filter { it.s("retailshopid") == r.q("retailshopid") && it.s("complete_status") != "completed" }
                .map { obj("name" to it.s("name"), "productimage" to it.s("productimage")) })
        }
        on("GET services/availabledeliverypackage") { r -> paged(st.table("packages").filter { it.s("status") == "Active" }, r).second }
        on("GET services/subscribed_deliverypackage") { r -> ok("data" to shop(r.q("id")).o("subscription")) }
    }

    private fun weightCharges(lines: List<JsonObject>) = lines.filter { it.i("weight_charges") > 0 }
        .map { obj("qty" to it.i("qty"), "weight_charges" to it.i("weight_charges") / it.i("qty").coerceAtLeast(1), "name" to it.s("name")) }

    private fun promoRefusal(code: JsonObject?) = when {
        code == null -> "InvalidPromoCode"
        code.s("status") != "Active" || code.s("expirydate") < now() -> "ExpiredPromoCode"
        code.i("actual_usagecount") >= code.i("allow_usagecount") -> "PromoCodeUsageLimitReached"
        else -> null
    }

    // ---- orders ----

    private fun finalPrice(o: JsonObject) = o.i("total") - o.i("discount_amount") + o.i("tax") +
            if (o.s("deliverycharges_status") == "free") 0 else o.i("deliverycharges") + o.i("weightcharges")

    /** Makes an order of lines for a shop, applying a promo code; seeded orders are made the same way. */
    private fun makeOrder(shop: JsonObject, lines: List<JsonObject>, promo: JsonObject?, careAmount: Int, date: String,
                          id: String = st.nextId("orders", "o")): JsonObject {
        val c = charges(lines, shop)
        val total = c.i("totalamount")
        val discount = when {
            promo == null -> 0
            promo.i("discount_amount") != 0 -> minOf(promo.i("discount_amount"), total)
            else -> total * promo.i("discount_precent") / 100
        }
        val free = c.s("deliverycharges_status") == "free" || promo?.s("deliveryfree") == "free"
        return obj("id" to id, "orderno" to "ORD-" + id.drop(1).padStart(5, '0'), "retailshopid" to shop.s("id"), "orderdate" to date,
            "items" to lines.mapIndexed { n, l -> l.deepCopy().put("orderid" to id, "orderitemno" to "${n + 1}", "ordersummary_status" to "",
                "current_deliverystatus" to "Pending", "current_deliverystatus_mm" to deliveryStatusMM("Pending"), "deliveryid" to "", "deliveryname" to "") },
            "count_total" to lines.sumOf { it.i("qty") }, "total" to total, "tax" to c.i("tax"), "deliverycharges" to c.i("deliverycharges"),
            "weightcharges" to c.i("weight_charges"), "deliverycharges_status" to if (free) "free" else "", "discount_amount" to discount,
            "promocode" to (promo?.s("promocode") ?: ""), "care_amount" to careAmount, "paid_amount" to 0, "delivery_status" to "Pending",
            "is_completed" to 0, "deliveryid" to "", "return" to emptyList<Any>(), "lost" to emptyList<Any>())
    }

    private fun orderSummary(o: JsonObject): JsonObject {
        val status = o.s("delivery_status")
        return o.pick("id", "orderno", "orderdate", "total", "count_total", "delivery_status", "deliverycharges", "deliverycharges_status")
            .put("delivery_status_mm" to deliveryStatusMM(status), "current_deliverystatus_mm" to deliveryStatusMM(status),
                "deliverycolor" to (st.settings.o("delivery_color")?.s(status) ?: ""), "is_paid" to if (o.i("paid_amount") >= finalPrice(o)) 1 else 0,
                "items" to o.list("items").map { it.s("name") })
    }

    private fun ordersOf(shopId: String) = st.orders.filter { it.s("retailshopid") == shopId }.sortedByDescending { it.s("orderdate") }

    init {
        for (seeded in st.orders.toList()) if (!seeded.has("items")) {
            // Seeded orders give lines as {productid, qty}; they are priced like a new order.
            val shop = shop(seeded.s("retailshopid"))
            val lines = seeded.list("lines").map { line(it.deepCopy().put("id" to st.nextId("cartitems", "ci"),
                "createddate" to seeded.s("orderdate"), "updateddate" to seeded.s("orderdate")), "") }
            val order = makeOrder(shop, lines, null, 0, seeded.s("orderdate"), seeded.s("id"))
            seeded.entrySet().filter { it.key != "lines" && it.key != "paid_in_full" }.forEach { order.add(it.key, it.value) }
            if (seeded.s("paid_in_full") == "true") order.put("paid_amount" to finalPrice(order))
            st.orders[st.orders.indexOf(seeded)] = order
        }
        on("POST services/orderentry_withdeliverypackage") { r ->
            val b = r.body()
            val cart = st.find("carts", b.s("cart_id")) ?: throw ApiError(404, "Cart not found")
            val shop = shop(cart.s("retailshopid"))
            val lines = cart.list("items").map { line(it, cart.s("id")) }
            if (lines.isEmpty()) bad("The cart is empty.")
            lines.forEach { l -> st.find("products", l.s("productid"))?.let { p -> if (p.i("stock") < l.i("qty")) bad("Not enough stock of ${p.s("name")}.") } }
            val promo = b.s("promocode").takeIf { it.isNotEmpty() }?.let { code -> st.table("promocodes").find { it.s("promocode") == code } ?: bad("InvalidPromoCode") }
            promo?.let { p -> promoRefusal(p)?.let { bad(it) } }
            if (promo != null && lines.sumOf { it.i("total") } < promo.i("minimum_amount")) bad("The total is below the promo code's minimum amount.")
            val care = b.i("care_amount")
            if (care > careLeft(shop.s("id"))) bad("Not enough care amount.")
            val order = makeOrder(shop, lines, promo, care, now())
            // Effects of the order: stock, promo usage, care credit, delivery packages and prizes.
            lines.forEach { l -> st.find("products", l.s("productid"))?.let { p -> p.put("stock" to p.i("stock") - l.i("qty")) } }
            promo?.put("actual_usagecount" to promo.i("actual_usagecount") + 1)
            if (care > 0) useCare(shop.s("id"), care, order.s("orderno"))
            if (order.s("deliverycharges_status") == "free" && promo?.s("deliveryfree") != "free")
                subscription(shop)?.let { it.put("count" to it.i("count") - 1) }
            lines.filter { it.i("deliverycount") > 0 }.forEach { l ->
                val pk = st.find("packages", l.s("productid")) ?: JsonObject()
                val sub = shop.o("subscription")?.takeIf { it.s("expiredate") > now() }
                shop.put("subscription" to obj("count" to (sub?.i("count") ?: 0) + l.i("deliverycount"),
                    "max_count" to (sub?.i("max_count") ?: 0) + l.i("deliverycount"), "title" to pk.s("deliverypackage"),
                    "expiredate" to dateFormat.format(Date(System.currentTimeMillis() + pk.i("expireday") * 86_400_000L))))
            }
            st.table("redeems").filter { it.s("retailshopid") == shop.s("id") && it.s("complete_status") != "completed" }
                .forEach { it.put("complete_status" to "completed", "updateddate" to now()) }
            st.orders += order
            st.carts.remove(cart)
            ok("data" to order.s("id"), "completeMessage" to "Order ${order.s("orderno")} is placed.")
        }
        // One path for the order list (Order rows, paged) and the orders still on their way (status=ordering).
        on("GET services/retailshoporderlist") { r ->
            val orders = ordersOf(r.q("id")).filter { r.q("status") != "ordering" || it.i("is_completed") == 0 }
            val (slice, answer) = paged(orders, r, if (r.q("status") == "ordering") 100 else 10)
            answer.put("data" to slice.map { orderSummary(it) }, "count" to orders.size, "messages" to "Success")
        }
        on("GET services/retailshoporderdetail") { r ->
            val o = st.find("orders", r.q("id")) ?: throw ApiError(404, "Order not found")
            val status = o.s("delivery_status")
            ok("data" to o.deepCopy().also { d -> orderSummary(o).entrySet().filter { it.key != "items" }.forEach { d.add(it.key, it.value) } }
                .put("total_actualamount" to o.i("total") - o.i("discount_amount"), "items" to o.list("items").map {
                    it.deepCopy().put("current_deliverystatus" to status, "current_deliverystatus_mm" to deliveryStatusMM(status),
                        "deliveryid" to o.s("deliveryid"))
                }))
        }
        on("GET services/retailshoporderhistory") { r ->
            ok("data" to ordersOf(r.q("id")).firstOrNull()?.let { o ->
                orderSummary(o).apply { remove("items") }.put("orderid" to o.s("id"), "order_date" to o.s("orderdate")) })
        }
        on("GET services/v3_1/retailshopcompletedorder") { r ->
            val orders = ordersOf(r.q("id")).filter { it.i("is_completed") == 1 }.filter {
                val paid = it.i("paid_amount") >= finalPrice(it)
                when (r.q("ordertype")) { "credit" -> !paid; "completed" -> paid; else -> true }
            }
            val (slice, answer) = paged(orders, r)
            answer.put("data" to slice.map { orderSummary(it) })
        }
        on("GET services/retailshoporderchart") { r ->
            ok("data" to ordersOf(r.q("retailshopid")).groupBy { it.s("orderdate").take(10) }.toSortedMap().map { (day, os) ->
                obj("orderdate" to day + "T00:00:00.000Z", "total" to os.sumOf { it.i("total") }, "count_total" to os.sumOf { it.i("count_total") })
            })
        }
        on("GET services/delichargesdetail") { r ->
            ok("data" to weightCharges((st.find("orders", r.q("orderid")) ?: throw ApiError(404, "Order not found")).list("items")))
        }
        on("POST services/retailshop_payfororder") { r ->
            val b = r.body()
            val o = st.find("orders", b.s("orderid")) ?: throw ApiError(404, "Order not found")
            val shop = shop(o.s("retailshopid"))
            val zayphoe = b.i("zayphoe")
            val amount = zayphoe + b.i("cash")
            if (zayphoe < 0 || b.i("cash") < 0 || amount <= 0) bad("Enter an amount to pay.")
            if (amount > finalPrice(o) - o.i("paid_amount")) bad("The amount is more than what is owed.")
            if (zayphoe > shop.d("wallet_amount")) bad("Not enough balance in the wallet.")
            o.put("paid_amount" to o.i("paid_amount") + amount)
            val payment = obj("id" to st.nextId("payments", "pay"), "orderid" to o.s("id"), "orderno" to o.s("orderno"),
                "deliveryid" to b.s("deliveryid"), "retailshopid" to shop.s("id"), "count_total" to o.i("count_total"),
                "type" to if (zayphoe > 0 && b.i("cash") > 0) "mixed" else if (zayphoe > 0) "zayphoe" else "cash", "actualamount" to "$amount")
            st.table("payments") += payment
            if (zayphoe > 0) walletEntry(shop, -zayphoe.toDouble(), "payment", "Approved", "Payment for ${o.s("orderno")}")
            ok("data" to payment)
        }
    }

    // ---- points, notifications, survey, suggestions ----

    private fun royalty(shop: JsonObject, point: Int, name: String, type: String, text: String) {
        shop.put("points" to shop.i("points") + point)
        st.table("royalty") += obj("retailshopid" to shop.s("id"), "point" to point, "name" to name, "date" to now(), "type" to type, "text" to text)
    }

    init {
        on("GET services/getretailpoints") { r -> ok("point" to shop(r.q("retailshopid")).i("points")) }
        on("GET services/getmerchandise") { r ->
            paged(st.table("merchandise").filter { it.s("status") == "Active" }, r).second.put("point" to shop(r.q("retailshopid")).i("points"))
        }
        on("POST services/put_redeem") { r ->
            val shop = shop(r.q("retailshopid"))
            val m = st.find("merchandise", r.q("merchandiseid")) ?: throw ApiError(404, "Merchandise not found")
            if (shop.i("points") < m.i("points")) obj("data" to false, "message" to "InsufficientBalanceFailed")
            else {
                val id = st.nextId("redeems", "rd")
                st.table("redeems") += m.pick("name", "category", "code", "pack", "productimage").put("id" to id, "merchandiseid" to m.s("id"),
                    "brandname" to m.s("category"), "redeemdate" to now(), "redeemno" to "RD-" + id.drop(2).padStart(5, '0'),
                    "redeempoints" to m.i("points"), "complete_status" to "Pending", "retailshopid" to shop.s("id"),
                    "createddate" to now(), "updateddate" to now())
                royalty(shop, -m.i("points"), m.s("name"), "redeem", "${m.s("name")} redeemed for ${m.i("points")} points")
                ok("data" to true)
            }
        }
        on("GET services/getreedemhistory") { r ->
            val shop = shop(r.q("retailshopid"))
            ok("data" to st.table("redeems").filter { it.s("retailshopid") == shop.s("id") }.sortedByDescending { it.s("redeemdate") },
                "point" to shop.i("points").toDouble())
        }
        on("GET services/getroyaltynoti") { r ->
            paged(st.table("royalty").filter { it.s("retailshopid") == r.q("retailshopid") }.sortedByDescending { it.s("date") }, r).second
        }
        on("POST services/retailshopnoti") { r ->
            val b = r.body()
            val read = b.strings("read").toSet() + shop(b.s("id")).strings("noti_backup")
            val notis = st.table("notifications").filter { it.s("retailshopid").let { s -> s.isEmpty() || s == b.s("id") } }
                .sortedByDescending { it.s("noti_date") }.map { it.deepCopy().put("is_read" to if (it.s("id") in read) "1" else "0") }
            ok("data" to notis, "unread" to notis.count { it.s("is_read") == "0" })
        }
        on("POST services/retailshopnotibackup") { r ->
            shop(r.body().s("id")).put("noti_backup" to r.body().strings("backup").distinct())
            ok("data" to true)
        }
        on("GET services/retailshopnotibackupbyid") { r -> ok("data" to shop(r.q("id")).strings("noti_backup")) }
        on("GET services/getsurveyanswer") { r ->
            val shop = shop(r.q("retailshopid"))
            ok("answerstatus" to st.table("survey_answers").none { it.s("retailshopid") == shop.s("id") },
                "data" to st.table("questions").sortedBy { it.i("orderby") }, "point" to st.settings.i("survey_point"))
        }
        on("POST services/putsurveyanswer") { r ->
            val answers = r.body().list("surveyanswer").filter { it.s("answer").isNotBlank() }
            if (answers.isEmpty()) bad("Answer at least one question.")
            val shop = shop(answers[0].s("retailshopid"))
            if (st.table("survey_answers").any { it.s("retailshopid") == shop.s("id") }) bad("The survey is already answered.")
            answers.forEach { a -> st.find("questions", a.s("questionid")) ?: throw ApiError(404, "Question not found") }
            answers.forEach { st.table("survey_answers") += it.deepCopy().put("createddate" to now()) }
            val point = st.settings.i("survey_point")
            royalty(shop, point, "Survey", "survey", "$point points for answering the survey")
            ok("data" to "Success", "point" to point)
        }
        on("POST services/putsuggestionbox") { r ->
            val shop = shop(r.q("retailshopid"))
            if (r.q("suggestion").isBlank()) bad("The suggestion is empty.")
            st.table("suggestions") += obj("retailshopid" to shop.s("id"), "suggestion" to r.q("suggestion"), "createddate" to now())
            ok("data" to "Success")
        }
    }

    // ---- the wallet and EasyPay ----

    private fun walletEntry(shop: JsonObject, amount: Double, type: String, status: String, text: String): JsonObject {
        if (status == "Approved") shop.put("wallet_amount" to shop.d("wallet_amount") + amount)
        val id = st.nextId("transactions", "t")
        return obj("id" to id, "no" to "TX-" + id.drop(1).padStart(6, '0'), "retailshopid" to shop.s("id"), "date" to now(),
            "amount" to amount, "type" to type, "status" to status, "status_mm" to (st.settings.o("status_mm")?.s(status) ?: status),
            "text" to text).also { st.table("transactions") += it }
    }

    private fun request(r: Request, type: String): JsonObject {
        val shop = shop(r.q("id"))
        val amount = r.int("amount", 0)
        if (amount <= 0) bad("Please enter a valid amount.")
        if (type == "withdraw" && amount > shop.d("wallet_amount")) bad("Not enough balance in the wallet.")
        val t = walletEntry(shop, if (type == "withdraw") -amount.toDouble() else amount.toDouble(), type, "Pending", "${type.replaceFirstChar { it.uppercase() }} request")
        return ok("data" to obj("id" to t.s("id"), "transaction_no" to t.s("no"), "holder" to shop.s("shopname"),
            "initial_amount" to shop.d("wallet_amount").toInt(), "transaction_amount" to if (type == "withdraw") amount else "$amount",
            "type" to type, "status" to "Pending", "createddate" to t.s("date")))
    }

    private fun biller(code: String) = st.table("billers").find { it.s("code") == code } ?: throw ApiError(404, "Biller not found")

    /** What a biller payment is for, in display rows: each field given and the product chosen. */
    private fun selected(b: JsonObject): List<JsonObject> {
        val fields = biller(b.s("BillerCode")).o("format")?.list("fields") ?: emptyList()
        val detail = b.o("Detail") ?: JsonObject()
        return detail.entrySet().map { (k, v) -> obj("title" to (fields.find { it.s("key") == k }?.s("title") ?: k), "value" to v) } +
            listOfNotNull(b.o("product")?.let { obj("title" to "Product", "value" to it.s("description")) }, obj("title" to "Amount", "value" to amountOf(b)))
    }

    private fun amountOf(b: JsonObject) = b.o("product")?.i("Transactionamount")?.takeIf { it > 0 }
        ?: b.o("response_format")?.i("amount")?.takeIf { it > 0 } ?: b.o("Detail")?.s("Amount")?.toIntOrNull() ?: 0

    private fun enquiry(r: Request, stepTwo: Boolean): JsonObject {
        val b = r.body()
        val biller = biller(b.s("BillerCode"))
        shop(b.s("id"))
        val detail = b.o("Detail") ?: JsonObject()
        if (stepTwo) {
            if (detail.s("CardNumber").isBlank()) bad("Enter the card number.")
        } else for (f in biller.o("format")?.list("fields") ?: emptyList()) {
            val v = detail.s(f.s("key"))
            if (v.isBlank() || (f.s("keyboard") == "phone" && !v.matches(Regex("09\\d{7,9}")))) bad(f.s("errmsg").ifEmpty { "${f.s("title")} is required." })
        }
        if (!stepTwo && amountOf(b) <= 0) bad("Please select amount.")
        return ok("data" to obj("submit" to obj("type" to "final", "text" to "Confirm", "step" to if (stepTwo) 2 else null),
            "fields" to if (stepTwo) null else emptyList<Any>(), "products" to if (stepTwo) biller.list("products") else null,
            "selected_info" to if (stepTwo) detail.entrySet().map { (k, v) -> obj("title" to k, "value" to v) } else selected(b),
            "response_format" to obj("BillerCode" to biller.s("code"), "Detail" to detail, "amount" to if (stepTwo) 0 else amountOf(b))))
    }

    private fun confirm(r: Request): JsonObject {
        val b = r.body()
        val biller = biller(b.s("BillerCode"))
        val shop = shop(b.s("id"))
        val amount = amountOf(b)
        if (amount <= 0) bad("Please select amount.")
        if (amount > shop.d("wallet_amount")) bad("Not enough balance in the wallet.")
        val t = walletEntry(shop, -amount.toDouble(), "easypay", "Approved", "${biller.s("name")} $amount")
        val id = st.nextId("digital_transactions", "d")
        val info = selected(b)
        st.table("digital_transactions") += obj("id" to id, "retailshopid" to shop.s("id"), "BannerURL" to biller.s("BannerURL"),
            "biller_name" to biller.s("name"), "partner_refno" to t.s("no"), "transaction_amount" to "$amount",
            "code" to (b.o("product")?.s("code") ?: biller.s("code")), "date" to t.s("date"),
            "detail" to JsonObject().also { d -> info.forEach { d.add(it.s("title"), it.get("value")) } },
            "pin" to if (biller.s("pin") == "true") (id.drop(1).toLong() * 7919 + 1_000_000_000_000L).toString() else null,
            "usermanual_title" to biller.s("usermanual_title").ifEmpty { null }, "usermanual_description" to biller.s("usermanual_description").ifEmpty { null })
        return ok("data" to obj("wallet_amount" to shop.d("wallet_amount"), "transaction_no" to t.s("no"), "Detail" to info))
    }

    init {
        on("GET services/wallet") { r ->
            val shop = st.find("shops", r.q("id"))
            if (shop == null) obj("data" to null, "message" to "Retail shop not found")
            else ok("data" to obj("wallet_amount" to shop.d("wallet_amount"), "care_amount" to careLeft(shop.s("id")).toDouble(),
                "zayphoe_detail" to shop.o("zayphoe_detail")))
        }
        on("GET services/wallet_transaction") { r ->
            val shop = shop(r.q("id"))
            paged(st.table("transactions").filter { it.s("retailshopid") == shop.s("id") }.sortedByDescending { it.s("date") }, r).second
        }
        on("GET services/topup_list") { ok("data" to st.table("topup_options")) }
        on("POST services/request_topup") { r -> request(r, "topup") }
        on("POST services/request_settlement") { r -> request(r, "withdraw") }
        on("GET services/faqlist") { r -> ok("data" to st.table("faqs").filter { it.s("type") == r.q("type") && it.s("status") == "Active" }) }
        on("GET services/category_list") { ok("data" to st.table("easypay_categories").filter { it.i("active") == 1 }) }
        on("GET services/biller_list") { r ->
            ok("data" to st.table("billers").filter { it.s("category") == r.q("BillerCategoryCode") }
                .map { it.pick("name", "name_mm", "code", "currency", "country", "BannerURL", "LogoURL", "active") })
        }
        on("GET services/eba_request_format") { r -> ok("data" to (biller(r.q("BillerCode")).o("format") ?: throw ApiError(404, "This biller has no form"))) }
        on("POST services/enquiry_transaction") { r -> enquiry(r, false) }
        on("POST services/enquiry_step_two") { r -> enquiry(r, true) }
        on("POST services/confirm_transaction") { r -> confirm(r) }
        on("POST services/confirm_step_two") { r -> confirm(r) }
        on("GET services/digital_service_transaction") { r ->
            val (slice, answer) = paged(st.table("digital_transactions").filter { it.s("retailshopid") == r.q("id") }.sortedByDescending { it.s("date") }, r)
            answer.put("data" to slice.map { it.pick("id", "BannerURL", "biller_name", "transaction_amount", "code", "date") })
        }
        on("GET services/digital_transaction_detail") { r ->
            ok("data" to (st.find("digital_transactions", r.q("id")) ?: throw ApiError(404, "Transaction not found")))
        }
    }

    // ---- user levels and loans (care) ----

    private fun loanOf(shopId: String) = st.table("loans").filter { it.s("applierid") == shopId }.maxByOrNull { it.s("createddate") }
    private fun loan(id: String) = st.find("loans", id) ?: throw ApiError(404, "Loan not found")

    /** What an approved loan still lends: its care amount less what orders used. */
    private fun careLeft(shopId: String) = loanOf(shopId)?.takeIf { it.s("status") == "Approved" }?.let { it.i("care_amount") - it.i("used_care_amount") } ?: 0

    private fun creditLog(loan: JsonObject, amount: Int, type: String) {
        st.table("credit_logs") += obj("id" to st.nextId("credit_logs", "cl"), "applierid" to loan.s("applierid"), "loanid" to loan.s("id"),
            "transaction_amount" to "$amount", "type" to type, "transaction_code" to "CL-" + (st.table("credit_logs").size + 1), "createdAt" to now())
    }

    private fun useCare(shopId: String, amount: Int, orderNo: String) {
        val loan = loanOf(shopId) ?: return
        loan.put("used_care_amount" to loan.i("used_care_amount") + amount)
        creditLog(loan, amount, "order")
        st.table("credit_logs").last().put("transaction_code" to orderNo)
    }

    init {
        on("GET services/userlevel_loanstatus") { r ->
            val shop = shop(r.q("retailshopid"))
            val loan = loanOf(shop.s("id"))
            ok("data" to obj("user_level" to st.find("user_levels", shop.s("user_level")), "is_apply_loan" to (loan != null),
                "loan" to loan?.let { obj("loanid" to it.s("id"), "loan_status" to it.s("status")) }))
        }
        on("GET services/all_user_level") { ok("data" to st.table("user_levels")) }
        on("POST care/v1/application/apply") { r ->
            val b = r.body()
            val shop = shop(b.s("applierid"))
            if (loanOf(shop.s("id"))?.s("status").let { it == "Pending" || it == "Approved" }) bad("A loan application is already in progress.")
            val missing = listOf("name", "nrc", "phone_number", "shop_name", "request_amount", "photo").filter { b.s(it).isBlank() }
            if (missing.isNotEmpty()) bad("Missing: ${missing.joinToString()}")
            val id = st.nextId("loans", "L")
            val loan = obj("id" to id, "applierid" to shop.s("id"), "status" to "Pending", "createddate" to now(), "care_amount" to 0,
                "used_care_amount" to 0, "total_month" to 0, "approved_date" to "", "repay_amount" to "0", "left_month" to 0, "form" to b)
            st.table("loans") += loan
            creditLog(loan, b.s("request_amount").toIntOrNull() ?: 0, "apply")
            ok("data" to obj("id" to id, "status" to "Pending"))
        }
        on("GET care/v1/loan/getCurrentLoanAmount") { r ->
            val loan = loan(r.q("loanid"))
            val left = careLeft(loan.s("applierid"))
            ok("data" to obj("care_amount" to loan.i("care_amount"), "current_care_amount" to left, "used_care_amount" to loan.i("care_amount") - left))
        }
        on("GET care/v1/loan/getCreditLog") { r ->
            paged(st.table("credit_logs").filter { it.s("applierid") == r.q("applierid") }.sortedByDescending { it.s("createdAt") }, r).second
        }
        on("GET care/v1/loan/getLoanDetail") { r ->
            val loan = loan(r.q("loanid"))
            ok("data" to loan.pick("total_month", "approved_date", "left_month").put("care_amount" to loan.s("care_amount"), "repay_amount" to loan.s("repay_amount")))
        }
        on("GET care/v1/loan/checkRepayment") { r ->
            ok("data" to st.table("repayments").lastOrNull { it.s("loanid") == loan(r.q("loanid")).s("id") && it.s("status") != "Completed" })
        }
        on("PUT care/v1/loan/requestRepayment") { r ->
            val loan = loan(r.q("loanid"))
            val due = st.table("repayments").lastOrNull { it.s("loanid") == loan.s("id") && it.s("status") == "Remind" } ?: bad("No repayment is due.")
            due.put("status" to "Request", "message" to "Repayment requested", "remark" to "Requested on ${now().take(10)}")
            creditLog(loan, due.s("repay_amount").toIntOrNull() ?: 0, "repay")
            ok("data" to due)
        }
    }
}
