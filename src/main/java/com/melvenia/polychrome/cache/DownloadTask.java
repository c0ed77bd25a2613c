package com.melvenia.polychrome.cache;

import android.os.Environment;

import com.melvenia.control.bean.DownloadInfo;
import com.melvenia.polychrome.download.NetworkListener;
import com.melvenia.polychrome.download.ProgressListener;
import com.melvenia.polychrome.download.VideoDownloader;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.DownloadManager;

/**
 * Runs one video download on its own thread. When silent is set, the manager is never told the
 * task finished.
 */
public class DownloadTask extends Thread {
    DownloadInfo info;
    String localPath;
    DownloadManager downloadManager;
    VideoDownloader videoDownloader;
    int progress;
    boolean silent = false;

    public DownloadTask(DownloadManager downloadManager, DownloadInfo info,
                        boolean silent) {
        this.silent = silent;
        this.info = info;
        this.downloadManager = downloadManager;
        videoDownloader = new VideoDownloader(silent);
    }

    @Override
    public void run() {
        super.run();
        startDownload();
    }

    private void startDownload() {
        String sourceUrl = info.sourceUrl;
        // Without a source URL or mounted external storage the task ends at once and tells the
        // manager it finished.
        if (sourceUrl != null && !"".equals(sourceUrl)
                && Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
            localPath = AppSettings.buildImagePath(sourceUrl);
            download(sourceUrl, localPath);
        } else {
            notifyFinished();
        }
    }

    private void download(String url, String path) {
        // When start fails (network or storage), no listeners get attached and the manager is told
        // the task finished.
        try {
            videoDownloader.start(MyApp.getInstance(), info.contentId, url, info.getPosterUrl(), info.getCrsType(), info.getCrsName(), path);
            // Read once after start returns; later progress callbacks do not update this field.
            progress = videoDownloader.getProgress();

            // Progress events and network loss both route to notifyFinished, so the manager hears
            // once a progress event arrives after the download has stopped running.
            videoDownloader.setListeners(new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    if (!videoDownloader.isDownloading()) {
                        notifyFinished();
                    }
                }
            }, new NetworkListener() {
                @Override
                public void onNetworkLost() {
                    notifyFinished();
                }
            });
        } catch (Exception ex) {
            notifyFinished();
        }
    }

    private void notifyFinished() {
        if (!silent) {
            downloadManager.onTaskFinished(this);
        }
    }

    public String getContentId() {
        return info.contentId;
    }

    public void cancel() {
        if(videoDownloader != null) {
            videoDownloader.cancel();
        }
    }

    public boolean isDownloading() {
        return videoDownloader != null ? videoDownloader.isDownloading() : true;
    }
}
