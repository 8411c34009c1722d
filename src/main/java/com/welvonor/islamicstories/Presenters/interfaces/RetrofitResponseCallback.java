/*
 * Receives parsed replies on the main thread; MainActivity handles app data through one method and
 * promotions through the other.
 */
package com.welvonor.islamicstories.Presenters.interfaces;

import com.welvonor.islamicstories.Models.BaseResponse;
import com.welvonor.islamicstories.Models.PromotionsResponse;

import retrofit2.Response;

public interface RetrofitResponseCallback {
    void onCompleteRetrofitResponse(Response<BaseResponse> response);

    void onCompletePromotionRetrofitResponse(Response<PromotionsResponse> response);
}
