/*
 * Backs the shopping cart screen by starting repository calls for the cart, promo codes, points,
 * orders and delivery fees, and republishing each result through LiveData. Most requests write
 * into the single viewState, while promo code checks go to promoCodeViewState, so observers tell
 * results apart by the state's subtype. Every subscription is added to the injected
 * CompositeDisposable. The price LiveData fields are not set in this class; the totals are
 * recomputed from them on each read, together with the promo code stored in PreferenceUtil.
 */
package com.rentera.retail.shoppingcart

import androidx.lifecycle.MutableLiveData
import com.rentera.retail.base.BaseViewModel
import com.rentera.retail.data.api.request.CartUpdateRequest
import com.rentera.retail.data.api.request.OrderRequest
import com.rentera.retail.data.model.CartItem
import com.rentera.retail.data.model.CartPrize
import com.rentera.retail.data.model.DeliveryExtraFee
import com.rentera.retail.utils.PreferenceUtil
import com.rentera.shared.utils.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ShoppingCartViewModel(
    private val repositoryImpl: ShoppingCartRepositoryImpl,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel() {
    /**
     * Shared by order, getPoint, loadCartList, both deleteCartItem overloads, updateCartItemQty
     * and getDeliveryFeeList, so only the latest result of any of them is held.
     */
    var viewState = MutableLiveData<ShoppingCartViewState>()
    var promoCodeViewState = MutableLiveData<PromotionVerifyViewState>()
    var totalPrice = MutableLiveData<Int>()
    var creditTotalPrice = MutableLiveData<Int>()
    var careAmount = MutableLiveData<Double>()

    /**
     * These charges are added into the final totals, and an unset value counts as 0.
     */
    var deliveryCharge = MutableLiveData<Int>()
    var weightCharge = MutableLiveData<Int>()
    var taxCharge = MutableLiveData<Int>()

    var promoCodeText = ""

    var cartList: MutableList<CartItem> = ArrayList()
    lateinit var updateCartItem: CartItem
    lateinit var removeCartItem: CartItem
    var prizeList: List<CartPrize> = ArrayList()

    var deliveryFeeList: List<DeliveryExtraFee> = emptyList()
    var package_minimum_amount = 0
    var checkTotalPrice = 0
    var package_point = 0

    fun order(request: OrderRequest) {
        val disposable = repositoryImpl.order(request)
            .observeOn(Schedulers.io())
            .subscribe {
                // The value is posted because this callback runs on an io thread, where setValue
                // is not allowed.
                viewState.postValue(it)
            }
        disposable.addTo(compositeDisposable)
    }

    fun verifyPromoCode(promoCode: String) {
        val disposable = repositoryImpl.verifyPromotionCode(promoCode)
            .observeOn(Schedulers.io())
            .subscribe {
                promoCodeViewState.postValue((it))
            }
        disposable.addTo(compositeDisposable)
    }

    fun submitPromoCode(promoCode: String) {
        val disposable = repositoryImpl.verifyPromotionCode(promoCode)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls submitPromoCode, so this setValue
                // requires that caller to be on the main thread.
                promoCodeViewState.setValue(PromotionVerifyViewState.PromotionVerifyLoadingState)
            }
            .subscribe { state ->
                if (state is PromotionVerifyViewState.PromotionVerifySuccessState) {
                    // A successful check is turned into a submit-success state carrying the same
                    // data; any other state type is dropped and the loading state stays.
                    promoCodeViewState.setValue(PromotionVerifyViewState.PromotionSubmitSuccessState(state.data))
                }else if (state is PromotionVerifyViewState.PromotionVerifyFailState) {
                    promoCodeViewState.setValue(PromotionVerifyViewState.PromotionVerifyFailState(state.msg))
                }
            }
        disposable.addTo(compositeDisposable)
    }

    fun getPoint() {
        val disposable = repositoryImpl.getPoint()
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
        disposable.addTo(compositeDisposable)

    }

    fun loadCartList(cardId: String) {
        val disposable = repositoryImpl.loadCart(cardId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // setValue works here because results are observed on the main thread; LiveData
                // keeps this value for observers that attach later.
                viewState.setValue(it)
            }
        disposable.addTo(compositeDisposable)
    }

    fun deleteCartItem(cartItemId:String,cartid:String){
        val disposable = repositoryImpl.deleteCartItem(cartItemId,cartid)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
        disposable.addTo(compositeDisposable)
    }

    fun deleteCartItem(item: CartItem) {
        // Recorded before the request starts, so it is already set when the delete result is
        // posted.
        removeCartItem = item
        deleteCartItem(item.id, item.cartid)
    }

    fun updateCartItemQty(cartUpdateRequest: CartUpdateRequest){
        val disposable = repositoryImpl.updateCartItemQty(cartUpdateRequest)
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
        disposable.addTo(compositeDisposable)
    }

    /**
     * The explicit JVM names are needed because each property's default getter would otherwise
     * clash with the matching get function below; every read recomputes the value.
     */
    val discountPrice: Int @JvmName("discountPrice") get() = getDiscountPrice()
    val finalTotalAmount: Int @JvmName("finalTotalAmount") get() = getFinalTotalAmount()
    val finalCreditTotalAmount: Int @JvmName("finalCreditTotalAmount") get() = getFinalCreditTotalAmount()

    fun getDiscountPrice(): Int {
        // A nonzero fixed discountAmount takes precedence over discountPrecent. For example, with
        // discountAmount 0, discountPrecent 15 and totalPrice 1999, the result is 0.15 × 1999 =
        // 299.85, truncated to 299.
        PreferenceUtil.getPromoCode().let {
            if (it != null) {
                if (it.discountAmount != 0) {
                    return it.discountAmount
                } else {
                    val discountFloat = it.discountPrecent / 100.0F
                    return (discountFloat * (totalPrice.value ?: 0)).toInt()
                }
            } else {
                return 0
            }
        }
    }

    fun getFinalTotalAmount(): Int {
        // The cases work out as follows, with total 1000, delivery 100, weight 50 and tax 70. With
        // no promo code the result is 1220. A fixed discount of 200 gives 1020, or 870 when
        // delivery is free. A 10% discount gives 1120, or 970 when delivery is free. Free delivery
        // drops both deliveryCharge and weightCharge, but tax is always added.
        PreferenceUtil.getPromoCode().let {
            if (it == null) {
                return (totalPrice.value ?: 0) + (deliveryCharge.value
                    ?: 0) + (weightCharge.value ?: 0) + (taxCharge.value ?: 0)
            }
            if (it.discountAmount != 0) {
                val discountedPrice = (totalPrice.value ?: 0) - it.discountAmount
                if (it.isFreeDeliveryCharges) {
                    return discountedPrice + (taxCharge.value ?: 0)
                }
                return discountedPrice + (deliveryCharge.value ?: 0) + (weightCharge.value ?: 0) + (taxCharge.value ?: 0)
            } else {
                val discountFloat = it.discountPrecent / 100.0F
                if (!it.isFreeDeliveryCharges) {
                    return (totalPrice.value ?: 0) + (deliveryCharge.value
                        ?: 0) + (weightCharge.value ?: 0) + (taxCharge.value ?: 0) - (discountFloat * (totalPrice.value ?: 0)).toInt()
                } else {
                    return (totalPrice.value ?: 0) + (taxCharge.value
                        ?: 0) - (discountFloat * (totalPrice.value ?: 0)).toInt()
                }
            }
        }
    }

    fun getFinalCreditTotalAmount(): Int {
        // Same rules as getFinalTotalAmount, applied to creditTotalPrice; the percentage discount
        // is also taken from the credit total.
        PreferenceUtil.getPromoCode().let {
            if (it == null) {
                return (creditTotalPrice.value ?: 0) + (deliveryCharge.value
                    ?: 0) + (weightCharge.value ?: 0) + (taxCharge.value ?: 0)
            }
            if (it.discountAmount != 0) {
                val discountedPrice = (creditTotalPrice.value ?: 0) - it.discountAmount
                if (it.isFreeDeliveryCharges) {
                    return discountedPrice + (taxCharge.value ?: 0)
                } else {
                    return discountedPrice + (deliveryCharge.value ?: 0) + (weightCharge.value ?: 0) + (taxCharge.value ?: 0)
                }
            } else {
                val discountFloat = it.discountPrecent / 100.0F
                return if (!it.isFreeDeliveryCharges) {
                    (creditTotalPrice.value ?: 0) + (deliveryCharge.value
                        ?: 0) + (weightCharge.value ?: 0) + (taxCharge.value ?: 0) - (discountFloat * (creditTotalPrice.value ?: 0)).toInt()
                } else {
                    (creditTotalPrice.value ?: 0) + (taxCharge.value
                        ?: 0) - (discountFloat * (creditTotalPrice.value ?: 0)).toInt()
                }
            }
        }
    }

    fun getDeliveryFeeList() {
        val disposable = repositoryImpl.getDeliveryExtraFeeList(PreferenceUtil.getCartId() ?: "")
            .observeOn(Schedulers.io())
            .subscribe {
                viewState.postValue(it)
            }
        disposable.addTo(compositeDisposable)
    }

    fun clearState() {
        // New instances replace the old ones, so observers attached to the previous LiveData get
        // nothing more and the UI must observe again after this call.
        viewState = MutableLiveData()
        promoCodeViewState = MutableLiveData()
    }


    init {
        // The cart starts loading as soon as the view model is constructed, using the cart id
        // stored in PreferenceUtil.
        loadCartList(PreferenceUtil.getCartId() ?: "")
    }
}
