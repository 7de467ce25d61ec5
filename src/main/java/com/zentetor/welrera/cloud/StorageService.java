/*
 * Wraps the storage endpoints of the cloud API: presigned upload and download URLs, and the
 * account's file list. Each account-based method first runs checkSession to drop an expired access
 * token. It then blocks on the AccountManager for the access token and the account id, and
 * executes the Retrofit call synchronously. Because of this blocking, callers must run these
 * methods off the main thread. For the account-based methods, a failed token lookup or request
 * yields null instead of an exception.
 */
package com.zentetor.welrera.cloud;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import java.io.IOException;

public class StorageService extends CloudService {
    /**
     * Retrofit builds the implementation from these annotations, joining each path to the shared
     * base URL, so files resolves to the base URL plus storage/files. Every call sends the account
     * id in X-Account-ID and the complete Authorization value, which callers build with its Bearer
     * prefix.
     */
    public interface UserStorageService{
        String BASE_ENTRY_POINT = "storage/";

        @GET(BASE_ENTRY_POINT + "presignedUploadUrl")
        Call<FileUrl> getUploadUrl(
                @Query("fileName") String fileName,
                @Query("contentType") String contentType,
                @Header("X-Account-ID") String account,
                @Header("Authorization") String token);

        @GET(BASE_ENTRY_POINT + "presignedDownloadUrl")
        Call<FileUrl> getDownloadUrl(
                @Query("fileId") String fileId,
                @Header("X-Account-ID") String account,
                @Header("Authorization") String token);

        @GET(BASE_ENTRY_POINT + "presignedDeleteUrl")
        Call<FileUrl> getDeleteUrl(
                @Query("fileId") String fileId,
                @Header("X-Account-ID") String account,
                @Header("Authorization") String token);

        @GET(BASE_ENTRY_POINT + "files")
        Call<FileList> getFiles(
                @Header("X-Account-ID") String account,
                @Header("Authorization") String token);
    }

    public StorageService(Context context){
        super(context);
    }

    public String getUploadUrl(Account account, String fileName, String contentType){
        checkSession(account);
        try {
            // Two token types are read for the same account. "Bearer" gives the access token, and
            // "welrera" gives the value sent as the X-Account-ID header. With notifyAuthFailure
            // set to true, a token that needs user action comes back as null instead of prompting.
            String token = mAccountManager.blockingGetAuthToken(account, "Bearer", true);
            String accountId = mAccountManager.blockingGetAuthToken(account, "welrera", true);
            // A new service proxy is created from the shared Retrofit instance on each call, and
            // execute() runs the request on the current thread.
            Response<FileUrl> response = retrofit.create(UserStorageService.class).getUploadUrl(fileName, contentType, accountId, "Bearer " + token).execute();

            // A non-2xx status gives null, the same as a caught exception, so callers cannot tell
            // the two apart.
            return response.isSuccessful() ? response.body().url : null;

        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same token steps as getUploadUrl but asks for a presigned download URL. Only the
     * file's fileId is sent, not its fileName.
     */
    public String getFileUrl(Account account, File file){
        checkSession(account);
        try {
            String token = mAccountManager.blockingGetAuthToken(account, "Bearer", true);
            String accountId = mAccountManager.blockingGetAuthToken(account, "welrera", true);
            Response<FileUrl> response = retrofit.create(UserStorageService.class).getDownloadUrl(file.fileId, accountId, "Bearer " + token).execute();
            return response.isSuccessful() ? response.body().url : null;

        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes tokens that were already fetched, so it skips checkSession and the AccountManager, and
     * adds the Bearer prefix to the raw token here. Network failures propagate as IOException,
     * while a non-2xx status returns null.
     */
    public File[] getUserFiles(String token, String accountId) throws IOException{
        Response<FileList> response = retrofit.create(UserStorageService.class).getFiles(accountId, "Bearer " + token).execute();
        return response.isSuccessful() ? response.body().files : null;
    }

    public File[] getUserFiles(Account account) {
        checkSession(account);
        try{
            String token = mAccountManager.blockingGetAuthToken(account, "Bearer", true);
            String accountId = mAccountManager.blockingGetAuthToken(account, "welrera", true);
            // The IOException the overload may throw is caught below, so this variant returns null
            // on every failure.
            return getUserFiles(token, accountId);
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Gson fills these response types by matching field names to JSON keys, so renaming a field
     * changes which key is read. For example, a files array of objects with fileId and fileName
     * keys maps into this list.
     */
    class FileList{
        public final File[] files;
        public final String id;

        public FileList(String id, File[] files){
            this.id = id;
            this.files = files;
        }
    }

    class FileUrl{
        public final String url;
        public FileUrl(String url){
            this.url = url;
        }
    }

    /**
     * The constructor takes the name before the id, the reverse of the field order, so new
     * File("a.png", "42") has fileId 42 and fileName a.png.
     */
    public class File {
        public final String fileId;
        public final String fileName;

        public File(final String fileName, final String fileId) {
            this.fileId = fileId;
            this.fileName = fileName;
        }
    }
}
