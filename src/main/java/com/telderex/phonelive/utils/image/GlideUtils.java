/*
 * Static helpers that build a Glide request for an ImageView from a URL, file or resource id. Each
 * helper combines options such as decode format, disk cache strategy, error image and a crop or
 * corner transformation, then loads into the view. The custom transforms in this package supply
 * the bordered-circle, rounded-border and per-corner effects. loadGif also works out how long one
 * pass of a GIF takes on a background thread and reports it on the main thread through
 * GifDurationCallback.
 */
package com.telderex.phonelive.utils.image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telderex.phonelive.R;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlideUtils {

    /**
     * 加载圆形图像
     */
    public static void loadCircle(Context context, String url, ImageView iv, int defImgRes) {
        // RGB_565 stores two bytes per pixel instead of four, and RESOURCE caches the transformed
        // result on disk so a repeat load skips decoding and cropping.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(defImgRes)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CircleCrop());
        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * 加载带白色边框的圆形图像
     */
    public static void loadBorderedFragment(Fragment fragment, String url, ImageView iv, int defImgRes) {
        // Adds a white 2 dp ring through CircleBorderTransform and sets no disk cache strategy, so
        // Glide's default applies.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(defImgRes)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CircleBorderTransform(2, CommonUtils.getColor2(R.color.color_white)));
        Glide.with(fragment).load(url).apply(requestOptions).into(iv);
    }

    /**
     * 加载带边框的圆形图像
     */
    public static void loadBordered(Context context, String url, ImageView iv, int defImgRes, int width, int color) {
        // The width is in dp because CircleBorderTransform multiplies it by density, and color
        // goes through CommonUtils.getColor2, just as the white resource does above.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(defImgRes)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CircleBorderTransform(width, CommonUtils.getColor2(color)));
        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * 加载圆形图像-适用于Activity
     */
    public static void loadCircleActivity(Activity activity,String url, ImageView iv, int defImgRes) {
        // Uses the same options as loadCircle, but binding the request to the activity ties it to
        // that activity's lifecycle.
        RequestOptions options=new RequestOptions()
                .centerCrop()
                .error(defImgRes)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CircleCrop());

        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(iv);
    }


    public static void loadFitFragment(Fragment fragment,String url, ImageView iv, int defImg) {
        // fitCenter scales the whole image to fit inside the view, and DATA caches the original
        // downloaded bytes rather than the scaled result.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .fitCenter()
                .error(defImg);
        Glide.with(fragment).load(url).apply(requestOptions).into(iv);

    }
    public static void loadCachedActivity(Activity activity,String url, ImageView imageView, int defImg) {
        // No placeholder is set, so defImg appears only after a failed load.
        RequestOptions options = new RequestOptions()
                .error(defImg)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadCachedContext(Context context, String url, ImageView iv, int defImg){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(defImg);
        Glide.with(context).load(url).apply(options).into(iv);
    }
    /**
     * 加载缓存资源图像
     */
    public static void loadCached(Context context, String url, ImageView iv) {
        // Sets no error image, so a failed load leaves the view to Glide's default handling.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    public static void loadCroppedRounded(Context context,String url, ImageView iv, int defImg, int radius) {
        // The order matters: CenterCrop first trims the image to the view's shape, so
        // RoundedCorners then rounds the corners that are actually visible; the radius is
        // converted from dp to pixels.
        RequestOptions options=new RequestOptions()
                .error(defImg)//加载错误之后的错位图
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_RGB_565)
                .transforms(new CenterCrop(), new RoundedCorners(CommonUtils.dp2px(context, radius)));

        Glide.with(context).load(url).apply(options).into(iv);
    }


    /**
     * The four flags choose which corners are rounded, and the caller picks the disk cache
     * strategy.
     */
    public static void loadWithOptions(Context context,String url,ImageView target,int errorid,int radius,boolean isTopLeft,boolean isTopRight,boolean isBottomLeft,boolean isBottomRight,DiskCacheStrategy type) {
        // The radius is converted to pixels before the transform scales it to the bitmap's
        // resolution.
        SelectiveRoundedTransform ransform = new SelectiveRoundedTransform(context, CommonUtils.dp2px(context, radius));
        ransform.setRoundedCorners(isTopLeft, isTopRight, isBottomLeft, isBottomRight);

        // CenterCrop runs first, so the selective transform receives a bitmap already cropped to
        // the target's aspect ratio.
        RequestOptions options = new RequestOptions()
                .error(errorid)
                .diskCacheStrategy(type)
                .format(DecodeFormat.PREFER_RGB_565)
                .transforms(new CenterCrop(), ransform);

        Glide.with(context).load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 加载自定义效果的图像-适用于Activity
     */
    public static void loadTransformedActivity(Activity activity, String url, ImageView iv, int defImgRes, int width, int color) {
        // The two ints go straight to the library's BlurTransformation constructor, which takes a
        // blur radius and a sampling factor, so width and color act as those two values.
        RequestOptions options=new RequestOptions()
                .error(defImgRes)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new jp.wasabeef.glide.transformations.BlurTransformation(width,color));
        Glide.with(activity)
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 加载gif文件，计算一次播放的总时长后通过回调返回
     */
    public static void loadGif(final Activity activity,final File file, ImageView iv, final GifDurationCallback callback) {
        // asGif below makes the listener receive a GifDrawable, which the duration code needs.
        RequestOptions options=new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(activity).asGif()
                .load(file)
                .apply(options)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Reports a duration of 0 on failure; returning false lets Glide carry on
                        // with its normal error handling for the target.
                        LogUtils.log("播放动画gif=onLoadFailed");
                        callback.onDuration(0);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Frame delays are summed on the io scheduler, and the total is delivered
                        // on the main thread, where the drawable and the callback are touched.
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                                int duration = 0;
                                try {
                                    // Walks private fields by reflection: GifDrawable.state, then
                                    // GifState.frameLoader, then GifFrameLoader.gifDecoder.
                                    // getDelay is looked up on StandardGifDecoder. If any of these
                                    // is missing, the catch sets the duration to 0.
                                    Field state = GifDrawable.class.getDeclaredField("state");
                                    state.setAccessible(true);
                                    Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                                    frameLoader.setAccessible(true);
                                    Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                                    gifDecoder.setAccessible(true);
                                    Class<?> GifDecoder = Class.forName("com.bumptech.glide.gifdecoder.StandardGifDecoder");
                                    Object o = gifDecoder.get(frameLoader.get(state.get(resource)));//gifDecoder
                                    Method getDelay = GifDecoder.getDeclaredMethod("getDelay", int.class);
                                    getDelay.setAccessible(true);
                                    // Limits playback to one loop so the animation lasts exactly
                                    // the summed duration.
                                    resource.setLoopCount(1);
                                    int count = resource.getFrameCount();//获得图片的帧数
                                    // Adds each frame's delay; for example, delays of 100, 100 and
                                    // 200 give 400.
                                    for (int i = 0; i < count; i++) {
                                        Integer delay = (Integer) getDelay.invoke(o, i);//获得每一帧图片的延时时间
                                        duration += delay;//计算出总时间
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    LogUtils.log("计算时长报错+" + e1.getMessage());
                                    duration = 0;
                                } finally {
                                    // The finally block emits one value and completes whether or
                                    // not reflection succeeded, so the callback still receives a
                                    // value after an error.
                                    LogUtils.log("时长+" + duration);
                                    e.onNext(duration);
                                    e.onComplete();
                                }
                            }
                        })
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        // Sets the loop count to 1 again on the main thread just
                                        // before reporting.
                                        resource.setLoopCount(1);
                                        callback.onDuration(integer);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        LogUtils.log("播放动画gif=onResourceReady");
                        // Returning false lets Glide still put the drawable into the view.
                        return false;
                    }
                })
                .into(iv);

    }


    /**
     * 加载自定义效果的图像
     */
    public static void loadCustomTransform(Context context, String url, ImageView iv, int defaultImg, int color, int flags, int width, int radius) {
        // Radius and border width are converted from dp to pixels, the margin is 0, and flags
        // select rounded corners using RoundedBorderTransform's bit order.
        RequestOptions options=new RequestOptions()
                .error(defaultImg)
                .format(DecodeFormat.PREFER_RGB_565)
                .transforms(new CenterCrop(), new RoundedBorderTransform(context, CommonUtils.dp2px(context, radius), 0, CommonUtils.dp2px(context, width), CommonUtils.getColor2(color), flags));

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    public static void loadGifResource(Context context, int resId, ImageView iv) {
        RequestOptions options=new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context)
                .asGif()
                .apply(options)
                .load(resId)
                .into(iv);
    }

    /**
     * Receives the summed frame delay of one pass, or 0 when loading or reflection fails.
     */
    public interface GifDurationCallback {
        void onDuration(int duration);
    }
}
