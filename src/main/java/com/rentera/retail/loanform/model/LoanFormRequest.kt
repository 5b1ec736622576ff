/*
 * Holds an applicant's loan form as mutable strings. Gson serializes each one under the snake-case
 * key given by its @SerializedName, and the result is the JSON body posted by registerLoanForm.
 */
package com.rentera.retail.loanform.model

import com.google.gson.annotations.SerializedName

class LoanFormRequest {
    /**
     * Every field defaults to an empty string, so an unset field is still sent with a value rather
     * than left out.
     */
    @SerializedName("applierid")
    var applierId: String = ""

    @SerializedName("applier_code")
    var applierCode: String = ""

    @SerializedName("name")
    var applierName: String = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("nrc")
    var fullNrc: String = ""

    @SerializedName("phone_number")
    var phoneNumber: String = ""

    @SerializedName("father_name")
    var fatherName: String = ""

    @SerializedName("date_of_birth")
    var birthday: String = ""

    @SerializedName("current_shop_address")
    var currentShopAddress: String = ""

    /**
     * Current city and township are sent both as ids and as names, so when changing one, keep the
     * id in step with its name.
     */
    @SerializedName("current_cityid")
    var currentCityId: String = ""

    @SerializedName("current_townshipid")
    var currentTownshipId: String = ""

    @SerializedName("current_city")
    var currentCity: String = ""

    @SerializedName("current_township")
    var currentTownship: String = ""

    @SerializedName("shop_address")
    var shopAddress: String = ""

    @SerializedName("cityid")
    var cityId: String = ""

    @SerializedName("townshipid")
    var townshipId: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("township")
    var township: String = ""

    @SerializedName("shop_name")
    var shopName: String = ""

    @SerializedName("shop_open_date")
    var shopOpenDate: String = ""

    /**
     * Amounts are strings, so Gson writes them as JSON strings, not numbers.
     */
    @SerializedName("daily_saleprice")
    var dailySalePrice: String = ""

    @SerializedName("request_amount")
    var requestLoanAmount: String = ""

    /**
     * Photo fields are strings only; this JSON body carries no image bytes.
     */
    @SerializedName("photo")
    var selfiePhoto: String = ""

    @SerializedName("shop_photo")
    var shopPhoto: String = ""

    @SerializedName("front_nrc_photo")
    var frontNrcPhoto: String = ""

    @SerializedName("back_nrc_photo")
    var backNrcPhoto: String = ""

    @SerializedName("census_photo")
    var censusPhoto: String = ""

    @SerializedName("second_census_photo")
    var secondCensusPhoto: String = ""
}
