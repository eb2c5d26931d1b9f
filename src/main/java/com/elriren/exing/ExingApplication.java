/*
 * Sets up the Fresco image pipeline once, at process start, so that every image download is
 * redirected before it begins. The custom fetcher wraps each fetch state and passes its URI
 * through HttpUtlis.resolve, and the rest of the HttpUrlConnection download is left as it is.
 */
package com.elriren.exing;

import android.app.Application;
import android.net.Uri;

import com.elriren.exing.request.HttpUtlis;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

public class ExingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 图片与接口一样按 exing.server 设置取自同一服务器
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setNetworkFetcher(new HttpUrlConnectionNetworkFetcher() {
                    @Override
                    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
                        // Only getUri is overridden, so the consumer, the producer context and the
                        // rest of the fetch state behave as in the library class, and the download
                        // uses whatever URI this returns.
                        return new FetchState(consumer, context) {
                            @Override
                            public Uri getUri() {
                                // super.getUri() is the URI the image was requested with; its
                                // string form goes through HttpUtlis.resolve and is parsed back
                                // into a Uri.
                                return Uri.parse(HttpUtlis.resolve(super.getUri().toString()));
                            }
                        };
                    }
                }).build());
    }
}
