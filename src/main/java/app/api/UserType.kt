/*
 * Request body sending a nullable user type, which is 0 by default.
 */
package app.api

import com.google.gson.annotations.SerializedName

class UserType(
    @field:SerializedName("user_type")
    private val userType: Int? = 0
)
