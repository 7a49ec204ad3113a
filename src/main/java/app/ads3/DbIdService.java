/*
 * Retrofit interface that posts a ConfigResponse4 as the request body to /dbid and suspends until
 * a DbIdResponse comes back.
 */
package app.ads3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DbIdService {
    @POST("/dbid")
    @Nullable
    Object postDbId(@Body @NotNull ConfigResponse4 body, @NotNull kotlin.coroutines.Continuation<? super DbIdResponse> continuation);
}
