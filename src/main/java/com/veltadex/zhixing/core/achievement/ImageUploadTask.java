/*
 * Runnable that ImageManager submits to its thread pool to send one local file as a multipart POST
 * to the image endpoint. The signed-in user's access token goes in the query string. The body is a
 * MultipartUploadEntity, so bytes written during execute report percentages to the progress
 * listener. Whatever happens, run ends with exactly one callback.onComplete call, carrying the
 * HTTP status and body text, or -1 and null if anything throws.
 */
package com.veltadex.zhixing.core.achievement;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;

import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.TextHelper;

final class ImageUploadTask implements Runnable {
    final ImageManager manager;
    final String path;
    final UploadProgressListener listener;
    final UploadCompleteListener callback;

    ImageUploadTask(ImageManager manager, String path, UploadProgressListener listener, UploadCompleteListener callback) {
        this.manager = manager;
        this.path = path;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // -1 marks a failed request; ImageUploadCallback treats anything outside 200 to 299 as an
        // error.
        int statusCode = -1;
        String content = null;
        try {
            HttpClient client = new DefaultHttpClient();
            BasicHttpContext httpContext = new BasicHttpContext();
            // the access token goes in the query string; if no user is available the exception is
            // caught below and the callback is still told the upload failed.
            String url = ApiUrls.buildHttpUrl("image") + "access_token=" + AccountManager.getInstance().getUser().getAccesstoken();
            HttpPost post = new HttpPost(url);
            ArrayList params = new ArrayList();
            // The path is the part value here; the loop below turns it into a FileBody that reads
            // that file.
            params.add(new BasicNameValuePair("upload_file", this.path));
            // The path is passed so progress reports can name this file.
            MultipartUploadEntity entity = new MultipartUploadEntity(this.manager, HttpMultipartMode.BROWSER_COMPATIBLE, this.listener, this.path);

            // the upload_file entry is sent as a file part, everything else as text
            for(int index = 0; index < params.size(); ++index) {
                if(((NameValuePair)params.get(index)).getName().equalsIgnoreCase("upload_file")) {
                    entity.addPart(((NameValuePair)params.get(index)).getName(), new FileBody(new File(((NameValuePair)params.get(index)).getValue())));
                } else {
                    entity.addPart(((NameValuePair)params.get(index)).getName(), new StringBody(((NameValuePair)params.get(index)).getValue()));
                }
            }

            // ProgressOutputStream reads this length as its denominator, so it must be set before
            // execute writes the body.
            entity.setLength(entity.getContentLength());
            post.setEntity(entity);
            // Blocks this pool thread while the request is sent.
            HttpResponse response = client.execute(post, httpContext);
            statusCode = response.getStatusLine().getStatusCode();
            // Reads the whole response body as text, still on the pool thread.
            content = TextHelper.readStream(response.getEntity().getContent()).toString();
        } catch (Exception e) {
            // every failure, including network errors, is printed and then reported through
            // callback.onComplete with a status of -1 and no content.
            e.printStackTrace();
            statusCode = -1;
            content = null;
        }
        // Runs on the pool thread that executed the upload.
        this.callback.onComplete(statusCode, content);

    }
}
