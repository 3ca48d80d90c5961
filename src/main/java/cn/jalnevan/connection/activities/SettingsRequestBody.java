/*
 * Request body whose content type and bytes come from RequestActivity's static settings. They are
 * read when OkHttp asks for them, not when the object is built.
 */
package cn.jalnevan.connection.activities;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

class SettingsRequestBody extends RequestBody {
    final RequestActivity activity;

    SettingsRequestBody(RequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public MediaType contentType(){
        return MediaType.parse(RequestActivity.SETTINGS_METHOD_CONTENT_TYPE);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // getBytes() with no argument encodes with the platform default charset.
        bufferedSink.write(RequestActivity.SETTINGS_METHOD_BODY.getBytes());
        bufferedSink.flush();
    }
}
