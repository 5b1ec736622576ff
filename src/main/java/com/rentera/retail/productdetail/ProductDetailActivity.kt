/*
 * Shows the product stored in PreferenceUtil.product and lets the user choose a quantity and add
 * it to a cart through ProductDetailViewModel. onCreate sets up the views, then calls bindData,
 * which copies that product into the view model and fills the text, price, image pager and
 * wholesale image. It also updates the recently viewed list and observes viewState, so render can
 * send loading, success and failure states to their handlers. The Buy button builds an Item and a
 * CartRequest from the view model's product and the current quantity, and the success handler
 * stores the cart id and item count in PreferenceUtil.
 */
package com.rentera.retail.productdetail

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebSettings

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.activities.base.RetailBaseActivity
import com.rentera.retail.adapters.PromotionProductListAdapter
import com.rentera.retail.allproduct.AllProductViewState
import com.rentera.retail.allproduct.ItemImageViewPager
import com.rentera.retail.data.api.request.CartRequest
import com.rentera.retail.data.api.request.Item
import com.rentera.retail.data.model.Product
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.adapters.ViewPagerAdapter
import com.rentera.shared.utils.MMFontUtils
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.showDialogWithOk
import com.rentera.shared.utils.showDialogWithOkAndCancel
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber

import io.reactivex.disposables.CompositeDisposable

import kotlin.text.Charsets

import kotlinx.android.synthetic.main.activity_product_detail.*

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ProductDetailActivity : RetailBaseActivity() {
    private lateinit var mAdapter: PromotionProductListAdapter

    /**
     * Resolved lazily, on first access; the first access is the updateNotiCount call in onCreate.
     */
    private val productDetailViewModel: ProductDetailViewModel by lazy {
        getViewModel<ProductDetailViewModel>()
    }

    /**
     * Taken from Koin's root scope. onStop clears it rather than disposing it, so a
     * CompositeDisposable stays usable for later subscriptions.
     */
    private val compositeDisposable by lazy {
        getKoin().rootScope.get<CompositeDisposable>()
    }

    /**
     * Starts at 0. The minus button never takes it below 0, the plus button has no upper limit,
     * and Buy only proceeds when it is above 0.
     */
    var quantity = 0

    companion object {
        /**
         * The intent carries no extras. The screen reads its product from PreferenceUtil.product
         * in bindData, so that value must be set before starting it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ProductDetailActivity::class.java)
        }
    }

    private lateinit var adsAdapter: ViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        setupToolbar()
        // Created here, before bindData runs, because bindData clears and refills this adapter.
        adsAdapter = ViewPagerAdapter(supportFragmentManager)
        tv_desc.settings.apply {
            this.textSize = WebSettings.TextSize.SMALLER
        }
        productDetailViewModel.updateNotiCount()
        productDetailViewModel.notiCount.observe(this, Observer {

        })

        // A click on a related product starts another instance of this screen. Since newIntent
        // passes no extras, that instance shows whatever PreferenceUtil.product holds at that
        // moment.
        mAdapter = PromotionProductListAdapter(applicationContext) {

            startActivity(
                newIntent(
                    applicationContext
                )
            )
        }

        rv_related_product.apply {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.HORIZONTAL, false
            )
            this.adapter = mAdapter

        }
        // Sets productDetailViewModel.product, which the Buy listener below reads.
        bindData()
        // Recently viewed products: at most 10, the oldest is dropped first
        if (PreferenceUtil.recentProduct.isNullOrEmpty()) {
            // The first entry goes in when nothing is stored yet or the stored list is empty.
            val list = ArrayList<Product>()
            list.add(PreferenceUtil.product)
            PreferenceUtil.saveRecentProduct(list)
        } else {
            val recentProduct = PreferenceUtil.getRecentProduct()?.toMutableList()
            // contains relies on Product equality. A product already in the list keeps its
            // position and nothing is saved. For example, with ten stored items p1..p10, viewing
            // p11 removes p1 and saves p2..p11.
            if (!recentProduct!!.contains(PreferenceUtil.product)) {
                if (recentProduct.size == 10) {
                    recentProduct.removeAt(0)
                    recentProduct.add(PreferenceUtil.product)
                    PreferenceUtil.saveRecentProduct(recentProduct)
                } else {
                    recentProduct.add(PreferenceUtil.product)
                    PreferenceUtil.saveRecentProduct(recentProduct)
                }
            }
        }
        iv_minus.setOnClickListener {
            if (quantity > 0) {
                quantity--
                tv_stock_quantity.setText(quantity.toString())
            }
        }
        iv_plus.setOnClickListener {
            quantity++
            tv_stock_quantity.setText(quantity.toString())
        }
        btn_buy.setOnClickListener {
            // When the device lacks Unicode Myanmar support, both dialog strings are passed
            // through MMFontUtils.uni2zg before display.
            val isSuppot = MMFontUtils.isSupportUnicode(applicationContext)
            var title = "အသိပေးချက်"
            var message = " ပစ္စည်းအရေအတွက် အနည်းဆုံး ၁ခုနှင့် ၁ခုထက်ပိုရပါမည်။"
            if (!isSuppot) {
                title = MMFontUtils.uni2zg(title)
                message = MMFontUtils.uni2zg(message)
            }
            if (quantity > 0) {
                val product = productDetailViewModel.product

                // A null discountPercent is sent as 0.0. The other fields come straight from the
                // view model's product.
                val itemRequest = Item(
                    product.productid,
                    quantity,
                    product.saleprice,
                    product.wholesaleid,
                    product.discountprice,
                    product.discountPercent ?: 0.0
                )
                // With no logged-in user the user id is an empty string. cartId may still be null
                // on the first add; the success handler then saves the id the server returns.
                val cartRequest = CartRequest(
                    itemRequest,
                    PreferenceUtil.user?.id ?: "",
                    PreferenceUtil.cartId
                )

                // The result of this call does not come back here; it arrives through the
                // viewState observer registered below.
                productDetailViewModel.addToCart(cartRequest)
            } else {
                showDialogWithOk(this, title, message, "OK") {
                    it.dismiss()
                }
            }

        }
        // Every AllProductViewState emitted by the view model goes through render.
        productDetailViewModel.viewState.observe(this, Observer { state ->
            render(state)
        })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the cart count on every resume, including when the user returns from another
        // screen.
        productDetailViewModel.updateCartCount()
    }

    private fun bindData() {
        productDetailViewModel.product = PreferenceUtil.product
        val productVM = productDetailViewModel.product
        tv_whole_sale_name.setText(productVM.wholesalename)
        tv_whole_sale_address.setText(productVM.address)
        tv_product_name.setText(productVM.name)
        // A null or empty description is replaced by a fixed Myanmar placeholder, so the WebView
        // is never loaded with empty content.
        if (productVM.description.isNullOrEmpty()) {
            encodeWebView("မရှိသေးပါ")

        } else {
            encodeWebView(productVM.description ?: "")
        }
        // A discountprice of 0 means no discount. Only the strike-through flag is removed; other
        // paint flags are kept.
        if (productVM.discountprice == 0) {

            tv_discount_percentage.visibility = View.GONE
            tv_product_discount_price_per_unit.visibility = View.GONE
            tv_product_price_per_unit.paintFlags =
                tv_product_price_per_unit.paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())

            // The shown price is saleprice plus comissionAmount. For example, 1000 plus 200 gives
            // 1200, which is then formatted by thousandSeparator and toMMNumber and followed by
            // the pack text.
            tv_product_price_per_unit.text =
                "${productVM.saleprice.plus(productVM.comissionAmount).thousandSeparator()
                    .toMMNumber()} ကျပ် / ${productVM.pack}"
        } else {

            // When there is a discount, the badge shows discountPercent followed by a percent
            // sign. The regular price is struck through and the discounted price is shown beside
            // it.
            tv_discount_percentage.visibility = View.VISIBLE
            tv_discount_percentage.text = "${productVM.discountPercent} %"
            tv_product_discount_price_per_unit.visibility = View.VISIBLE
            tv_product_price_per_unit.paintFlags =
                tv_product_price_per_unit.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)


            tv_product_price_per_unit.text = "${productVM.saleprice.plus(productVM.comissionAmount).thousandSeparator()
                .toMMNumber()} ကျပ် / ${productVM.pack}"
            // The discounted price also adds comissionAmount. For example, a discountprice of 800
            // plus 200 shows 1000, next to a struck-through 1200.
            tv_product_discount_price_per_unit.text =
                "${productVM.discountprice.plus(productVM.comissionAmount).thousandSeparator()
                .toMMNumber()} ကျပ် / ${productVM.pack}"
        }

        // Cleared first so that images from an earlier bind do not stay in the pager.
        adsAdapter.clear()
        val list = ArrayList<String>()
        if (productVM.images != null) {
            for (image in productVM.images!!) {
                list.add(image)
            }
        }
        // productimage is added last, after every entry of images. Each path is then prefixed with
        // SharedConstants.IMAGE_URL.
        list.add(productVM.productimage.toString())
        list.forEach {
            adsAdapter.addFragment(
                ItemImageViewPager.init(
                    "${SharedConstants.IMAGE_URL}$it"
                ), ItemImageViewPager.TAG
            )
        }
        iv_product_pager.apply {
            setAdapter(adsAdapter)
        }
        // The indicator is attached only after the pager has its adapter, so it can read the page
        // count.
        item_cart_detail_indicator.setViewPager(iv_product_pager)
        // The same placeholder drawable is shown while the wholesale photo loads and if loading
        // fails.
        Glide.with(applicationContext)
            .load("${SharedConstants.IMAGE_URL}${productVM.photo}")
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placeholder_square)
                    .error(R.drawable.placeholder_square)
            ).into(iv_whole_sale)

    }


    /**
     * Encoding the UTF-8 bytes as Base64 and passing "base64" makes loadData take the content as
     * raw bytes. Without it, non-ASCII text or characters such as % and # in the description could
     * be misread.
     */
    private fun encodeWebView(string: String) {
        val base64String = Base64.encodeToString(string.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
        tv_desc.loadData(base64String, "text/html", "base64")
    }

    /**
     * Each of the three state types has its own handler; any other AllProductViewState is ignored.
     */
    private fun render(viewState: AllProductViewState) {
        when (viewState) {
            is AllProductViewState.LoadingProductDetailState -> renderProductDetailLoadingState()
            is AllProductViewState.SuccessProductDetailState -> renderProductDetailSuccessState(
                viewState
            )
            is AllProductViewState.FailProductDetailState -> renderProductDetailFailState(viewState)
        }
    }

    private fun renderProductDetailLoadingState() {
        loading.visibility = View.VISIBLE
    }

    /**
     * A response can arrive successfully and still carry status false. In that case the else
     * branch shows a notice dialog and nothing is saved.
     */
    private fun renderProductDetailSuccessState(viewState: AllProductViewState.SuccessProductDetailState) {
        loading.visibility = View.GONE
        if (viewState.data.status) {
            // The cart id is stored only once. Later successful adds keep the first id, and it is
            // sent with each following CartRequest.
            if (PreferenceUtil.cartId == null)
                PreferenceUtil.saveCartId(viewState.data.data)
            Log.e("cardId", PreferenceUtil.cartId.toString())
            Log.e("ItemCount", viewState.data.itemcount.toString())
            // Saves the server's itemcount and then asks the view model to refresh the cart count.
            PreferenceUtil.saveCartNotiCount(viewState.data.itemcount)
            productDetailViewModel.updateCartCount()
            var message = "\u1005\u103b\u1031\u1038\u1040\u101a\u103a\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u103a\u1037\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e"
            var okString = "\u1011\u1015\u103a\u1040\u101a\u103a\u1019\u100a\u103a "
            var cancelString = getString(R.string.title_item_list)
            if (!MMFontUtils.isSupportUnicode(applicationContext)) {
                okString = MMFontUtils.uni2zg(okString)
                cancelString = MMFontUtils.uni2zg(cancelString)
                message = MMFontUtils.uni2zg(message)
            }

            // Both buttons dismiss the dialog and finish this screen, so after a successful add
            // the user always leaves it.
            showDialogWithOkAndCancel(
                this,
                "Success",
                message,
                okString,
                cancelString,
                {
                    it.dismiss()
                    finish()
                },
                {
                    it.dismiss()
                    finish()
                }
            )
        } else {
            var title = "အသိပေးချက်"
            if (!MMFontUtils.isSupportUnicode(applicationContext))
                title = MMFontUtils.uni2zg(title)
            // A fixed message is used here, converted with uni2zg when the device lacks Unicode
            // Myanmar support, just like the title above.
            var message =
                "\u101b\u1031\u102c\u1004\u103a\u1038\u101b\u1014\u103a\u1015\u1005\u1039\u1005\u100a\u103a\u1038 \u1019\u101c\u102f\u1036\u101c\u1031\u102c\u1000\u103a\u101e\u1031\u1038\u1015\u102b\u104b \u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u101c\u103b\u1031\u102c\u1037\u1019\u103e\u102c \u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b"
            if (!MMFontUtils.isSupportUnicode(applicationContext))
                message = MMFontUtils.uni2zg(message)

            showDialogWithOk(this, title, message, "OK") {
                it.dismiss()
            }
        }
    }

    private fun renderProductDetailFailState(viewState: AllProductViewState.FailProductDetailState) {
        loading.visibility = View.GONE
        var title = "အသိပေးချက်"
        if (!MMFontUtils.isSupportUnicode(applicationContext))
            title = MMFontUtils.uni2zg(title)
        // The message comes from the failure state itself; only the title is converted.
        showDialogWithOk(this, title, viewState.msg, "OK") {
            it.dismiss()
        }
    }

    private fun setupToolbar() {
        toolbar.setOnClickBack { onBackPressed() }
    }


    /**
     * clear cancels the subscriptions held in compositeDisposable. clearState is then called on
     * the view model whenever the screen stops.
     */
    override fun onStop() {
        super.onStop()
        compositeDisposable.clear()
        productDetailViewModel.clearState()
    }
}
