/*
 * Shows a two-column grid of products from PromotionDetailViewModel's state, with prices, image
 * and a tap that opens product detail. The list is bound empty in onCreate and filled only when
 * render receives a success state. Loading shows the progress view, while success and fail both
 * hide it. Prices always add comissionAmount; a product whose discountprice is 0 shows one plain
 * price, otherwise the struck-through sale price sits beside the discount price.
 */
package com.rentera.retail.promotiondetail

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentera.retail.R
import com.rentera.retail.data.model.Product
import com.rentera.retail.productdetail.ProductDetailActivity
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.SharedConstants
import com.rentera.shared.utils.bind
import com.rentera.shared.utils.thousandSeparator
import com.rentera.shared.utils.toMMNumber
import com.rentera.shared.utils.update
import kotlinx.android.synthetic.main.activity_promotion_detail.*
import kotlinx.android.synthetic.main.list_item_product.view.*
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromotionDetailActivity : AppCompatActivity() {

  val promotionDetailViewModel: PromotionDetailViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_promotion_detail)

    setupToolbar()
    rv_product.bind(listOf<Product>(), R.layout.list_item_product) { itemView, t, _ ->
      if (t.discountprice == 0) {
        itemView.tv_product_discount_price.visibility = View.GONE
        // Clears the strike-through flag explicitly, because an item view may be reused from a
        // discounted product and would keep the flag.
        itemView.tv_product_price.paintFlags = itemView.tv_product_price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        itemView.tv_product_price.text =
            (thousandSeparator(t.saleprice + t.comissionAmount).toMMNumber() + " ကျပ် / " + t.pack)
      } else {
        itemView.tv_product_discount_price.visibility = View.VISIBLE
        itemView.tv_product_price.paintFlags =
            itemView.tv_product_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        itemView.tv_product_price.text =
            (thousandSeparator(t.saleprice + t.comissionAmount).toMMNumber() + " ကျပ် / " + t.pack)
        itemView.tv_product_discount_price.text =
            (thousandSeparator(t.discountprice + t.comissionAmount).toMMNumber() + " ကျပ် / " + t.pack)
      }

      itemView.tv_product_name.text = t.name
      // The image path is IMAGE_URL joined with productimage; the same square placeholder shows
      // while loading and on error.
      Glide.with(itemView.context)
          .load(SharedConstants.IMAGE_URL + t.productimage)
          .apply(
              RequestOptions()
                  .placeholder(R.drawable.placeholder_square)
                  .error(R.drawable.placeholder_square)
          )
          .into(itemView.iv_product)

      itemView.setOnClickListener {
        // The product goes through PreferenceUtil, not the intent; only the IS_CATEGORY flag
        // travels in the extras.
        PreferenceUtil.saveToProduct(t)

        startActivity(itemView.context.intentFor<ProductDetailActivity>("IS_CATEGORY" to false))
      }
    }
        .layoutManager(GridLayoutManager(applicationContext, 2))
    // tv_empty_promotion shows while the list has no items, including before the first success
    // state.
    rv_product.setEmptyView(tv_empty_promotion)
    // Observing with this activity as owner delivers states only while it is active.
    promotionDetailViewModel
        .viewState
        .observe(this, Observer { render(it) })
  }

  private fun render(viewState: PromotionDetailViewState) {
    when (viewState) {
      is PromotionDetailViewState.LoadingPromotionDetailState -> renderPromotionDetailLoadingState()
      is PromotionDetailViewState.SuccessPromotionDetailState -> renderPromotionDetailSuccessState(
          viewState
      )
      is PromotionDetailViewState.FailPromotionDetailState -> renderPromotionDetailFailState(
          viewState
      )
    }
  }

  private fun renderPromotionDetailLoadingState() {
    loading.visibility = View.VISIBLE
  }

  private fun renderPromotionDetailSuccessState(
    viewState: PromotionDetailViewState.SuccessPromotionDetailState
  ) {
    loading.visibility = View.GONE
    // Replaces the grid's contents with the data of this state.
    rv_product.update(viewState.data.toMutableList())
  }

  private fun renderPromotionDetailFailState(viewState: PromotionDetailViewState.FailPromotionDetailState) {
    loading.visibility = View.GONE
  }

  private fun setupToolbar() {
    toolbar.setOnClickBack { onBackPressed() }
  }
}
