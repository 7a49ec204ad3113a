/*
 * Gson model whose list field is read from the JSON key "list"; it stays null when that key is
 * absent.
 */
package com.peldevo.web.smart.browser.bean

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import navigation.NavigationBean
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
class NavigationRespModel {
    @SerializedName("list")
    var list: kotlin.collections.ArrayList<NavigationBean>? = null
}
