package com.zentetor.welrera.ui.cloud.data;

import android.accounts.Account;
import android.content.Context;

import com.zentetor.welrera.cloud.StorageService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the files of an account's cloud storage as the items of the upload list. It calls the
 * server, so it runs off the main thread.
 */
public class UploadItemLoader {

    /**
     * Returns an empty list when the server gives no files (an error, or no session).
     */
    public static List<UploadItem> loadItems(Context context, Account account) {
        List<UploadItem> items = new ArrayList<>();
        StorageService.File[] files = new StorageService(context).getUserFiles(account);
        if (files != null) {
            for (StorageService.File file : files) {
                items.add(new UploadItem(file.fileId, file.fileName));
            }
        }
        return items;
    }

    public static class UploadItem {
        public final String fileId;
        public final String fileName;

        public UploadItem(String fileId, String fileName) {
            this.fileId = fileId;
            this.fileName = fileName;
        }
    }
}
