/*
 * Declares the form-encoded POST calls for trivia: fetching one trivia by id or by group, listing
 * a user's trivia with start and limit, and submitting answers. Each sends a key in an apikey
 * header and returns an unexecuted Retrofit Call.
 */
package com.pellaro.digitalcatalogue.network;

import com.pellaro.digitalcatalogue.mcq.model.TriviaSubmitResponse;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIInterfaceMcq {

    /**
     * The argument named sessionId fills the apikey header; getQuestionsGroup posts to the same
     * path with groupId instead of triviaId.
     */
    @FormUrlEncoded
    @POST("GetTrivia")
    Call<CommonResponse> getQuestions(@Header("apikey") String sessionId, @Field("triviaId") int triviaId);

    @FormUrlEncoded
    @POST("GetTrivia")
    Call<CommonResponse> getQuestionsGroup(@Header("apikey") String sessionId, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("GetAllTriviaBasedOnUser")
    Call<CommonResponse> GetAllTrivia(@Header("apikey") String apikey,
                                      @Field("start") int start,
                                      @Field("limit") int limit,
                                      @Field("userId") String userId);

    /**
     * The answers go under the data field as a string the caller builds.
     */
    @FormUrlEncoded
    @POST("SubmitTrivia?")
    Call<TriviaSubmitResponse> submitTrivia(@Header("apikey") String apikey,
                                            @Field("tid") int tid,
                                            @Field("uid") int uid,
                                            @Field("password") String password,
                                            @Field("data") String answers);

}
