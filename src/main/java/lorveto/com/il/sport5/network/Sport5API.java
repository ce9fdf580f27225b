/*
 * Retrofit interface whose one call posts a PlayerAnalyticRequest as the request body and returns
 * a PlayerResponse.
 */
package lorveto.com.il.sport5.network;

import lorveto.com.il.sport5.models.object_results.retrofit.PlayerResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sport5 API Network calls will be here
 */

public interface Sport5API {

    /**
     * The relative path adds the query type=insertEvent to the base URL.
     */
    @POST("?type=insertEvent")
    Call<PlayerResponse> sendPlayerParams(@Body PlayerAnalyticRequest paramsData);

}
