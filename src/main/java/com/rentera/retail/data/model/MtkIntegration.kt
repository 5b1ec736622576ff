/*
 * Gson-mapped response whose Kotlin names differ from the wire keys. For example, mtkAgentCode
 * reads mtk_agent_code, and cardId reads the cartid key.
 */
package com.rentera.retail.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only status is numeric; all other fields are mutable strings.
 */
data class MtkIntegration(
    @SerializedName("message")
    var message: String,
    @SerializedName("mtk_agent")
    var mtkAgent: String,
    @SerializedName("mtk_agent_code")
    var mtkAgentCode: String,
    @SerializedName("mtk_agent_form")
    var mtkAgentForm: String,
    @SerializedName("status")
    var status: Int,
    @SerializedName("cartid")
    var cardId: String

)
