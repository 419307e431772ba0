/*
 * Loads images through Fresco's shared pipeline into drawee views, text spans and view
 * backgrounds, using one lazily created instance. Most load methods build a progressive
 * ImageRequest with decode options from decodeOptionsFor, then a DraweeController that reuses the
 * view's old controller and usually wraps a listener in FrescoControllerListener, and set that
 * controller on the view. Null views or empty urls make most of them return without changes. Two
 * paths skip the view controller: loadTextSpanBitmap fetches a decoded bitmap that
 * WeakBaseBitmapDataSubscriber scales into LiveSpanBitmapCache, and loadNinePatchBackground
 * fetches encoded bytes, decodes them with BitmapFactory and keeps them in NinePatchBitmapCache.
 * Both get their callbacks on JobWorker's executor, hold views only weakly, and pass view changes
 * to View.post or ThreadUtils.runOnMainThread.
 */
package com.dalrivex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.velmerio.matchmaking.ninepatch.NinePatchChunk;
import com.dalrivex.env.AppEnv;
import com.dalrivex.utils.BitmapUtils;
import com.dalrivex.utils.JobWorker;
import com.dalrivex.utils.ThreadUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Holds no per-call state beyond the singleton and the static decode options, so one instance
 * serves all callers; Fresco must be set up through initialize before any load call reaches the
 * pipeline or the controller builder.
 */
public class FrescoImageLoader {

    /**
     * Volatile so the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile FrescoImageLoader instance;

    /**
     * Shared immutable options that force a still image, so animated sources are not played;
     * decodeOptionsFor hands them out for rounded views.
     */
    private static ImageDecodeOptions staticDecodeOptions =
            ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(true)
                    .build();

    private static String nineTag="FrescoImageLoader-nine";

    /**
     * Picks static decoding when the view's hierarchy rounds the image, either as a circle or with
     * corner radii, and Fresco's defaults otherwise. For example a view with getRoundAsCircle()
     * true gets staticDecodeOptions, while a null view or one without rounding params gets
     * ImageDecodeOptions.defaults(). The && chain short-circuits, so each getter is reached only
     * after the previous value is known to be non-null.
     */
    private ImageDecodeOptions decodeOptionsFor(SimpleDraweeView view) {
        final boolean useStatic = (view != null)
                && (view.getHierarchy() != null)
                && (view.getHierarchy().getRoundingParams() != null)
                && (view.getHierarchy()
                .getRoundingParams().getRoundAsCircle()
                || view.getHierarchy()
                .getRoundingParams().getCornersRadii() != null);
        return useStatic ? staticDecodeOptions : ImageDecodeOptions.defaults();
    }

    private FrescoImageLoader() {
    }

    /**
     * The unlocked first check avoids taking the lock once the instance exists; the second check
     * inside the lock stops two threads that both saw null from creating two objects.
     */
    public static FrescoImageLoader getInstance() {
        if (instance == null) {
            synchronized (FrescoImageLoader.class) {
                if (instance == null) {
                    instance = new FrescoImageLoader();
                }
            }
        }
        return instance;
    }

    public static String resourceUri(int resourceId) {
        return "res://com.velmerio.matchmaking/" + resourceId;
    }

    /**
     * Wraps an optional delegate listener and forwards submit, intermediate, final-image and
     * release events to it; with a null delegate every callback does nothing.
     */
    private static class FrescoControllerListener<INFO> implements ControllerListener<INFO> {
        private String uriString;
        private String requestId;
        private ControllerListener<? super INFO> delegate;

        /**
         * The delegate may be null; each forwarding method checks it before calling it.
         */
        FrescoControllerListener(String requestId,
                                 String uriString,
                                 ControllerListener<? super INFO> delegate) {
            this.requestId = requestId;
            this.uriString = uriString;
            this.delegate = delegate;
        }

        @Override
        public void onFinalImageSet(String id, @Nullable INFO imageInfo, @Nullable Animatable anim) {
            if (delegate != null) {
                delegate.onFinalImageSet(id, imageInfo, anim);
            }
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable INFO imageInfo) {
            if (delegate != null) {
                delegate.onIntermediateImageSet(id, imageInfo);
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            if (delegate != null) {
                delegate.onIntermediateImageFailed(id, throwable);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
        }

        @Override
        public void onRelease(String id) {
            if (delegate != null) {
                delegate.onRelease(id);
            }
        }

        @Override
        public void onSubmit(String id, Object callerContextObject) {
            if (delegate != null) {
                delegate.onSubmit(id, callerContextObject);
            }

        }
    }

    /**
     * Reorders the arguments for loadUriWithPlaceholders and always turns animation autoplay on.
     */
    public void loadWithPlaceholders(SimpleDraweeView view,
                                     int placeholder,
                                     int failure,
                                     int progress,
                                     Uri uri,
                                     boolean resize,
                                     String requestId) {
        loadUriWithPlaceholders(view, uri, resize, placeholder, failure, progress, true, requestId);
    }

    /**
     * Same pattern for string urls: delegates to loadUrlOrResource with autoplay on.
     */
    public void loadFromUrlOrResource(SimpleDraweeView view,
                                      int placeholder,
                                      int failure,
                                      int progress,
                                      String url,
                                      String requestId) {
        loadUrlOrResource(view, url, placeholder, failure, progress, true, requestId);
    }

    public void loadResized(SimpleDraweeView view,
                            Uri uri,
                            int width,
                            int height,
                            String requestId) {
        // Passes true for progressive rendering, autoplay and controllerOverlay; the width and
        // height take effect only when both are positive.
        loadUri(view, uri, width, height, true, true, true, requestId);
    }

    public void loadUri(SimpleDraweeView view,
                        Uri uri,
                        int width,
                        int height,
                        boolean progressive,
                        boolean autoPlay,
                        boolean controllerOverlay,
                        String requestId) {
        // A null uri or a null view returns at once, leaving the view as it was.
        if (uri == null) {
            return;
        }
        if (view == null) {
            return;
        }

        ResizeOptions resizeOptions = null;

        // A resize is requested only when both sizes are positive: 300 by 200 decodes down toward
        // 300x200, while 300 by 0 leaves resizeOptions null and decodes at full size.
        if ((width > 0) && (height > 0)) {
            resizeOptions = new ResizeOptions(width, height);
        }

        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(resizeOptions)
                        .setProgressiveRenderingEnabled(progressive)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setAutoRotateEnabled(true)
                        .build();


        // setOldController lets Fresco reuse the view's current controller where it can instead of
        // building a new one. No delegate is passed, so the wrapper forwards nothing here.
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(false)
                        .setControllerListener(
                                new FrescoControllerListener<>(requestId, uri.toString(), null))
                        .setAutoPlayAnimations(autoPlay).build();
        view.setController(controller);
    }


    /**
     * Loads at full size with autoplay and tap-to-retry both off.
     */
    public void loadUriSimple(SimpleDraweeView view,
                              Uri uri,
                              String requestId) {
        loadUriWithOptions(view, uri, false, false, requestId);
    }

    /**
     * Loads a Uri into a view with placeholder, failure and progress images.
     *
     * @param view simple draweeView
     * @param uri image uri
     * @param enableResize resize to the view's layout size
     * @param placeholder placeholder id
     * @param failureDrawable failure id
     * @param progressDrawable progress id
     * @param autoPlay play animations
     */
    public void loadUriWithPlaceholders(SimpleDraweeView view,
                                        Uri uri,
                                        boolean enableResize,
                                        int placeholder,
                                        int failureDrawable,
                                        int progressDrawable,
                                        boolean autoPlay,
                                        String requestId) {
        // A null uri shows the failure drawable as the view's background instead of making a
        // request.
        if (uri == null) {
            view.setBackgroundResource(failureDrawable);
            return;
        }
        if (view == null) {
            return;
        }

        // Progressive rendering and auto-rotation are always on here; a resize is added below only
        // when requested and the layout sizes allow it.
        ImageRequestBuilder imageRequestBuilder =
                ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setAutoRotateEnabled(true);

        // Resizes only when both layout sizes are positive; MATCH_PARENT or WRAP_CONTENT decode
        // at full size. getLayoutParams() must not be null here.
        if (enableResize
                && view.getLayoutParams().width > 0
                && view.getLayoutParams().height > 0) {
            imageRequestBuilder.setResizeOptions(
                    new ResizeOptions(view.getLayoutParams().width,
                            view.getLayoutParams().height));
        }

        ImageRequest request = imageRequestBuilder.build();

        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(false)
                        .setControllerListener(
                                new FrescoControllerListener<>(requestId, uri.toString(), null))
                        .setAutoPlayAnimations(autoPlay)
                        .build();
        // Placeholder, failure and progress images go on the hierarchy before the controller is
        // set, so they are in place when the new controller attaches and starts loading.
        view.getHierarchy().setPlaceholderImage(placeholder);
        view.getHierarchy().setFailureImage(failureDrawable);
        view.getHierarchy().setProgressBarImage(progressDrawable);
        view.setController(controller);
    }

    /**
     * Builds a full-size request and lets the caller choose animation autoplay and whether a tap
     * retries a failed load.
     */
    public void loadUriWithOptions(SimpleDraweeView view,
                                   Uri uri,
                                   boolean autoPlay,
                                   boolean tapToRetryEnabled,
                                   String requestId) {
        if (uri == null) {
            return;
        }
        if (view == null) {
            return;
        }

        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setAutoRotateEnabled(true)
                        .build();

        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(tapToRetryEnabled)
                        .setControllerListener(
                                new FrescoControllerListener<>(requestId, uri.toString(), null))
                        .setAutoPlayAnimations(autoPlay)
                        .build();

        view.setController(controller);
    }

    /**
     * Loads a local resource by id with autoplay on; unlike the url methods it attaches no
     * controller listener.
     */
    public void loadResourceId(SimpleDraweeView view, Integer resourceId) {
        if (view == null) {
            return;
        }
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithResourceId(resourceId)
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setAutoRotateEnabled(true)
                        .build();

        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(false)
                        .setAutoPlayAnimations(true)
                        .build();
        view.setController(controller);
    }

    /**
     * Picks the source, then delegates to loadUriWithPlaceholders with resizing off.
     */
    public void loadUrlOrResource(SimpleDraweeView view,
                                  String url,
                                  int placeholderDrawable,
                                  int failureDrawable,
                                  int progressDrawable,
                                  boolean autoPlay,
                                  String requestId) {
        Uri theUri;
        if (TextUtils.isEmpty(url)) {
            // With an empty url and a non-zero failure drawable, that drawable is set directly as
            // the image and no request is made.
            if (failureDrawable != 0) {
                view.setImageResource(failureDrawable);
                return;
            } else {
                theUri = Uri.parse(resourceUri(failureDrawable));
            }
        } else {
            // A non-empty url is parsed as given; the placeholder, failure and progress drawables
            // are applied by loadUriWithPlaceholders.
            theUri = Uri.parse(url);
        }
        loadUriWithPlaceholders(view, theUri, false, placeholderDrawable, failureDrawable,
                progressDrawable, autoPlay, requestId);
    }

    /**
     * One drawable serves as both placeholder and failure image; an empty url loads that drawable
     * through its resource URI, e.g. an empty url with id 7 requests resourceUri(7).
     */
    public void loadUrlWithPlaceholder(SimpleDraweeView view,
                              String url,
                              int placeholderDrawable,String requestId) {
        if (view == null) {
            return;
        }
        Uri theUri;
        if (TextUtils.isEmpty(url)) {
            theUri = Uri.parse(resourceUri(placeholderDrawable));
        } else {
            theUri = Uri.parse(url);
        }
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(theUri)
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setAutoRotateEnabled(true)
                        .build();

        // No autoplay flag is set here, so the controller builder's default applies.
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(false)
                        .setControllerListener(
                                new FrescoControllerListener<>(requestId, theUri.toString(), null))
                        .build();
        // Using the placeholder as the failure image keeps the same drawable on screen if the load
        // fails.
        view.getHierarchy().setPlaceholderImage(placeholderDrawable);
        view.getHierarchy().setFailureImage(placeholderDrawable);
        view.setController(controller);
    }

    /**
     * Like loadUrlWithPlaceholder, but takes a ready Drawable for both placeholder and failure; an
     * empty url or a null view returns without changes.
     */
    public void loadUrlWithDrawable(SimpleDraweeView view,
                                    String url,
                                    Drawable drawable,
                                    String requestId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null) {
            return;
        }
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setAutoRotateEnabled(true)
                        .build();

        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(false)
                        .setControllerListener(
                                new FrescoControllerListener<>(requestId, url, null))
                        .setAutoPlayAnimations(true)
                        .build();

        view.getHierarchy().setPlaceholderImage(drawable);
        view.getHierarchy().setFailureImage(drawable);
        view.setController(controller);
    }

    /**
     * Loads a url into a view with a listener.
     *
     * @param view simple draweeView
     * @param url image url
     * @param listener image listener
     */
    public void loadUrlWithListener(SimpleDraweeView view,
                                    String url,
                                    ControllerListener listener,
                                    String requestId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null) {
            return;
        }
        // This request does not enable auto-rotation, unlike most other requests in this class.
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .build();

        // The caller's listener is wrapped, so it receives the events FrescoControllerListener
        // forwards.
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setControllerListener(
                                new FrescoControllerListener<>(requestId, url, listener))
                        .setTapToRetryEnabled(false)
                        .setAutoPlayAnimations(true)
                        .build();
        view.setController(controller);
    }

    /**
     * The postprocessor is applied to the decoded image before display; this request does not
     * enable auto-rotation.
     */
    public void loadUrlWithPostprocessor(SimpleDraweeView view,
                                         String url,
                                         Postprocessor postprocessor,
                                         String requestId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null) {
            return;
        }
        // Only a non-empty url and a non-null view reach this point; both are checked above.
        final ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setPostprocessor(postprocessor)
                        .build();

        final DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setAutoPlayAnimations(true)
                        .setTapToRetryEnabled(false)
                        .setControllerListener(new FrescoControllerListener<>(requestId, url, null))
                        .build();
        view.setController(controller);
    }

    /**
     * Convenience form with autoplay on and tap-to-retry off.
     */
    public void loadUrl(SimpleDraweeView view,
                        String url,
                        String requestId) {
        loadUrlWithFlags(view, url, true, false, requestId);
    }

    /**
     * Returns without changes on an empty url or a null view; otherwise loads at full size with
     * auto-rotation, and the caller chooses autoplay and tap-to-retry.
     */
    public void loadUrlWithFlags(SimpleDraweeView view,
                                 String url,
                                 boolean autoPlay,
                                 boolean tapToRetryEnabled,
                                 String requestId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null) {
            return;
        }
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptionsFor(view))
                        .setAutoRotateEnabled(true)
                        .build();

        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(tapToRetryEnabled)
                        .setControllerListener(new FrescoControllerListener<>(requestId, url, null))
                        .setAutoPlayAnimations(autoPlay)
                        .build();

        view.setController(controller);
    }

    /**
     * Loads a blurred url into a view.
     *
     * @param view simple draweeView
     * @param url image url
     * @param blurRadius blur radius
     */
    public void loadBlurredUrl(SimpleDraweeView view,
                               String url,
                               int blurRadius,
                               String requestId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null) {
            return;
        }
        // Blurring uses Fresco's IterativeBoxBlurPostProcessor with the given radius and goes
        // through loadUrlWithPostprocessor, which repeats the url and view checks.
        Postprocessor postprocessor = new IterativeBoxBlurPostProcessor(blurRadius);
        loadUrlWithPostprocessor(view, url, postprocessor, requestId);
    }

    /**
     * Loads a .gif url into a view.
     *
     * @param view simple draweeView
     * @param url image url
     */
    public void loadGifUrl(SimpleDraweeView view,
                           String url,
                           String requestId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null) {
            return;
        }
        // Decoding goes through CompatibleGifImageDecoder with setDecodePreviewFrame(true);
        // rotation is set with RotationOptions.autoRotate() rather than setAutoRotateEnabled.
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(
                                ImageDecodeOptions.newBuilder()
                                        .setCustomImageDecoder(new CompatibleGifImageDecoder())
                                        .setDecodePreviewFrame(true)
                                        .build())
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();

        // decodeOptionsFor is not consulted here, so rounded views also get the custom decoder
        // instead of static decoding.
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(view.getController())
                        .setTapToRetryEnabled(false)
                        .setControllerListener(new FrescoControllerListener<>(requestId, url, null))
                        .setAutoPlayAnimations(true)
                        .build();

        view.setController(controller);
    }


    /**
     * Must run before any other method, since each one reaches Fresco's pipeline or controller
     * builder; the pipeline settings come from FrescoConfig.
     */
    public void initialize(Context context) {
        Fresco.initialize(context, FrescoConfig.getImagePipelineConfig(context));
    }

    public void fetchBitmap(String url, Context context,
                            BaseBitmapDataSubscriber subscriber,
                            String requestId) {
        // An empty url returns without fetching, so the subscriber is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(request, AppEnv.getContext());
        // The subscriber gets its results on JobWorker's executor rather than the main thread, so
        // any work on a view must be posted back by the subscriber itself.
        dataSource.subscribe(subscriber, JobWorker.getExecutor());
    }


    /**
     * Stores tagValue under tagId on the TextView and then fetches the url; when the result
     * arrives, the subscriber compares that tag and drops the result if the view has since been
     * tagged for something else. An empty url, an empty tagValue or a null view returns early.
     */
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public void loadTextSpanBitmap(TextView textView, String tagValue, String url,int tagId,
                                   String requestId) {
        if ((TextUtils.isEmpty(url)) || TextUtils.isEmpty(tagValue) || textView == null) {
            return;
        }
        // Set before the fetch starts, because the subscriber reads this tag when the result
        // arrives.
        textView.setTag(tagId, tagValue);
        fetchBitmap(url, AppEnv.getContext(),
                new WeakBaseBitmapDataSubscriber(textView, tagValue, url,tagId), requestId);
    }

    /**
     * Sets a nine-patch background from a url: it tries NinePatchBitmapCache first and otherwise
     * fetches the encoded bytes and decodes them here. An empty url sets defaultResId as the
     * background at once.
     */
    public void loadNinePatchBackground(String url,View view,int defaultResId){
        if (TextUtils.isEmpty(url)) {
           view.setBackgroundResource(defaultResId);
            return;
        }
        // NinePatchBitmapCache.get returns null for a missing key and also for a recycled entry,
        // which it removes; the isRecycled check here repeats that guard.
        Bitmap bitmap=NinePatchBitmapCache.get(url);
        if(bitmap!=null&&!bitmap.isRecycled()){
            NinePatchDrawable drawable = NinePatchChunk.createDrawable(AppEnv.getContext(), bitmap, null);
            view.setBackground(drawable);
            return;
        }
        // Only a weak reference reaches the callbacks, so a pending fetch does not keep the view
        // alive; each callback checks it before use.
        final WeakReference<View> viewRef = new WeakReference<>(view);
        final int resId=defaultResId;

        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Encoded bytes are fetched instead of a decoded image, so BitmapFactory can decode them
        // below with its own density options.
        DataSource<CloseableReference<PooledByteBuffer>>
                dataSource = imagePipeline.fetchEncodedImage(request, AppEnv.getContext());
                // Both callbacks run on JobWorker's executor; view changes are handed to
                // ThreadUtils.runOnMainThread.
                dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>(){
                    @Override
                    protected void onFailureImpl(@NonNull DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                        // On failure the default resource becomes the background, if the view
                        // still exists.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (viewRef.get() != null) {
                                    viewRef.get().setBackgroundResource(resId);
                                    viewRef.get().postInvalidate();
                                }
                            }

                        });


                    }

                    @Override
                    protected void onNewResultImpl(@NonNull DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // Intermediate results are skipped; only the finished result is decoded.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        CloseableReference<PooledByteBuffer> closeable_buffer_ref = null;
                        try {
                            // getResult returns a reference that this method then owns, and the
                            // finally block closes it whether or not decoding succeeds.
                            closeable_buffer_ref = dataSource.getResult();
                            if (closeable_buffer_ref == null) {
                                return;
                            }
                            PooledByteBuffer buffer = closeable_buffer_ref.get();
                            InputStream isIn = new PooledByteBufferInputStream(buffer);

                            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                            // BitmapFactory scales by inTargetDensity / inDensity, so the bytes
                            // are treated as 480 dpi: on a 320 dpi screen a 90 by 60 px image
                            // decodes to 60 by 40 px, and on a 480 dpi screen it stays unscaled.
                            bmOptions.inDensity = (int) 480;
                            bmOptions.inTargetDensity = AppEnv.getContext().getResources().getDisplayMetrics().densityDpi;

                            // The new Rect receives any padding BitmapFactory reads from the
                            // image. A null result means the bytes could not be decoded, and then
                            // the view is left unchanged.
                            final Bitmap decodedBitmap = BitmapFactory.decodeStream(isIn, new Rect(), bmOptions);

                            if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                                // Cached before posting, so later calls for the same url can reuse
                                // it; put keeps an existing usable entry instead of replacing it.
                                NinePatchBitmapCache.put(url,decodedBitmap);
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                                            // The drawable is built on the main thread from the
                                            // decoded bitmap, and is skipped if that bitmap was
                                            // recycled in the meantime.
                                            NinePatchDrawable drawable = NinePatchChunk.createDrawable(AppEnv.getContext(), decodedBitmap, null);
                                            if (viewRef.get() != null) {
                                                viewRef.get().setBackground(drawable);
                                                viewRef.get().postInvalidate();
                                            }
                                        }

                                    }
                                });
                            }
                        } finally {
                            // Closing the reference returns the pooled buffer to Fresco; the
                            // bitmap decoded from it is a separate object and stays valid.
                            CloseableReference.closeSafely(closeable_buffer_ref);
                        }
                    }
                }, JobWorker.getExecutor());
    }


    /**
     * Takes the decoded bitmap for a text span, scales it to the size stored for the url in the
     * TextView's plain tag, and puts the result in LiveSpanBitmapCache under that url. The
     * TextView is held weakly, and its tagId tag is checked so that results for a reused view are
     * dropped.
     */
    public static class WeakBaseBitmapDataSubscriber extends BaseBitmapDataSubscriber {

        /**
         * Expected value of the TextView's tag under tagId; if the tag differs, the view now shows
         * something else.
         */
        private String tagValue;
        /**
         * The url, used both as the key into the view's size map and as the LiveSpanBitmapCache
         * key.
         */
        private String cacheKey;
        private int tagId;

        /**
         * Weak, so a fetch still in progress does not keep the TextView alive.
         */
        private WeakReference<TextView> viewRef;

        public WeakBaseBitmapDataSubscriber(TextView textView,
                                            String theTagValue,
                                            String theCacheKey,
                                            int tagId) {
            viewRef = new WeakReference<>(textView);
            this.tagValue = theTagValue;
            this.cacheKey = theCacheKey;
            this.tagId=tagId;
        }

        /**
         * Returns early when the url or tag value is empty or the bitmap fails
         * BitmapUtils.isValid. Any exception in the try block, such as a missing tagId tag, is
         * caught and printed, and the cache stays unchanged.
         */
        @Override
        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
            if (TextUtils.isEmpty(cacheKey)
                    || TextUtils.isEmpty(tagValue)) {
                return;
            }
            if(!BitmapUtils.isValid(bitmap)){
                return;
            }

            int theSrcWidth=bitmap.getWidth();
            int theSrcHeight=bitmap.getHeight();

            try {
                if (viewRef != null && viewRef.get() != null) {
                    // Drops the result if the view was tagged again after loadTextSpanBitmap
                    // stored this value.
                    if (!viewRef.get().getTag(tagId).equals(tagValue)) {
                        return;
                    }
                    // The view's plain tag must be a map from url to target size, with x as the
                    // width and y as the height; without an entry for this url nothing is cached.
                    final HashMap<String, PointF> tag =
                            (HashMap<String, PointF>)viewRef.get().getTag();
                    if (tag == null || tag.get(cacheKey) == null) {
                        return;
                    }
                    // The scale fits the source height to the target height and keeps the aspect
                    // ratio: a 120 by 80 source with a target y of 40 gives scale 0.5, so bitmap2
                    // is 60 by 40.
                    final float scale = (float) tag.get(cacheKey).y / (float) theSrcHeight;
                    final Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);

                    final float viewY=tag.get(cacheKey).y;

                   // The final true turns on filtering for smoother scaling.
                   final Bitmap bitmap2 = Bitmap.createBitmap(bitmap,
                            0, 0,theSrcWidth, theSrcHeight, matrix, true);

                    // createBitmap can return the source object itself, for example when the scale
                    // is 1 and the source is immutable. In that case the pixels are drawn at the
                    // top left of a new ARGB_8888 bitmap sized to the target x and y, so the cache
                    // does not keep the bitmap Fresco passed to this callback. A target wider than
                    // the source leaves transparent space, and a narrower one crops.
                    if (bitmap2.equals(bitmap)) {
                        final Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setDither(true);
                        paint.setFilterBitmap(true);
                        paint.setColor(Color.TRANSPARENT);
                        // The draw filter adds anti-aliasing and bitmap filtering to every draw on
                        // this canvas.
                        final PaintFlagsDrawFilter
                                paintFlagsDrawFilter =
                                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                                        Paint.FILTER_BITMAP_FLAG);

                        final Bitmap displayBitmap=Bitmap.createBitmap((int)tag.get(cacheKey).x,
                                (int)tag.get(cacheKey).y,
                                Bitmap.Config.ARGB_8888);

                        final Canvas canvas = new Canvas(displayBitmap);
                        canvas.setDrawFilter(paintFlagsDrawFilter);
                        canvas.drawBitmap(bitmap2,
                                0.0f, 0.0f, paint);
                        // The cache write and the invalidate are posted to the view's thread, so
                        // the view redraws only after the bitmap is in LiveSpanBitmapCache.
                        viewRef.get().post(new Runnable() {
                            @Override
                            public void run() {
                                LiveSpanBitmapCache.put(cacheKey,displayBitmap);
                                viewRef.get().postInvalidate();
                            }
                        });

                        return;
                    } else {
                        // Here bitmap2 is already a new scaled bitmap, so it is cached as it is.
                        viewRef.get().post(new Runnable() {
                            @Override
                            public void run() {
                                LiveSpanBitmapCache.put(cacheKey,bitmap2);
                                viewRef.get().postInvalidate();
                            }
                        });
                    }
                }
                } catch(Exception ex){
                ex.printStackTrace();
            }
        }


        /**
         * On failure nothing is cached and the view is left unchanged.
         */
        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }

    }




}
