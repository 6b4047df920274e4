/*
 * Photo editing screen: a bundled sample image is scaled and shown in a GL surface, and a
 * FilterConfig holding every effect value is pushed to that surface after each change. The bottom
 * bar picks a function type through selectFilterType, which shows the matching list or seekbar.
 * Seekbar drags flow through updateIntensity and applyAdjustValue, and list picks come back
 * through onFilterSelected. Two lock flags, set by locked list items and cleared by resetFilters,
 * drive the top bar lock and the purchase panel. glSurfaceView only exists after initGlSurface,
 * and filterConfig is replaced whenever filters are reset, so code touching either must run after
 * those calls.
 */
package cn.seldeno.edithandle.newcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import as.asd.adlibrary.AdConfig;
import as.asd.adlibrary.ban.BannerManager;
import as.asd.adlibrary.interstitial.FullScreenAd;
import as.asd.adlibrary.interstitial.FullScreenAdManager;
import as.asd.adlibrary.purchase.AppPurchaseView;
import as.asd.adlibrary.purchase.PurchaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.common.utils.BitmapUtils;
import cn.common.utils.DisplayUtils;
import cn.common.utils.SharedPrefs;
import cn.seldeno.edithandle.newcode.helper.AppGlobals;
import cn.seldeno.edithandle.newcode.presets.EffectFilterPresets;
import cn.seldeno.edithandle.newcode.view.MainBottomBar;

import com.analoglook.newanalogfilter2.R;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.luck.picture.lib.permissions.RxPermissions;
import com.yuyh.library.EasyGuide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import newgpuimage.FilterConfig;
import newgpuimage.FilterConfigItem;
import newgpuimage.edithandle.BaseFilterItem;
import newgpuimage.edithandle.FilterListCallback;
import newgpuimage.edithandle.FuncBottomListBuilder;
import newgpuimage.edithandle.FuncBottomListView;
import newgpuimage.edithandle.filters.AdjustFilterInfo;
import newgpuimage.edithandle.filters.BlendFilterInfo;
import newgpuimage.edithandle.filters.ColorFilterItem;
import newgpuimage.edithandle.filters.FilterType;
import newgpuimage.edithandle.filters.LookupFilterInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import util.MainTopBar;
import util.MarketUtils;
import util.TwoLineSeekBar;
import util.ViewAnimUtils;
import util.tint.TintUtil;
import util.tools.FileUtils;
import util.tools.ImageUtils;

/**
 * Registers itself as the listener for the interstitial ad, the bottom bar, the filter lists and
 * the top bar, so each of those callbacks lands in the methods below.
 */
public class MainViewActivity extends BaseActivity implements FullScreenAd.Listener,
        MainBottomBar.FunctionListener, FilterListCallback, MainTopBar.Callback {

    @BindView(R.id.bottomcontainer)
    FrameLayout bottomcontainer;
    @BindView(R.id.topbar)
    MainTopBar topbar;
    @BindView(R.id.mimageContainer)
    FrameLayout mimageContainer;
    @BindView(R.id.lightshadowfilterlistview)
    FuncBottomListView lightshadowfilterlistview;
    @BindView(R.id.adjustseekbar)
    TwoLineSeekBar adjustseekbar;
    @BindView(R.id.originiamgeview)
    ImageView originiamgeview;
    @BindView(R.id.mainbottombar)
    MainBottomBar mainbottombar;
    @BindView(R.id.view_splashscreen)
    FrameLayout view_splashscreen;
    @BindView(R.id.adjustListView)
    FuncBottomListView adjustListView;
    @BindView(R.id.filterListView)
    FuncBottomListView filterListView;
    @BindView(R.id.filterhandlecontianer)
    FrameLayout filterhandlecontianer;
    @BindView(R.id.randomfilterbutton)
    ImageButton randomfilterbutton;
    @BindView(R.id.showProgressTextView)
    TextView showProgressTextView;
    @BindView(R.id.viewcontainer)
    FrameLayout viewcontainer;
    @BindView(R.id.adContainerView)
    FrameLayout adContainerView;

    @BindView(R.id.apppurchaseview)
    AppPurchaseView apppurchaseview;

    @BindView(R.id.arrowdownbutton)
    ImageButton arrowdownbutton;

    /**
     * Holds every effect value and path; resetFilters replaces the whole instance, and a change is
     * only seen on screen after setFilterWithConfig(getConfig()) is called on the surface.
     */
    FilterConfig filterConfig;

    /**
     * Built in code rather than bound from the layout; it is null until initGlSurface runs and is
     * swapped for a new instance each time an image is loaded.
     */
    ImageGLSurfaceView glSurfaceView;

    @BindView(R.id.mSeekbar)
    TwoLineSeekBar mSeekbar;

    @Override
    public void onAdLoaded(FullScreenAd sender) {

    }

    @Override
    public void onFilterSelected(BaseFilterItem baseFilter) {
        // Counts toward the interstitial gate, so the very first pick never shows an ad.
        maybeShowAd();

        if(baseFilter instanceof AdjustFilterInfo){
            //如果是调色板中的滤镜
            adjustFilter = baseFilter.filterType;
        }else if(baseFilter instanceof LookupFilterInfo){
            //如果是普通滤镜
            filterNeedsPurchase = baseFilter.locked && !PurchaseHelper.hasPurchasedAll(this);
            // Setting the path only changes the config; the push on the next line is what
            // re-renders the image.
            filterConfig.setLookupPath(((LookupFilterInfo) baseFilter).assetPath);
            glSurfaceView.setFilterWithConfig(filterConfig.getConfig());
        }else if(baseFilter instanceof BlendFilterInfo){
            //如果是光效滤镜
            lightShadowNeedsPurchase = baseFilter.locked && !PurchaseHelper.hasPurchasedAll(this);
            filterConfig.setFilterPath(((BlendFilterInfo) baseFilter).assetPath);
            glSurfaceView.setFilterWithConfig(filterConfig.getConfig());
        }
        //更新当前滤镜操作平面的seekbar
        updateSeekBarForFilter(currentFilter);
        // Lets the bottom bar re-mark which functions now carry a value.
        mainbottombar.refreshState(filterConfig);
        refreshPurchaseView();
    }

    @Override
    public void onCameraClicked(MainTopBar sender) {
        openCamera();
    }

    @Override
    public void onAdClosed(FullScreenAd sender) {
        // Clearing the flag lets maybeShowAd show another interstitial later.
        adShown = false;
    }

    @Override
    public void onShareClicked(MainTopBar sender) {
        shareImage();
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onAdFailed(FullScreenAd sender) {
        // A failed ad also clears the flag, so a later pick can try again.
        adShown = false;
    }

    private void showProgress(float progress) {
        // Two fixed decimals: 0.4f shows as "0.40" and -0.15f as "-0.15".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String result = fnum.format(progress);
        showProgressTextView.setText(result);
        ViewAnimUtils.showView(showProgressTextView);
    }

    /**
     * currentFilter is the function chosen in the bottom bar; adjustFilter is the sub-item chosen
     * in the adjust list and only matters while currentFilter is ADJUST.
     */
    FilterType currentFilter = FilterType.FILTER_NONE;
    FilterType adjustFilter = FilterType.FILTER_NONE;

    private EasyGuide easyGuide;

    /**
     * Renders one preview per lookup table on an IO thread and delivers each result on the main
     * thread as a map with an "image" path and a "position" index.
     */
    private void generateFilterThumbnails(final Bitmap bitmapOriginal){
        Observable.create(new ObservableOnSubscribe<HashMap<String,Object>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String,Object>> e) throws Exception {
                // Empties the cache first, so thumbnails from a previous image are gone before new
                // files are written.
                FileUtils.clearCache(MainViewActivity.this);
                // Width becomes 150 and the height keeps the aspect ratio in integer math; a
                // 4000x3000 image gives 3000*150/4000 = 112.
                Bitmap bitmap = BitmapUtils.scale(bitmapOriginal,false,bitmapOriginal.getHeight() * 150/bitmapOriginal.getWidth(),150);
                File thumbfile = FileUtils.getCacheFile(System.currentTimeMillis() + "thumbbmp.jpg");
                BitmapUtils.save(bitmap,thumbfile);
                ArrayList<LookupFilterInfo> lutlist = EffectFilterPresets.getLookupFilters();

                //将缩小的效果图赋给每个色表
                for (int i = 0; i < lutlist.size(); i++) {
                    // Every table first points at the same unfiltered small image, so the list has
                    // something to show until its own preview arrives.
                    lutlist.get(i).thumbPath = thumbfile.getAbsolutePath();
                }

                //发射空图以初始化布局
                HashMap<String,Object> map = new HashMap<>();
                map.put("image","");
                // Position -1 with an empty path marks the initial layout event rather than a
                // finished thumbnail.
                map.put("position",-1);
                e.onNext(map);


                //生成效果图
                for (int i = 0; i < lutlist.size(); i++) {
                    // Applies the table at full intensity 1.0; the table image is loaded by its
                    // asset path through loadImageCallback, registered in onCreate.
                    Bitmap thumbbmp = CGENativeLibrary.filterImage_MultipleEffects(bitmap, "@adjust lut " + lutlist.get(i).assetPath, 1.0f);
                    // i is added to the millisecond time as a number before ".jpg" is appended, so
                    // i = 3 at time 1000 yields "1003.jpg".
                    File outFile = FileUtils.getCacheFile(i+System.currentTimeMillis()+".jpg");
                    BitmapUtils.save(thumbbmp,outFile);
                    map = new HashMap<>();
                    map.put("image",outFile.getAbsolutePath());
                    map.put("position",i);
                    e.onNext(map);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HashMap<String,Object>>() {
            public void onThumbnailReady(HashMap<String,Object> map) {
                String imgname = (String) map.get("image");
                int pos = (int) map.get("position");
                //刷新布局
                if(pos < 0){
                    // Loads the full list once, with every entry carrying the shared small image
                    // set above.
                    filterListView.setDataList(EffectFilterPresets.getLookupFilters());
                    filterListView.refresh();
                }else{
                    // The position matches the index in getLookupFilters, so the preview lands on
                    // the matching row.
                    filterListView.updateThumbnail(pos,imgname);
                }

            }

            @Override
            public void accept(HashMap<String,Object> o) {
                onThumbnailReady(o);
            }
        });
    }

    /**
     * Runs when a seek ends and only handles the two level types, either picked directly or as the
     * adjust sub-item; updateIntensity skips those types in ADJUST mode, so there they change only
     * on release.
     */
    private void applyAdjustValue(float intensity){
        if(currentFilter == FilterType.LEVEL_Dark || currentFilter == FilterType.LEVEL_Light){
            filterConfig.getItem(currentFilter).value = intensity;
            glSurfaceView.setFilterWithConfig(filterConfig.getConfig());
        }else if(currentFilter == FilterType.ADJUST && (adjustFilter == FilterType.LEVEL_Dark || adjustFilter == FilterType.LEVEL_Light)){
            filterConfig.getItem(adjustFilter).value = intensity;
            glSurfaceView.setFilterWithConfig(filterConfig.getConfig());
        }
    }

    /**
     * Stores the chosen function, shows only the panel that matches it, points the right seekbar
     * at the config item and slides the handle container up.
     */
    private void selectFilterType(FilterType type){
        currentFilter = type;

        //如果是无效果
        if(type == FilterType.FILTER_NONE){
            // Choosing "none" discards all effects and renders the plain image, which also clears
            // the lock flags and so the purchase panel.
            resetFilters();
            glSurfaceView.setFilterWithConfig(filterConfig.getConfig());
            refreshPurchaseView();
        }

        //如果是颜色滤镜，显示滤镜listview
        if(type == FilterType.FILTER_LOOKUP){
            // The three lists share one container; bringing the chosen one to front and forcing
            // alpha 1 keeps it visible even after an earlier fade.
            filterListView.bringToFront();
            filterListView.setVisibility(View.VISIBLE);
            filterListView.setAlpha(1);
        }else{
            filterListView.setVisibility(View.GONE);
        }

        //选中调色板
        if(type == FilterType.ADJUST){
            adjustListView.bringToFront();
            adjustListView.setVisibility(View.VISIBLE);
            adjustListView.setAlpha(1);
        }else{
            adjustListView.setVisibility(View.GONE);
        }

        //选中光影滤镜
        if(type == FilterType.AddBlend){
            lightshadowfilterlistview.bringToFront();
            lightshadowfilterlistview.setVisibility(View.VISIBLE);
            lightshadowfilterlistview.setAlpha(1);
        }else{
            lightshadowfilterlistview.setVisibility(View.GONE);
        }

        //如果选中数值调节类滤镜, 显示SeekBar控制已经存在的效果，未存在则显示默认范围并赋予默认值
        if(type == FilterType.CONTRAST
                ||type == FilterType.EXPOSURE
                ||type == FilterType.VIGNETTE
                ||type == FilterType.SHARPEN
                ||type == FilterType.SATURATION
                ||type == FilterType.HUE
                ||type == FilterType.BRIGHTNESS
                ||type == FilterType.LEVEL_Dark
                ||type == FilterType.LEVEL_Light
                ||type == FilterType.Whitebalance_Temp
                ||type == FilterType.Shadowhighlight_Hightlight
                ||type == FilterType.Shadowhighlight_Shadow){
            // Vignette is switched on as soon as it is opened, so its current value takes effect
            // right away.
            if(type == FilterType.VIGNETTE){
                filterConfig.setVignetteEnabled(true);
                glSurfaceView.setFilterWithConfig(filterConfig.getConfig());
            }
            adjustseekbar.bringToFront();
            adjustseekbar.setVisibility(View.VISIBLE);
            adjustseekbar.setAlpha(1);
            FilterConfigItem tcf = filterConfig.getItem(type);
            // With no config item for the type, the seekbar keeps its previous range and value.
            if(tcf != null){
                adjustseekbar.reset();
                adjustseekbar.initRange(tcf.minValue,tcf.maxValue,tcf.defaultValue,tcf.step);
                adjustseekbar.setValue(tcf.value);
            }
            mSeekbar.setVisibility(View.GONE);
        }else{
            //其它效果使用mSeekbar
            adjustseekbar.setVisibility(View.GONE);
            FilterConfigItem tcf = filterConfig.getItem(type);
            if(tcf != null){
                mSeekbar.reset();
                mSeekbar.initRange(tcf.minValue,tcf.maxValue,tcf.defaultValue,tcf.step);
                mSeekbar.setValue(tcf.value);
            }
            mSeekbar.setVisibility(View.VISIBLE);
        }

        // Height is 0 before the first layout pass, so 150dp is used as the starting offset for
        // the slide-in.
        int targetheight = filterhandlecontianer.getHeight();
        if(targetheight == 0){
            targetheight = DisplayUtils.dp2px(this,150);
        }
        filterhandlecontianer.setVisibility(View.VISIBLE);
        // Fades in while sliding up from one container height below its final place.
        ViewAnimator.animate(filterhandlecontianer).alpha(0,1).translationY(targetheight,0).duration(300).decelerate().start();
    }

    /**
     * Called for every drag step: writes the value for the active function, or for the adjust
     * sub-item, leaving the two level types to applyAdjustValue on release.
     */
    private void updateIntensity(float value){
        if(currentFilter == FilterType.ADJUST){
            if(adjustFilter != FilterType.LEVEL_Dark && adjustFilter != FilterType.LEVEL_Light){
                filterConfig.applyValue(value,adjustFilter,glSurfaceView);
            }
        }else{
            filterConfig.applyValue(value,currentFilter,glSurfaceView);
        }

        //刷新滤镜图标
        mainbottombar.refreshState(filterConfig);
    }

    /**
     * Re-ranges mSeekbar for the given function; in ADJUST mode it fades the bar in once a
     * sub-item exists and out when none is chosen.
     */
    private void updateSeekBarForFilter(FilterType type){
        FilterConfigItem tcf = null;
        if(type == FilterType.ADJUST){
            // The exact alpha 0 check means a bar caught mid-fade counts as visible.
            if(mSeekbar.getAlpha() == 0){
                if(adjustFilter != FilterType.FILTER_NONE) {
                    ViewAnimator.animate(mSeekbar).alpha(0, 1).duration(300).start();
                }
            }else{
                if(adjustFilter == FilterType.FILTER_NONE){
                    ViewAnimator.animate(mSeekbar).alpha(1, 0).duration(300).start();
                }
            }
            tcf = filterConfig.getItem(adjustFilter);
        }else if(type == FilterType.FILTER_LOOKUP){
            tcf = filterConfig.getItem(FilterType.FILTER_LOOKUP);
        }else if(type == FilterType.AddBlend){
            tcf = filterConfig.getItem(FilterType.AddBlend);
        }else{
            tcf = filterConfig.getItem(type);
        }
        // No item means the bar keeps its old range and value.
        if(tcf != null){
            mSeekbar.reset();
            mSeekbar.initRange(tcf.minValue,tcf.maxValue,tcf.defaultValue,tcf.step);
            mSeekbar.setValue(tcf.value);
        }
        mainbottombar.refreshState(filterConfig);
    }

    @Override
    public void onFunctionSelected(FilterType type) {
        selectFilterType(type);
    }

    //拍摄照片
    private static final int REQUEST_CAMERA = 3023;
    private static final int REQUEST_IMGText = 3024;
    private static final int REQUEST_IAP = 3025;

    private void openCamera(){
        Intent intent = new Intent(this,CameraActivity.class);
        startActivityForResult(intent,REQUEST_CAMERA);
    }

    /**
     * Increments the stored ShareCount on every call and shows the rating dialog once the new
     * count passes 2 while the app is not yet marked rated; calls 1 and 2 return false, call 3
     * shows it and returns true.
     */
    private boolean showRatingDialogIfNeeded(){
        boolean showed = false;
        // Shows the loading indicator without hiding it; the save callback in shareImage hides it
        // afterwards.
        showLoading();
        int shareCount = SharedPrefs.getInstance(this).getInt("ShareCount",0);
        boolean isfivestard = AppGlobals.isRated(this);
        SharedPrefs.getInstance(this).putInt("ShareCount",shareCount+1);
        if(shareCount + 1 > 2 && !isfivestard){

            //如果没有评论过5星
            AppGlobals.setRated(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setMessage(getResources().getString(R.string.dlg_fivestar_content))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MarketUtils.openRating(MainViewActivity.this);
                            dialogInterface.dismiss();
                            AppGlobals.setRated(MainViewActivity.this);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            showed = true;
        }
        return showed;
    }

    public void shareImage(){
        //保存文件并分享
        if(topbar.getShareButtonSelected()){
            Toast.makeText(this,"Please unlock all!",Toast.LENGTH_SHORT).show();
            return ;
        }

        // Each exit path below calls hideLoading: denied permission, a thrown error, or the end of
        // the save callback.
        showLoading();
        try{
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if(aBoolean){
                        // The filtered bitmap is read back from the GL surface asynchronously,
                        // then saved.
                        glSurfaceView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                            @Override
                            public void get(Bitmap bitmap) {
                                FileUtils.saveBitmap(MainViewActivity.this, bitmap, true, null, new FileUtils.SaveCallback() {
                                    @Override
                                    public void onSaved(boolean success, String path) {
                                        //如果没有评论过五星便显示dialog
                                        if(!showRatingDialogIfNeeded()){
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.setType("image/jpeg");
                                            // The saved path is wrapped with Uri.parse and
                                            // attached as the stream to share.
                                            intent.putExtra(Intent.EXTRA_STREAM,Uri.parse(path));
                                            startActivity(Intent.createChooser(intent,"Select"));
                                        }else{
                                            Toast.makeText(MainViewActivity.this,"Photo save successfully",Toast.LENGTH_SHORT).show();
                                        }
                                        hideLoading();
                                    }
                                });
                            }
                        });
                    }else{
                        hideLoading();
                    }
                }
            });
        }catch (Throwable e){
            hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CAMERA:
                case REQUEST_IMGText:
                    try{
                        // Rebuilds the GL surface, and applyLoadedImage then reads
                        // AppGlobals.currentBitmap; any failure is only printed.
                        initGlSurface();
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                    break;
                case REQUEST_IAP:
                    // After a purchase flow, each list reloads only when its own product is owned.
                    if(PurchaseHelper.hasPurchasedFilters(this)){
                        filterListView.setDataList(EffectFilterPresets.getLookupFilters());

                    }
                    if(PurchaseHelper.hasPurchasedLightShadows(this)){
                        lightshadowfilterlistview.setDataList(EffectFilterPresets.getLightLeakFilters());
                    }
            }
        }
    }

    @OnClick(R.id.arrowdownbutton)
    void onArrowdownClicked(){
        // Slides the handle container down by its own height and hides it only once the animation
        // stops, so it stays visible while moving.
        ViewAnimator.animate(filterhandlecontianer)
                .translationY(0,filterhandlecontianer.getHeight())
                .duration(300).decelerate().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                filterhandlecontianer.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * Lets the native filter library load images by name; each name is opened as an app asset and
     * decoded.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String s, Object o) {
            AssetManager am = getAssets();
            InputStream is;
            try{
                is = am.open(s);
            }catch (IOException e){
                // A missing asset yields null rather than an exception.
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try{
                // A failure while closing the stream is ignored because the bitmap is already
                // decoded.
                is.close();
            }catch (IOException e){
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bitmap, Object o) {

        }
    };

    @Override
    public void onBackPressed() {
        // Until the app is marked rated, back opens a rating dialog instead of leaving: Ok opens
        // the store page and marks rated but stays on screen, Exit closes the activity.
        if (!AppGlobals.isRated(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("")
                    .setMessage(getResources().getString(R.string.dlg_fivestar_content))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MarketUtils.openRating(MainViewActivity.this);
                            dialogInterface.dismiss();
                            AppGlobals.setRated(MainViewActivity.this);
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before any bound view is touched below.
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        // The splash stays up until the GL surface has its first image.
        view_splashscreen.setVisibility(View.VISIBLE);
        apppurchaseview.setVisibility(View.GONE);
        // Ad-free users get no banner and no interstitial listener.
        if(!AdConfig.isAdFree(this)){
            FullScreenAdManager.getInstance().setListener(this);
            BannerManager.getInstance().load(adContainerView);
        }else{
            FullScreenAdManager.getInstance().setListener(null);
        }
        // Registered before setupFilterLists, which builds the GL surface and starts thumbnail
        // rendering that loads lookup images through this callback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        topbar.setButtonColor(R.color.bgcolor_gray);
        topbar.setMainTopBarCallBack(this);
        mainbottombar.setBottomBarCallBack(this);
        TintUtil.tintImageRes(this,arrowdownbutton,R.color.bgcolor_gray);
        setupFilterLists();
        // Paired with the unregister in onDestroy so purchase events reach onMessageEvent only
        // while the screen lives.
        EventBus.getDefault().register(this);
        loadTypeface();
    }

    private void loadTypeface(){
        // The progress readout uses a font bundled in assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Helvetica Condensed Bold.ttf");
        showProgressTextView.setTypeface(tf);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad managers and event subscription held for this screen.
        BannerManager.getInstance().destroy();
        FullScreenAdManager.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This receives any posted Boolean and re-reads purchase state. When ad-free, the ad container
     * shrinks to 20dp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean success){
        // Each list is unlocked only for the product actually bought.
        if(PurchaseHelper.hasPurchasedLightShadows(this)){
            lightshadowfilterlistview.setHasPurchase(true);
        }
        if(PurchaseHelper.hasPurchasedFilters(this)){
            filterListView.setHasPurchase(true);
        }
        if(AdConfig.isAdFree(this)){
            FullScreenAdManager.getInstance().setListener(null);
            // The parent must be a LinearLayout for these params; width fills the parent and
            // height is cut to 20dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.height = DisplayUtils.dp2px(this,20);
            adContainerView.setLayoutParams(lp);
        }
    }

    /**
     * True from the moment an interstitial is shown until its close or fail callback clears it,
     * which blocks stacking ads.
     */
    private boolean adShown = false;

    /**
     * Counts gated calls: the first call only increments it, and every later call may show an ad.
     */
    private int adEventCount = 0;
    private void maybeShowAd(){
        // Example: first filter pick returns here with the count going 0 to 1; the second pick can
        // show an ad if one is ready.
        if(adEventCount < 1){
            adEventCount++;return ;
        }
        if(!adShown){
            if(FullScreenAdManager.getInstance().isReady()){
                adShown = true;
                if(!AdConfig.isAdFree(this))
                    FullScreenAdManager.getInstance().show();
            }
        }
    }

    @OnClick(R.id.randomfilterbutton)
    void onRandomFilterButtonClicked(){
        // An ad is considered only when no guide is showing; a showing guide is dismissed instead.
        if(easyGuide != null){
            easyGuide.dismiss();
            easyGuide = null;
        }else{
            maybeShowAd();
        }
        // Starts from a fresh config so the random look never mixes with earlier edits.
        resetFilters();
        Random rd = new Random();

        //色表，13种基础
        ArrayList<LookupFilterInfo> lutfliters = EffectFilterPresets.getLookupFilters();

        int lutlen = lutfliters.size();

        //如果没有购买
        boolean hasPurchased = PurchaseHelper.hasPurchasedFilters(PicApplication.appContext);

        // Without the filter purchase only indices 0 to 12 are drawn, so just the first 13 tables
        // are reachable.
        int rand = rd.nextInt(hasPurchased?lutlen:13);
        LookupFilterInfo lutfilter = lutfliters.get(rand);
        if(lutfilter != null){
            filterListView.setItemSelected(rand);
            filterConfig.setLookupPath(lutfilter.assetPath);
            // Lookup strength is fixed at 0.4 for every random look.
            filterConfig.getItem(FilterType.FILTER_LOOKUP).value = 0.4f;
        }

        // Values 0 and 1 of 0 to 9 give a 20% chance of the 3D effect.
        if(rd.nextInt(10) < 2){
            filterConfig.getItem(FilterType.ThreeD_Effect).value = 0.5f;
        }


        //光影滤镜列表
        ArrayList<BlendFilterInfo> lightliters = EffectFilterPresets.getLightLeakFilters();
        int lightlen = lightliters.size();
        //如果没有购买
        boolean hasPurchased2 = PurchaseHelper.hasPurchasedLightShadows(PicApplication.appContext);
        // Without the light-leak purchase only the first 24 blends are drawn.
        rand = rd.nextInt(hasPurchased2?lightlen:24);
        BlendFilterInfo lightfilter = lightliters.get(rand);

        if(lightfilter != null){
            lightshadowfilterlistview.setItemSelected(rand);
            filterConfig.getItem(FilterType.AddBlend).value = 0.3f;
            filterConfig.setFilterPath(lightfilter.assetPath);
        }
        // Values 8 and 9 give a 20% chance of a fixed colour overlay at strength 0.15.
        if(rd.nextInt(10) > 7){
            //纯色滤镜
            ColorFilterItem colorfilter = new ColorFilterItem();
            colorfilter.setColor(0xff8c28f2);
            filterConfig.setColorFilter(colorfilter);
            filterConfig.getItem(FilterType.ColorBlend).value = 0.15f;
        }
        //对比度
        filterConfig.getItem(FilterType.CONTRAST).value = 1.5f;
        //亮度
        rand = rd.nextInt(3);
        FilterConfigItem tcf = filterConfig.getItem(FilterType.BRIGHTNESS);
        if(rand == 0){
            tcf.value = 0.15f;
        }else if(rand == 1){
            tcf.value = -0.15f;
        }else{
            tcf.value = 0.0f;
        }

        //超强暗角0.7
        if(rd.nextInt(10) > 5){
            filterConfig.getItem(FilterType.VIGNETTE).value = 0.7f;
            filterConfig.setVignetteEnabled(true);
        }
        // All random values are rendered in one push instead of one per change.
        glSurfaceView.setFilterWithConfig(filterConfig.getConfig());

        // resetFilters cleared both lock flags and this method never sets them, so the purchase
        // panel is hidden and the top bar unlocked here.
        refreshPurchaseView();

        mainbottombar.refreshState(filterConfig);
    }

    /**
     * Builds the three effect lists, wires both seekbars, the before/after touch and the panel
     * close tap, then loads the sample image and creates the GL surface.
     */
    private void setupFilterLists(){

        // Creates the first FilterConfig, which the seekbar and list callbacks below depend on.
        resetFilters();
        FuncBottomListBuilder.with(this).setCallback(this).setBackgroundColor(getResources().getColor(R.color.bgcolor_gray)).setUseThumbnails(true)
                .setItemMargin(2).setShowTitle(false).setHighlightColorRes(R.color.bgcolor_gray).setData(EffectFilterPresets.getLightLeakFilters()).setShowNoneItem(true).into(lightshadowfilterlistview);
        FuncBottomListBuilder.with(this).setItemMargin(15).setUseThumbnails(false).setShowTitle(false).setTintIcons(true).setTintColor(getResources().getColor(R.color.bgcolor_gray))
                .setData(EffectFilterPresets.getAdjustFilters())
                .setShowNoneItem(false).into(adjustListView);
        FuncBottomListBuilder.with(this).setItemMargin(2).setUseThumbnails(true).setCallback(this)
                .setBackgroundColor(getResources().getColor(R.color.bgcolor_gray)).setShowTitle(false).setData(EffectFilterPresets.getLookupFilters())
                .setHighlightColorRes(R.color.bgcolor_gray).into(filterListView);

        //设置seekbar回调
        adjustseekbar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float progress) {
                showProgress(value);
                updateIntensity(value);
            }
            @Override
            public void onSeekStopped(float value, float progress) {
                ViewAnimUtils.hideView(showProgressTextView);
                applyAdjustValue(value);
            }

            @Override
            public void onSeekDefaulted() {

            }
        });
        //设置seekbar回调
        mSeekbar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float progress) {
                showProgress(value);
                updateIntensity(value);
            }
            @Override
            public void onSeekStopped(float value, float progress) {
                ViewAnimUtils.hideView(showProgressTextView);
                applyAdjustValue(value);
            }

            @Override
            public void onSeekDefaulted() {

            }
        });

        // Pressing the image shows the unfiltered bitmap on top; lifting or cancelling brings the
        // GL view back.
        mimageContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        originiamgeview.setVisibility(View.VISIBLE);
                        originiamgeview.bringToFront();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        glSurfaceView.bringToFront();
                        glSurfaceView.setVisibility(View.VISIBLE);
                        originiamgeview.setVisibility(View.GONE);
                        break;
                }
                // Consuming every event keeps the later move and up events coming to this
                // listener.
                return true;
            }
        });

        // Tapping outside the controls closes the handle panel.
        viewcontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onArrowdownClicked();
            }
        });

        // The sample asset is capped at 1400 before being shared through AppGlobals, where
        // applyLoadedImage reads it.
        AppGlobals.currentBitmap = ImageUtils.scaleToMaxSize(FileUtils.loadAssetBitmap(this,"resetimage5.jpg"),1400f);

        // Runs last, after the current bitmap is set, since the surface callback reads it.
        initGlSurface();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Ad-free users keep the container visible but shrunk to 20dp, the same change
        // onMessageEvent makes after a purchase.
        if(!AdConfig.isAdFree(this)){
            adContainerView.setVisibility(View.VISIBLE);
        }else{
            FullScreenAdManager.getInstance().setListener(null);
            adContainerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.height = DisplayUtils.dp2px(this,20);
            adContainerView.setLayoutParams(lp);
        }
    }

    /**
     * Any previous surface is removed and released before a new one is added. applyLoadedImage runs only once
     * the GL surface exists, posted to the UI thread because it changes views. The splash is
     * hidden 300 ms later.
     */
    private void initGlSurface(){
        // Removing and releasing the old surface keeps only one GL view in the image container.
        if(glSurfaceView != null){
            mimageContainer.removeView(glSurfaceView);
            glSurfaceView.release();
            glSurfaceView = null;
        }

        glSurfaceView = new ImageGLSurfaceView(this, null);
        mimageContainer.addView(glSurfaceView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        glSurfaceView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                MainViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyLoadedImage();
                        // The Handler is created on the UI thread inside run, so the splash fade
                        // is posted to the main looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewAnimUtils.hideView(view_splashscreen);
                            }
                        },300);
                    }
                });
            }
        });
    }

    /**
     * Order matters: the config is reset first, the container is sized for the bitmap, thumbnails
     * start in the background, and the surface gets the bitmap before the config is pushed.
     */
    private void applyLoadedImage(){
        resetFilters();
        adjustImageLayout();
        generateFilterThumbnails(AppGlobals.currentBitmap);
        originiamgeview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This view backs the press-to-compare original set up in setupFilterLists.
        originiamgeview.setImageBitmap(AppGlobals.currentBitmap);
        glSurfaceView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        glSurfaceView.setImageBitmap(AppGlobals.currentBitmap);
        glSurfaceView.setFilterWithConfig(filterConfig.getConfig());
        refreshPurchaseView();

        showGuideIfNeeded();
    }

    private void showGuideIfNeeded(){
        if(SharedPrefs.getInstance(this).getBoolean("Show_Guide",true)){
        }

    }

    /**
     * Set when a locked item is picked without the full purchase and cleared by resetFilters;
     * either one locks sharing in the UI.
     */
    private boolean filterNeedsPurchase = false;
    private boolean lightShadowNeedsPurchase = false;

    private void refreshPurchaseView(){
        // A full purchase overrides both flags.
        if((filterNeedsPurchase || lightShadowNeedsPurchase) && !PurchaseHelper.hasPurchasedAll(this)){
            topbar.setLocked(true,R.color.ios7_white);
            showPurchaseView();
        }else{
            hidePurchaseView();
            topbar.setLocked(false,R.color.bgcolor_gray);
        }
    }

    private void hidePurchaseView(){
        // Only a visible panel is animated, so repeated calls do nothing; it is hidden once the
        // slide-down ends.
        if(apppurchaseview.getVisibility() == View.VISIBLE){
            ViewAnimator.animate(apppurchaseview).translationY(0,apppurchaseview.getHeight()).duration(200).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    apppurchaseview.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    private void showPurchaseView(){
        if(apppurchaseview.getVisibility() != View.VISIBLE){
            // Made visible before reading its height; a height of 0 before layout falls back to
            // 80dp for the slide distance.
            apppurchaseview.setVisibility(View.VISIBLE);
            int targetheight = apppurchaseview.getHeight();
            if(targetheight == 0){
                targetheight = DisplayUtils.dp2px(this,80);
            }
            ViewAnimator.animate(apppurchaseview).translationY(targetheight,0).duration(200).start();
        }
        // Refreshed on every call, even when already visible.
        apppurchaseview.refresh();
    }

    /**
     * Fits the current bitmap into the screen minus the bottom controls (150dp) and the banner
     * (50dp, or none when ad-free), centred with top-left gravity and margins.
     */
    private void adjustImageLayout(){
        if(AppGlobals.currentBitmap == null){
            return ;
        }
        int margin = DisplayUtils.dp2px(this,0);
        int heightadjustanalog = DisplayUtils.dp2px(this,!AdConfig.isAdFree(this)?50:0);
        int heightmixed = DisplayUtils.dp2px(this,150);
        // Example: if these two heights add up to 600 px on a 1080x1920 screen, the area is
        // 1080x1320.
        int containerheight = heightadjustanalog + heightmixed + 0;
        int height = getResources().getDisplayMetrics().heightPixels - containerheight;
        int width = getResources().getDisplayMetrics().widthPixels;
        float displayheight = height - margin * 2;
        float displaywidth = width - margin * 2;
        float imageheight = AppGlobals.currentBitmap.getHeight();
        float imagewidth = AppGlobals.currentBitmap.getWidth();
        float ratioheightimage = imagewidth / imageheight;
        float ratioheightcontainer = displaywidth / displayheight;
        // The tighter side decides the scale; a 1400x1050 image in that area has ratio 1.33
        // against 0.82, so the width is used: 1400/1080 = 1.296.
        float scalefactor = (ratioheightimage < ratioheightcontainer)?(imageheight / displayheight):(imagewidth / displaywidth);
        Point displayimagesize = new Point();
        displayimagesize.x = (int) (imagewidth / scalefactor);
        // That example gives 1080x810.
        displayimagesize.y = (int) (imageheight / scalefactor);

        //调整图片位置及大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        params.width = displayimagesize.x;
        params.height = displayimagesize.y;
        params.gravity = Gravity.TOP|Gravity.LEFT;
        params.leftMargin = (width - displayimagesize.x) / 2;
        // Centring splits the leftover space: left (1080-1080)/2 = 0 and top (1320-810)/2 = 255.
        params.topMargin = (height - displayimagesize.y) / 2;
        mimageContainer.setLayoutParams(params);
    }

    /**
     * Discards every effect value by building a new config, clears all three list selections and
     * both lock flags; it does not change currentFilter or render, so callers must push the config
     * themselves.
     */
    private void resetFilters(){
        adjustFilter = FilterType.FILTER_NONE;
        filterConfig = new FilterConfig();
        filterListView.clearSelection();
        adjustListView.clearSelection();
        lightshadowfilterlistview.clearSelection();
        filterNeedsPurchase = false;
        lightShadowNeedsPurchase = false;
    }
}
