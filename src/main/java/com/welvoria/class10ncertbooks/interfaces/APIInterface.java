/*
 * Declares the Retrofit HTTP endpoints the app calls. YouTube Data API playlist lookups are GET
 * queries. Class, subject, book, chapter and playlist-id lookups are form-encoded POSTs, and their
 * Hindi variants add a tabname field. Further form POSTs fetch items by name. Each method returns
 * a Call that does nothing until it is executed or enqueued. The Call<String> methods hand back
 * the raw body for the caller to parse.
 */
package com.welvoria.class10ncertbooks.interfaces;

import com.welvoria.class10ncertbooks.modal.BooksPojo;
import com.welvoria.class10ncertbooks.modal.ChapterPojo;
import com.welvoria.class10ncertbooks.modal.ClassPojo;
import com.welvoria.class10ncertbooks.modal.SubjectPojo;
import com.welvoria.class10ncertbooks.modal.YouPlaylistPojo;
import com.welvoria.class10ncertbooks.modelserver2.ChapterSer2Pojo;
import com.welvoria.class10ncertbooks.modelserver2.ClassNewPojo;
import com.welvoria.class10ncertbooks.modelserver2.SubjectSer2Pojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@SuppressWarnings("unused")
public interface APIInterface {

    /**
     * A path with a leading slash is resolved against the host of the base URL, and any path in
     * the base URL is dropped. The same applies to every other leading-slash path here.
     */
    @GET("/youtube/v3/playlists")
    Call<String> getPlayListDetails(@Query("id") String playId, @Query("key") String key, @Query("part") String part, @Query("maxResults") String res);

    /**
     * A null pageToken is left out of the query, which asks for the first page. A later page needs
     * the token taken from the previous response text.
     */
    @GET("/youtube/v3/playlistItems")
    Call<String> getPlayVideoList(@Query("playlistId") String playId, @Query("key") String key,
                                  @Query("part") String part, @Query("maxResults") String maxResult,
                                  @Query("pageToken") String pageToken);


    /**
     * Without a leading slash, this path is appended to the base URL's own path, unlike the
     * /apincert and /apicbsepath routes.
     */
    @FormUrlEncoded
    @POST("apisupercopncert/getClass")
    Call<ClassPojo> getClass(@Field("mainId") String mainId);

    @FormUrlEncoded
    @POST("apisupercopncert/getSubject")
    Call<SubjectPojo> getSubject(@Field("classId") String classId);

    @FormUrlEncoded
    @POST("apisupercopncert/getBooks")
    Call<BooksPojo> getBooks(@Field("subjectId") String subId);

    @FormUrlEncoded
    @POST("apisupercopncert/getBooksByClass")
    Call<BooksPojo> getBooksByClass(@Field("classId") String classId);

    @FormUrlEncoded
    @POST("apisupercopncert/getChapter")
    Call<ChapterPojo> getChapter(@Field("bookId") String bookId);


    @FormUrlEncoded
    @POST("apisupercopncert/getPlaylistId")
    Call<YouPlaylistPojo> getPlaylistId(@Field("subjectId") String subId);


    /**
     * The server-2 calls send the short field names bid, lang, cid and sid. getChapterServer2
     * sends its bookId argument as sid.
     */
    @FormUrlEncoded
    @POST("/apincert/getClass25102021")
    Call<ClassNewPojo> getClassServer2(@Field("bid") String bid, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("/apincert/getSubject25102021")
    Call<SubjectSer2Pojo> getSubjectServer2(@Field("cid") String cid);

    @FormUrlEncoded
    @POST("/apincert/getChapter25102021")
    Call<ChapterSer2Pojo> getChapterServer2(@Field("sid") String bookId);


    //    ################## Start In Hindi Urls ##################//
    @FormUrlEncoded
    @POST("apisupercopncert/getClassHindi")
    Call<ClassPojo> getClassHindi(@Field("mainId") String mainId, @Field("tabname") String tabName);

    /**
     * Like the other Hindi calls, this sends the same id field as its plain counterpart plus
     * tabname.
     */
    @FormUrlEncoded
    @POST("apisupercopncert/getPlaylistIdHindi")
    Call<YouPlaylistPojo> getPlaylistIdHindi(@Field("subjectId") String subId, @Field("tabname") String tabName);

    @FormUrlEncoded
    @POST("apisupercopncert/getSubjectHindi")
    Call<SubjectPojo> getSubjectHindi(@Field("classId") String classId, @Field("tabname") String tabName);

    @FormUrlEncoded
    @POST("apisupercopncert/getBooksHindi")
    Call<BooksPojo> getBooksHindi(@Field("subjectId") String subId, @Field("tabname") String tabName);

    @FormUrlEncoded
    @POST("apisupercopncert/getBooksByClassHindi")
    Call<BooksPojo> getBooksByClassHindi(@Field("classId") String classId, @Field("tabname") String tabName);

    @FormUrlEncoded
    @POST("apisupercopncert/getChapterHindi")
    Call<ChapterPojo> getChapterHindi(@Field("bookId") String bookId, @Field("tabname") String tabName);
//    ################## End In Hindi Urls ##################//

    @FormUrlEncoded
    @POST("/apicbsepath/getSubject")
    Call<String> getSubjectOSS(@Field("classname") String className);

    //    Category Api
    @FormUrlEncoded
    @POST("/apicbsepath/getCategoryName")
    Call<String> getCatOSS(@Field("classname") String className, @Field("subname") String subName);

//    Chapter Api

    @FormUrlEncoded
    @POST("/apicbsepath/getChapterAll")
    Call<String> getChapterOSS(@Field("classname") String cName, @Field("subname") String sName, @Field("catname") String catName);

}
