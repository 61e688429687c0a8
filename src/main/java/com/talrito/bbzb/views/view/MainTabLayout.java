/*
 * Builds a main screen with a tab bar along the bottom 7% of its height and a fragment container
 * above it, all sized by hand from the view's own measured size. On the first layout with a real
 * size, onLayout creates both containers, asks the callback for tab data and fragments, builds one
 * equal-width tab per MainSelectBar and attaches every fragment, showing only the first. A tab
 * touch or a changeFirstModel call goes to changeModel, which swaps the icons and title colours of
 * the old and new tab and shows the new fragment while hiding the old. thisSelectIndex is the
 * shared state tying the selected tab to the visible fragment.
 */
package com.talrito.bbzb.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainTabLayout extends FrameLayout {
    /**
     * Id given to the fragment container so FragmentTransaction.add can target it.
     */
    public static final int mainFragmentLayoutViewId = 0x01;
    private FrameLayout barLayout;
    private FrameLayout fragmentLayout;
    private int viewWidth;
    private int viewHeight = 0;
    private ItemModel[] itemModels;
    private MainSelectBar[] mainSelectBars;
    private Fragment[] fragments;
    public int thisSelectIndex = 0;
    private FragmentManager fragmentSuperManager;
    private OnMainTabLayoutInitCallBack onMainTabLayoutInitCallBack;
    /**
     * True until the first tab is built, so only index 0 of the first build starts with its
     * selected icon, matching thisSelectIndex starting at 0.
     */
    private boolean isInitMainBars = true;


    public MainTabLayout(@NonNull Context context) {
        super(context);
    }

    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setup runs once, on the first layout with a non-zero size; a zero-size layout builds nothing
     * and leaves it to the next one. The callback must be set before the first layout, because it
     * is dereferenced here.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (viewWidth==0||viewHeight==0){
            viewWidth = getWidth();
            viewHeight = getHeight();
            // The size callback fires only while a dimension is still zero, never once both are
            // known.
            if(onMainTabLayoutInitCallBack!=null&&(viewWidth==0||viewHeight==0)){
                onMainTabLayoutInitCallBack.size(viewWidth,viewHeight);
            }
            if (viewWidth==0||viewHeight==0) return;
            // initView must run before the next two calls, because tabs are added to barLayout and
            // fragments to fragmentLayout's id. Once both sizes are non-zero the outer check fails
            // on later layouts, so this setup does not repeat.
            initView();
            setMainSelectBars(onMainTabLayoutInitCallBack.getMainSelectBars());
            Fragment[] fragments = onMainTabLayoutInitCallBack.getFragment();
            setFragments(onMainTabLayoutInitCallBack.getSuperFragmentManager(),fragments);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化主选择栏 和 主Fragment布局
     */
    private void initView() {
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        //根据主选择栏高度 创建 该栏目
        if (barLayout == null) {
            barLayout = new FrameLayout(getContext());
            addView(barLayout);
            LayoutParams params = (LayoutParams) barLayout.getLayoutParams();
            // With viewHeight 2000 the bar is 140 + 1 = 141 px tall at a top margin of 1860, so it
            // fills the bottom of the view.
            params.height = (int) (viewHeight*0.07)+1;
            params.topMargin = (int) (viewHeight - viewHeight*0.07);
        }

        //创建主Fragment布局
        if (fragmentLayout == null) {
            fragmentLayout = new FrameLayout(getContext());
            addView(fragmentLayout);
            fragmentLayout.setId(mainFragmentLayoutViewId);
            LayoutParams params = (LayoutParams) fragmentLayout.getLayoutParams();
            // The container keeps its top at 0 and takes 93% of the height, 1860 px for a height
            // of 2000, ending where the bar starts.
            params.height = (int) (viewHeight*0.93);
        }
    }


    /**
     * 更新主选择 栏
     * mainSelectBars 非空才能运行
     */
    public void updateMainSelectBars() {
        // With no bar data nothing is built and itemModels stays null.
        if (mainSelectBars == null || mainSelectBars.length == 0) {
            return;
        }
        itemModels = new ItemModel[mainSelectBars.length];
        //使用BarLayout均分大小建立相对应的选择视图
        for (int i = 0; i < mainSelectBars.length; i++) {
            FrameLayout imgLayout = new FrameLayout(getContext());
            TextView show_tag = new TextView(getContext());
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            itemModels[i] = new ItemModel(imgLayout, title, icon, show_tag, i);
            barLayout.addView(itemModels[i].layout);
            LayoutParams layoutParams = (LayoutParams) itemModels[i].layout.getLayoutParams();
            // Each tab gets an equal slice placed by left margin: a width of 1080 with 4 tabs
            // gives 270 px tabs at 0, 270, 540 and 810; integer division leaves any remainder
            // pixels empty on the right.
            layoutParams.width = viewWidth / mainSelectBars.length;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.leftMargin = (viewWidth / mainSelectBars.length) * i;

            //赋值内容
            itemModels[i].layout.addView(itemModels[i].icon);
            LayoutParams params = (LayoutParams) itemModels[i].icon.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // The icon is a square half the bar height, 70 px for a view height of 2000, centred
            // horizontally 13 px below the tab's top.
            params.width = (int) (viewHeight*0.07-viewHeight*0.07*0.5);
            params.height =( int )(viewHeight*0.07-viewHeight*0.07*0.5);
            params.topMargin = 13;
            //初始化首个 选择的图标
            if (isInitMainBars) {
                itemModels[i].icon.setImageResource(mainSelectBars[i].selectIcon);
                isInitMainBars = false;
            } else {
                //初始化未选择的图标
                itemModels[i].icon.setImageResource(mainSelectBars[i].icon);
            }

            itemModels[i].layout.addView(itemModels[i].title);
            LayoutParams params2 = (LayoutParams) itemModels[i].title.getLayoutParams();
            params2.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            params2.width = LayoutParams.WRAP_CONTENT;
            params2.height = LayoutParams.WRAP_CONTENT;
            params2.bottomMargin = 5;
            itemModels[i].title.setText(mainSelectBars[i].title);
            itemModels[i].title.setTextSize(11);
            itemModels[i].title.setTextColor(Color.parseColor("#222222"));
            // Tab 0 starts with the selected title colour and every other tab with the normal
            // colour, matching the initial selection.
            if (i==0){
                itemModels[i].title.setTextColor(Color.parseColor("#FF3D3D"));
            }else {
                itemModels[i].title.setTextColor(Color.parseColor("#222222"));
            }

            //设置事件
            setTouchListener(itemModels[i]);

        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(ItemModel itemModel) {
        // Returning true for every event makes the tab consume the whole gesture; switching
        // happens on ACTION_DOWN, on press rather than release, and pressing the already selected
        // tab does nothing.
        itemModel.layout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (thisSelectIndex != itemModel.index) {
                        // Tab 1 is switched only from inside AppLoginClick's loginFLag callback;
                        // every other tab switches immediately.
                        if (itemModel.index == 1) {
                            AppLoginClick.loginCLick(getContext(), new AppLoginClick.LoginCLick() {
                                @Override
                                public void loginFLag() {
                                    changeModel(itemModel);
                                }
                            });
                        } else {
                            changeModel(itemModel);
                        }
                    }
                    break;
            }
            return true;
        });
    }


    /**
     * 改变分类
     * @param itemModel
     */
    public void changeModel(ItemModel itemModel){
        //将当前选中的icon恢复为未选择的样子
        itemModels[thisSelectIndex].icon.setImageResource(mainSelectBars[thisSelectIndex].icon);
        //修改需要选择的为被选择的样子
        itemModels[itemModel.index].icon.setImageResource(mainSelectBars[itemModel.index].selectIcon);
        //改变字体颜色
        itemModels[thisSelectIndex].title.setTextColor(Color.parseColor("#222222"));
        itemModels[itemModel.index].title.setTextColor(Color.parseColor("#FF3D3D"));
        //如果指定位置存在控件就进行隐藏切换
        if (fragments != null && fragments.length > itemModel.index) {
            // The new fragment is shown and the old one hidden in one transaction, and only when
            // the fragments array reaches the new index; otherwise only the bar changes.
            FragmentTransaction fragmentTransaction = fragmentSuperManager.beginTransaction();
            //显示需要显示的布局
            fragmentTransaction.show(fragments[itemModel.index]);
            //隐藏需要隐藏的布局
            fragmentTransaction.hide(fragments[thisSelectIndex]);
            fragmentTransaction.commit();
        }
        // Updated last because every step above still needs the old value to find the previously
        // selected tab and fragment.
        thisSelectIndex = itemModel.index;
    }


    /**
     * 设置主按钮栏 视图数据
     */
    private void setMainSelectBars(MainSelectBar[] mainSelectBars) {
        // Tab views are built only on the first call, while itemModels is null; later calls
        // replace the data array but keep the existing views.
        this.mainSelectBars = mainSelectBars;
        if (itemModels == null) {
            updateMainSelectBars();
        }
    }


    /**
     * 初始化所有Fragment
     * 默认显示 第一个
     *
     * @param fragmentManager
     * @param fragments
     */
    public void setFragments(FragmentManager fragmentManager, Fragment[] fragments) {
        // Both fields are stored before the null check, so with a null manager the array is kept
        // but nothing is attached; with a manager the array must be non-null, since it is
        // iterated.
        this.fragments = fragments;
        this.fragmentSuperManager = fragmentManager;
        if(fragmentSuperManager==null){
            return;
        }
        //添加初始化数据
        for (Fragment fragment : this.fragments) {
            // Each fragment is added in its own transaction into the container from initView,
            // which must already exist.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(fragmentLayout.getId(), fragment);
            fragmentTransaction.commit();
        }

        // One final transaction shows the first fragment and hides the rest, matching
        // thisSelectIndex's starting value of 0.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == 0) {
                fragmentTransaction.show(fragments[i]);
            } else {
                fragmentTransaction.hide(fragments[i]);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Groups the views of one tab with its position; index selects both its MainSelectBar and its
     * fragment.
     */
    static class ItemModel {
        private TextView mark;
        private ImageView icon;
        private TextView title;
        private FrameLayout layout;
        private int index;

        public ItemModel(FrameLayout layout, TextView title, ImageView icon, TextView mark, int index) {
            this.title = title;
            this.icon = icon;
            this.mark = mark;
            this.layout = layout;
            this.index = index;
        }
    }


    /**
     * 初始化大小事件
     *
     * @param onMainTabLayoutInitCallBack
     */
    public void setOnMainTabLayoutSizeCallBack(OnMainTabLayoutInitCallBack onMainTabLayoutInitCallBack) {
        this.onMainTabLayoutInitCallBack = onMainTabLayoutInitCallBack;
    }

    /**
     * Supplies everything onLayout needs for setup; size reports the dimensions during layouts in
     * which one of them is still zero.
     */
    public interface OnMainTabLayoutInitCallBack {
        void size(int w, int h);

        Fragment[] getFragment();

        FragmentManager getSuperFragmentManager();

        MainSelectBar[] getMainSelectBars();
    }


    /**
     * 切换到首页
     */
    public void changeFirstModel_0(){
        // Needs the tabs already built; this method and the two below need at least one, two and
        // three tabs respectively.
        ItemModel itemModel = itemModels[0];
        if (thisSelectIndex != itemModel.index) {
            changeModel(itemModel);
        }
    }

    public void changeFirstModel_1(){
        // Calls changeModel directly, without the AppLoginClick step that a touch on tab 1 goes
        // through.
        ItemModel itemModel = itemModels[1];
        if (thisSelectIndex != itemModel.index) {
            changeModel(itemModel);
        }
    }

    public void changeFirstModel_2(){
        ItemModel itemModel = itemModels[2];
        if (thisSelectIndex != itemModel.index) {
            changeModel(itemModel);
        }
    }


}
