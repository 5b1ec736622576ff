/*
 * Keeps the app's session and shopping state in one private SharedPreferences file, reached
 * through a single shared object. initPersistenceUtils must run first to open that file. Every
 * other member reads or writes through the handle it sets, and using any of them before then
 * throws because the handle is lateinit. Strings, ints and booleans are stored under fixed keys,
 * while model objects and lists are turned into JSON with Gson on save and parsed again on each
 * read, so a returned object must be saved back for changes to persist. Writes use apply, so reads
 * see them at once and the disk write happens later.
 */
package com.rentera.retail.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.retail.data.model.Ads
import com.rentera.retail.data.model.Product
import com.rentera.retail.data.model.PromoCodeVerify
import com.rentera.retail.data.model.RewardPoint
import com.rentera.retail.data.model.User
import com.rentera.retail.data.model.Wholesale
import com.rentera.retail.loanform.model.UserLevel
import com.rentera.shared.utils.getDouble
import com.rentera.shared.utils.putDouble
import java.util.ArrayList

object PreferenceUtil {

    /**
     * Set only by initPersistenceUtils; because it is lateinit, any read or write before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mSharedPreferences: SharedPreferences

    fun isLogin(): Boolean {
        // Returns false until saveLogin(true) has stored the key, since the default is used while
        // IS_LOGIN is absent.
        return mSharedPreferences.getBoolean("IS_LOGIN", false)
    }

    fun saveLogin(isLogin: Boolean) {
        val editor = mSharedPreferences.edit()
        editor.putBoolean("IS_LOGIN", isLogin)
        editor.apply()
    }

    fun getUser(): User? {
        val gson = Gson()
        // Parses the JSON that saveUser wrote under USER; a new Gson and a new User instance are
        // made on every call, so editing the result changes nothing stored.
        return gson.fromJson(mSharedPreferences.getString("USER", ""), User::class.java)
    }


    fun saveUser(user: User) {
        val editor = mSharedPreferences.edit()
        editor.putString("USER", Gson().toJson(user))
        editor.apply()
    }

    fun getCityId(): String {
        // The Elvis fallback turns the platform String into a non-null one, matching the default
        // passed to getString.
        return mSharedPreferences.getString("CITY_ID", "") ?: ""
    }

    fun saveCityId(id: String) {
        val editor = mSharedPreferences.edit()
        editor.putString("CITY_ID", id)
        editor.apply()
    }

    fun getProduct(): Product {
        val gson = Gson()
        // Reads the JSON written by saveToProduct under PRODUCT; the product property further down
        // forwards here.
        return gson.fromJson(mSharedPreferences.getString("PRODUCT", ""), Product::class.java)
    }


    fun getFromCart(): String {
        return mSharedPreferences.getString("CART", "") ?: ""
    }

    /**
     * The given string is stored as-is under CART, not parsed, and getFromCart returns it
     * unchanged.
     */
    fun saveToCart(type: String) {
        val editor = mSharedPreferences.edit()
        editor.putString("CART", type)
        editor.apply()
    }

    fun saveToProduct(product: Product) {
        val editor = mSharedPreferences.edit()
        editor.putString("PRODUCT", Gson().toJson(product))
        editor.apply()
    }

    fun getRewardPointProduct(): RewardPoint {
        val gson = Gson()
        return gson.fromJson(mSharedPreferences.getString("REWARDPRODUCT", ""), RewardPoint::class.java)
    }

    fun saveRewardPointProduct(product: RewardPoint) {
        val editor = mSharedPreferences.edit()
        editor.putString("REWARDPRODUCT", Gson().toJson(product))
        editor.apply()
    }

    fun getCartId(): String? {
        // Defaults to null rather than a string, so callers can tell a cart id that was never
        // saved apart from one that was.
        return mSharedPreferences.getString("CART_ID", null)
    }


    /**
     * Accepts null; a null value passed to putString removes CART_ID, after which getCartId
     * returns null again.
     */
    fun saveCartId(cartId: String?) {
        val editor = mSharedPreferences.edit()
        editor.putString("CART_ID", cartId)
        editor.apply()
    }

    fun resetCartCount() {
        val editor = mSharedPreferences.edit()
        // Writes the same CART_NOTI_COUNT key that saveCartNotiCount and getCartNotiCount use, so
        // this is equivalent to saveCartNotiCount(0).
        editor.putInt("CART_NOTI_COUNT", 0)
        editor.apply()
    }

    fun getWholesale(): Wholesale {
        val gson = Gson()
        return gson.fromJson(mSharedPreferences.getString("WHOLESALE", ""), Wholesale::class.java)
    }

    fun saveWholesale(wholesale: Wholesale) {
        val editor = mSharedPreferences.edit()
        editor.putString("WHOLESALE", Gson().toJson(wholesale))
        editor.apply()
    }

    fun getOrderId(): String {
        return mSharedPreferences.getString("ORDER_ID", "") ?: ""
    }

    fun saveOrderId(orderId: String) {
        val editor = mSharedPreferences.edit()
        editor.putString("ORDER_ID", orderId)
        editor.apply()
    }

    fun getPromotionId(): String {
        return mSharedPreferences.getString("PROMOTION_ID", "") ?: ""
    }

    fun setPromotionId(id: String) {
        val editor = mSharedPreferences.edit()
        editor.putString("PROMOTION_ID", id)
        editor.apply()
    }

    fun getAdsList(): List<Ads>? {
        val gson = Gson()
        // An anonymous TypeToken subclass keeps the List<Ads> element type, which a class literal
        // would lose to erasure, so Gson builds Ads elements instead of generic maps.
        val type = object : TypeToken<List<Ads>>() {}.type
        return gson.fromJson(mSharedPreferences.getString("ADSLIST", ""), type)
    }

    fun saveAdsList(list: List<Ads>) {
        val editor = mSharedPreferences.edit()
        editor.putString("ADSLIST", Gson().toJson(list))
        editor.apply()
    }

    fun getRecentProduct(): List<Product>? {
        val gson = Gson()
        val type = object : TypeToken<List<Product>>() {}.type
        return gson.fromJson(mSharedPreferences.getString("RECENT_PRODUCT", ""), type)
    }

    /**
     * Replaces the whole stored list; to add one product, read with getRecentProduct, append, then
     * save the full result.
     */
    fun saveRecentProduct(list: List<Product>) {
        val editor = mSharedPreferences.edit()
        editor.putString("RECENT_PRODUCT", Gson().toJson(list))
        editor.apply()
    }

    fun getNotiToken(): String {
        return mSharedPreferences.getString("NOTI_TOKEN", "") ?: ""
    }

    fun saveNotiToken(token: String) {
        val editor = mSharedPreferences.edit()
        editor.putString("NOTI_TOKEN", token)
        editor.apply()
    }

    fun getPromoCode(): PromoCodeVerify? {
        val gson = Gson()
        return gson.fromJson(mSharedPreferences.getString("PROMOCODE", ""), PromoCodeVerify::class.java)
    }


    fun savePromoCode(promoCodeVerify: PromoCodeVerify?) {
        val editor = mSharedPreferences.edit()
        // Gson.toJson always returns a String, so even a null argument leaves PROMOCODE written
        // rather than removed.
        editor.putString("PROMOCODE", Gson().toJson(promoCodeVerify))
        editor.apply()
    }

    fun getAds(): Ads? {
        val gson = Gson()
        return gson.fromJson(mSharedPreferences.getString("ADS", ""), Ads::class.java)
    }

    fun saveAds(ads: Ads) {
        val editor = mSharedPreferences.edit()
        editor.putString("ADS", Gson().toJson(ads))
        editor.apply()
    }

    fun saveNotiId(list: List<String>) {
        val editor = mSharedPreferences.edit()
        editor.putString("NOTI_ID", Gson().toJson(list))
        editor.apply()
    }

    fun getNotiId(): List<String> {
        val type = object : TypeToken<List<String>?>() {}.type
        val gson = Gson()
        // The Elvis fallback guarantees a non-null list whenever Gson yields null, so callers and
        // the notiId property never receive null.
        return gson.fromJson(mSharedPreferences.getString("NOTI_ID", ""), type) ?: ArrayList()
    }


    fun saveCartNotiCount(count: Int) {
        val editor = mSharedPreferences.edit()
        editor.putInt("CART_NOTI_COUNT", count)
        editor.apply()
    }

    fun getCartNotiCount(): Int {
        return mSharedPreferences.getInt("CART_NOTI_COUNT", 0)
    }


    fun saveNotiCount(count: Int) {
        val editor = mSharedPreferences.edit()
        // Writes CART_COUNT, which notiCount reads; this key is separate from CART_NOTI_COUNT,
        // used by saveCartNotiCount and resetCartCount.
        editor.putInt("CART_COUNT", count)
        editor.apply()
    }

    fun saveRewardPoint(count: Int) {
        val editor = mSharedPreferences.edit()
        editor.putInt("REWARD_POINT", count)
        editor.apply()
    }

    fun getRewardPoint(): Int {
        return mSharedPreferences.getInt("REWARD_POINT", 0)
    }

    fun saveZayPhoeBalance(balance: Double) {
        val editor = mSharedPreferences.edit()
        // putDouble and getDouble are extensions from the shared utils module; the balance is
        // written and read only through that pair, under the same ZAYPHOE_BALANCE key.
        editor.putDouble("ZAYPHOE_BALANCE", balance)
        editor.apply()
    }

    val zayPhoeBalance: Double
        get() = mSharedPreferences.getDouble("ZAYPHOE_BALANCE", 0.0)

    val notiCount: Int
        get() = mSharedPreferences.getInt("CART_COUNT", 0)

    fun getRetailShopName(): String {
        return mSharedPreferences.getString("retailshop", "") ?: ""
    }

    fun saveOrderCount(count: Int) {
        val editor = mSharedPreferences.edit()
        editor.putInt("ORDER_COUNT", count)
        editor.apply()
    }

    fun getOrderCount(): Int {
        return mSharedPreferences.getInt("ORDER_COUNT", 0)
    }

    fun saveUserLevel(userLevel: UserLevel?) {
        val editor = mSharedPreferences.edit()
        editor.putString("USERLEVEL", Gson().toJson(userLevel))
        editor.apply()
    }

    fun getUserLevel(): UserLevel? {
        val gson = Gson()
        return gson.fromJson(mSharedPreferences.getString("USERLEVEL", ""), UserLevel::class.java)
    }


    // Property forms of the getters above, read by most callers; JvmName keeps them apart from
    // the getters on the JVM.
    val user: User?
        @JvmName("userProperty") get() = getUser()

    /**
     * Never null, because getNotiId falls back to an empty ArrayList.
     */
    val notiId: List<String>
        @JvmName("notiIdProperty") get() = getNotiId()

    val cartId: String?
        @JvmName("cartIdProperty") get() = getCartId()

    val product: Product
        /**
         * Each read parses the stored JSON again, so two reads return distinct Product objects.
         */
        @JvmName("productProperty") get() = getProduct()

    val promoCode: PromoCodeVerify?
        @JvmName("promoCodeProperty") get() = getPromoCode()

    val cartNotiCount: Int
        @JvmName("cartNotiCountProperty") get() = getCartNotiCount()

    val userLevel: UserLevel?
        @JvmName("userLevelProperty") get() = getUserLevel()

    val recentProduct: List<Product>?
        @JvmName("recentProductProperty") get() = getRecentProduct()

    val cityId: String
        @JvmName("cityIdProperty") get() = getCityId()

    val rewardPoint: Int
        @JvmName("rewardPointProperty") get() = getRewardPoint()

    val promotionId: String
        @JvmName("promotionIdProperty") get() = getPromotionId()

    val orderCount: Int
        @JvmName("orderCountProperty") get() = getOrderCount()

    val notiToken: String
        @JvmName("notiTokenProperty") get() = getNotiToken()

    val adsList: List<Ads>?
        @JvmName("adsListProperty") get() = getAdsList()

    val isLogin: Boolean
        @JvmName("isLoginProperty") get() = isLogin()

    /**
     * Uses the class's fully qualified name as the file name, so every accessor here shares one
     * private file; call it once, early, with any Context before using the other members.
     */
    fun initPersistenceUtils(context: Context) {
        mSharedPreferences =
            context.getSharedPreferences(PreferenceUtil::class.java.name, Context.MODE_PRIVATE)
    }

}
