/*
 * A LinearLayout reader page that draws the current page through a PageAnimation chosen by
 * setPageMode. It routes touches to ad, menu and center-tap areas or to that animation. A
 * PageConfig made by initPageLoader holds page state and bitmaps. The animation asks back through
 * animationListener whether a neighbouring page exists, and that query also notifies the optional
 * PageTouchListener and moves the PageConfig. The view must be sized before setPageMode can build
 * an animation, and touch and page-turn code then expects both the animation and pageLoader to be
 * set.
 */
package com.evvelio.xiaoshuo.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.R;

import unnamed.AdContentView;
import unnamed.BasePageAnimation;
import unnamed.CoverPageAnimation;
import unnamed.DefaultPageConfig;
import unnamed.NonePageAnimation;
import unnamed.NetworkUtils;
import unnamed.PageAnimation;
import unnamed.PageConfig;
import unnamed.PageMode;
import unnamed.SimulationPageAnimation;
import unnamed.SlidePageAnimation;
import unnamed.ToastUtil;
import unnamed.VerticalPageAnimation;

public class CopyrightedView extends LinearLayout {
    public Context context;
    /**
     * Made once by initPageLoader and dropped on detach. onTouchEvent and refreshNextPage use it
     * without a null check, so it must exist before they run.
     */
    public PageConfig pageLoader;
    //绘制动画
    public PageAnimation mPageAnimation;
    //动画监听
    public PageAnimation.AnimationListener animationListener = new PageAnimation.AnimationListener() {
        @Override
        public boolean hasPrePage() {
            return CopyrightedView.this.hasPrePage();
        }

        @Override
        public boolean hasNext() {
            return CopyrightedView.this.hasNextPage();
        }

        @Override
        public void cancelPage() {
            CopyrightedView.this.cancelPage();
        }
    };

    /**
     * Becomes true on the first onSizeChanged; refreshPage and refreshNextPage return early until
     * then.
     */
    public boolean sizeReady;
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * Position of the last ACTION_DOWN, which ACTION_MOVE compares against the touch slop.
     */
    public int downX = 0;
    public int downY = 0;
    //是否移动了
    public boolean moved = false;

    /**
     * ARGB colour that onDraw paints under every page.
     */
    public int bgColor = 0xFFCEC29C;
    public PageMode pageMode = PageMode.SIMULATION;
    /**
     * Re-read from touchListener on each ACTION_DOWN. While it is false, every other action is
     * consumed without being handled.
     */
    public boolean canTouch = true;

    /**
     * Reset on ACTION_DOWN and set again only by an ACTION_UP that falls outside the ad and menu
     * areas.
     */
    public boolean hasTapped = false;
    /**
     * Built on the first still release and kept afterwards, so later size or mode changes do not
     * resize it. It covers the middle third of the width in the AdContentView mode and the middle
     * three fifths otherwise. At width 1080 that is x 360..720 or 216..864.
     */
    public RectF centerRect = null;

    /**
     * Chains to the three-argument constructor, so context is assigned and initView runs once for
     * each constructor in the chain.
     */
    public CopyrightedView(Context context) {
        this(context, null);
        this.context=context;
        initView();
    }

    public CopyrightedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
        initView();
    }

    public CopyrightedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    public final void initView() {

        LayoutInflater.from(context).inflate(R.layout.view_copyright, null,false);
        // A layout group skips onDraw unless told otherwise, and the pages are drawn there.
        setWillNotDraw(false);

    }

    /**
     * Lets a running animation advance its scroll on every frame before the default handling.
     */
    @Override
    public void computeScroll() {
        //进行滑动
        if (mPageAnimation != null) {
            mPageAnimation.computeScroll();
        }
        super.computeScroll();
    }

    /**
     * Returns null until setPageMode has built an animation and again after detach.
     */
    public Bitmap getBgBitmap(){
        if (mPageAnimation==null)return null;
        return mPageAnimation.getBgBitmap();
    }
    public Bitmap getNextBitmap()
    {
        if (mPageAnimation==null)return null;
        return mPageAnimation.getNextBitmap();
    }
    /**
     * Resets the animation if it is one of the two resettable kinds. It then gives the animation's
     * next-page bitmap to the PageConfig with animation off. It does nothing before the first
     * size.
     */
    public void refreshNextPage(){
        if (!sizeReady)return;
        if (mPageAnimation instanceof BasePageAnimation){
            BasePageAnimation animation = (BasePageAnimation) mPageAnimation;
            animation.reset();
        }
        if (mPageAnimation instanceof VerticalPageAnimation){
            VerticalPageAnimation animation = (VerticalPageAnimation) mPageAnimation;
            animation.reset();
        }
        pageLoader.setNextBitmap(getNextBitmap(),false);
    }

    public boolean isSized() {
        return sizeReady;
    }

    public boolean isPageRunning() {
        if (mPageAnimation == null) return false;
        return mPageAnimation.isRunning();
    }

    //下一页
    public boolean nextPage() {
        if (mPageAnimation instanceof AdContentView) return false;
        startPageTurn(PageAnimation.Direction.NEXT);
        return true;
    }
    //上一页
    public boolean prePage() {
        if (mPageAnimation instanceof AdContentView) return false;
        startPageTurn(PageAnimation.Direction.PRE);
        return true;
    }
    //上一页是否存在
    public final boolean hasPrePage(){
        if (touchListener!=null)
            touchListener.onPrePageStart();
        return pageLoader.turnPrePage();
    }
    //下一页是否存在
    public final boolean hasNextPage()
    {
        if (touchListener!=null)
            touchListener.onNextPageStart();
        return pageLoader.turnNextPage();
    }
    //取消
    public final void cancelPage(){
        // Runs when the animation gives up a turn; after notifying the listener it asks the
        // PageConfig to reset its page.
        if (touchListener!=null)
            touchListener.cancel();
        pageLoader.resetPage();
    }


    //停止动画
    public void abortAnimation(){
        // Needs an animation, so it must not be called before setPageMode has built one or after
        // detach.
        mPageAnimation.abort();
    }
    //设置背景色
    public void setBgColor(int color){
        this.bgColor = color;
    }

    /**
     * Stops and releases the animation, then drops both the animation and the PageConfig. After
     * reattaching, initPageLoader and setPageMode have to run again before drawing turns pages.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPageAnimation!=null){
            mPageAnimation.abort();
            mPageAnimation.release();
            mPageAnimation = null;
        }

        if (pageLoader != null) {
            pageLoader = null;
        }
    }

    /**
     * The background is filled first so the animation's page bitmaps are drawn over it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (mPageAnimation!=null){
            mPageAnimation.drawPage(canvas);
        }
    }

    /**
     * Records the size and passes it on to an existing PageConfig. A PageConfig made later gets
     * the size in initPageLoader instead. No animation is built here; setPageMode must be called
     * once the size is known.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获取尺寸
        viewWidth = w;
        viewHeight = h;
        sizeReady=true;

        if (pageLoader!=null){
            pageLoader.setViewSize(w,h);//布局尺寸改变后重新设置pageLoader
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // ACTION_DOWN always gets through so canTouch can be re-read from the listener; other
        // blocked events are swallowed.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) return true;

        // The PageConfig's touch flags are cleared on every event, before the switch reads
        // touchState.
        pageLoader.resetTouchState();
        pageLoader.clearTouchFlags();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                if (touchListener!=null)
                    canTouch=touchListener.isTouchAllowed();
                hasTapped = false;
                //将点击事件交给动画处理
                if (pageLoader.touchState!=1) {
                    // The animation gets the press only when touchState is not 1; the same test
                    // guards the release and the drag.
                    mPageAnimation.onTouch(event);
                }

                // In the AdContentView mode, child views are removed as soon as a press or drag
                // starts.
                if (mPageAnimation instanceof AdContentView){
                    removeAllViews();
                }

                break;

            case MotionEvent.ACTION_UP:
                //广告区域
                if (pageLoader.getPageState()== 3 && pageLoader.isAdArea(x,y)){
                    // With page state 3, a release in the ad area is consumed: the ad is hidden
                    // and the listener told only when a network is available, otherwise a toast is
                    // shown.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        pageLoader.hideAd();
                        if (touchListener != null)
                            touchListener.onAdClick();
                    }else
                        ToastUtil.show(context, "网络不给力");
                    return true;
                }
                // A release in the menu area never reaches the animation, whether or not the
                // network is up.
                if (pageLoader.isMenuArea(x, y)) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (touchListener != null)
                            touchListener.onMenuTap();
                    } else
                        ToastUtil.show(context, "网络不给力");
                    return true;
                }
                hasTapped = true;

                pageLoader.setTapped(false);
                //指定中间点击区域
                if (!moved) {
                    // A still release inside the center strip goes to onCenterTap and is not
                    // passed to the animation, so it turns no page.
                    if (mPageAnimation instanceof AdContentView){
                        if (centerRect == null)
                            centerRect = new RectF(viewWidth/3,0,viewWidth*2/3,viewHeight);

                        if (centerRect.contains(x,y)) {
                            if (touchListener != null)
                                touchListener.onCenterTap();

                            return true;
                        }
                    }else {

                        if (centerRect == null)
                            centerRect=new RectF(viewWidth/5,0,viewWidth*4/5,viewHeight);

                        if (centerRect.contains(x,y))
                        {
                            if (touchListener!=null)
                                touchListener.onCenterTap();

                            return true;
                        }
                    }
                }
                //处理Touch事件
                if (pageLoader.touchState!=1) {
                    // Any other release ends the gesture in the animation.
                    mPageAnimation.onTouch(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                pageLoader.onTouchMove();
                // The slop comes from the platform. Once either axis goes past it, moved stays
                // true for the rest of the gesture. For example, with a slop of 24 a 30-pixel
                // horizontal drag sets it.
                int slop = (int) ViewConfiguration.get(getContext()).getScaledTouchSlop();
                //判断是否移动了
                if (!moved) {
                    moved = Math.abs(downX - event.getX()) > slop || Math
                            .abs(downY - event.getY()) > slop;
                }

                //移动后交给动画处理
                if (moved && pageLoader.touchState != 1) {
                    // Drags still inside the slop are withheld from the animation, so a small
                    // jitter still counts as a tap on release.
                    mPageAnimation.onTouch(event);
                }

                if (mPageAnimation instanceof AdContentView){
                    removeAllViews();
                }

                break;

        }
        return true;
    }

    /**
     * The mode is stored even when the view has no size yet, but no animation is built then; call
     * it again after sizing. SCROLL reads its start and end lines from pageLoader, so the
     * PageConfig must exist first.
     */
    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
        if (viewWidth == 0 || viewHeight == 0) return;

        //视图未初始化的时候，禁止调用
        switch (this.pageMode) {
            case SIMULATION:
                mPageAnimation = new SimulationPageAnimation(viewWidth, viewHeight, this,
                        animationListener);
                break;
            case COVER:
                mPageAnimation = new CoverPageAnimation(viewWidth, viewHeight, this,
                        animationListener);
                break;
            case SLIDE:
                mPageAnimation = new SlidePageAnimation(viewWidth, viewHeight, this,
                        animationListener);
                break;
            case NONE:
                mPageAnimation = new NonePageAnimation(viewWidth, viewHeight, this,
                        animationListener);
                break;
            case SCROLL:
                mPageAnimation = new AdContentView(viewWidth, viewHeight,0,pageLoader.getStartLine(),
                        pageLoader.getEndLine(),this, animationListener);
                break;
            case VERTICAL:
                mPageAnimation = new VerticalPageAnimation(viewWidth, viewHeight, this, animationListener);
                break;
            default:
                mPageAnimation = new SimulationPageAnimation(viewWidth, viewHeight, this,
                        animationListener);
        }
    }

    /**
     * Fakes a drag from the bottom-right corner for NEXT or the bottom-left corner for PRE. It
     * asks whether that neighbouring page exists and starts the animation only if it does. Nothing
     * happens without a listener.
     */
    public final void startPageTurn(PageAnimation.Direction direction) {
        if (touchListener==null)return;

        // Any turn still running is stopped first so the new start point takes over.
        abortAnimation();

        if (direction==PageAnimation.Direction.NEXT){
            int x = viewWidth;
            int y = viewHeight;

            mPageAnimation.setStartPoint(x,y);
            mPageAnimation.setTouchPoint(x,y);
            Boolean hasNextPage=hasNextPage();
            mPageAnimation.setDirection(direction);
            if (!hasNextPage)return;
        }else {
            int x = 0;
            int y = viewHeight;

            mPageAnimation.setStartPoint(x,y);
            mPageAnimation.setTouchPoint(x,y);
            mPageAnimation.setDirection(direction);

            Boolean hasPreviousPage=hasPrePage();
            if (!hasPreviousPage)return;
        }

        mPageAnimation.startAnimation();

        // postInvalidate schedules the redraw and may be called off the UI thread.
        postInvalidate();
    }

    /**
     * Optional; each callback site checks for null, but startPageTurn does nothing while it is
     * unset.
     */
    public PageTouchListener touchListener;

    public void setTouchListener(PageTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Makes the PageConfig only once; later calls return the first one and ignore the new chapter.
     * The size is passed on as soon as either dimension is non-zero.
     */
    public PageConfig initPageLoader(ChapterBean chapterBean){
        if (pageLoader!=null) {
            return pageLoader;
        }
        pageLoader =new DefaultPageConfig(this,chapterBean);
        if (viewWidth!=0 || viewHeight !=0){//如果已经初始化完成
            pageLoader.setViewSize(viewWidth,viewHeight);
        }
        return pageLoader;
    }
    /**
     * Does nothing before the first size. When animation is off in the AdContentView mode, its
     * scroll is stopped before the next-page bitmap goes to the PageConfig.
     */
    public void refreshPage(boolean isAnim){
        if (!sizeReady)return;
        if (!isAnim && mPageAnimation instanceof AdContentView){
            ((AdContentView) mPageAnimation).stopScroll();//终止动画
        }

        if (pageLoader!=null) {
            pageLoader.setNextBitmap(getNextBitmap(),isAnim);
        }
    }

    /**
     * Callbacks from this view to its host; isTouchAllowed is polled on every ACTION_DOWN.
     */
    public interface PageTouchListener{

        void cancel();
        void onAdClick();
        void onNextPageStart();
        void onPrePageStart();
        boolean isTouchAllowed();
        void onMenuTap();
        void onCenterTap();

    }

}
