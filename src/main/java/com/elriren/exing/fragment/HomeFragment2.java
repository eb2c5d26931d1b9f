/*
 * Home list fragment. On first creation it shows an image ad dialog, then builds a ListView with a
 * search header, a banner header and one function row fed to HomeAdapter. A scroll listener shows
 * the separate search bar only once the list has scrolled past its first position. onResume sets a
 * transparent bar with dark icons. State lives in the one shared instance from getInstance, and
 * onCreate must run before onCreateView because initView relies on the mContext set there.
 */
package com.elriren.exing.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elriren.exing.R;
import com.elriren.exing.activity.AdActivity;
import com.elriren.exing.fragment.adapter.HomeAdapter;
import com.elriren.exing.fragment.model.AdBanner;
import com.elriren.exing.fragment.model.BigAd;
import com.elriren.exing.fragment.model.HomeItem;
import com.elriren.exing.fragment.model.ItemType;
import com.elriren.exing.fragment.model.SmallAd;
import com.elriren.exing.fragment.viewholder.AdBannerHeader;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends Fragment {
    /**
     * Lazily created shared instance. Because the same object is reused, its flag field and list
     * survive switching tabs.
     */
    private static HomeFragment2 instance=null;
    private ListView mListView;
    private RelativeLayout rlSearchBar;//  搜索栏
    /**
     * This initial empty list is replaced in initView, so the adapter works on the list created
     * there.
     */
    private List<HomeItem> homeItemList = new ArrayList<>();
    private HomeAdapter mAdapter;
    private Context mContext;

    public static synchronized HomeFragment2 getInstance(){
        if(instance==null){
            instance=new HomeFragment2();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the dialog and before onCreateView, because the dialog, the adapter, the
        // banner header and the search view all use this context.
        mContext = getActivity();
        // flag starts true and is cleared right after show, so the ad appears once per instance of
        // this class. A new instance would show it again.
        if(flag){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.FullHeightDialog);
            ImageView imageView=new ImageView(mContext);
            imageView.setImageResource(R.drawable.adimg);
            // Tapping the image opens AdActivity but leaves the dialog open, unlike the positive
            // button, whose click closes it.
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent mIntent =new Intent();
                    mIntent.setClass(mContext,AdActivity.class);
                    mContext.startActivity(mIntent);
                }
            });

            builder.setView(imageView);
            DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int clickedButton) {
                    // Both buttons share this listener. Only the positive one opens AdActivity,
                    // and the negative one just lets the dialog close.
                    if (DialogInterface.BUTTON_POSITIVE == clickedButton){
                        Intent mIntent =new Intent();
                        mIntent.setClass(mContext,AdActivity.class);
                        mContext.startActivity(mIntent);
                    }
                }
            };
            // Back or a touch outside also dismisses the dialog without opening anything.
            builder.setCancelable(true);
            builder.setPositiveButton("去看看",dialogButtonOnClickListener);
            builder.setNegativeButton("关闭",dialogButtonOnClickListener);
            builder.show();
            flag=false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        int statusColor = ContextCompat.getColor(getActivity(), R.color.transparent);
        // Replaces all system UI flags with the light-status-bar flag, giving dark icons on the
        // transparent bar. ServiceFragement sets the flags back to 0 on its own resume.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getActivity().getWindow().setStatusBarColor(statusColor);
    }



    /**
     * Initialized at construction, so it is true before the first onCreate reads it.
     */
    private boolean flag=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mHomeView=inflater.inflate(R.layout.fragment_home_fragment2,container,false);
        initView(mHomeView);
        return mHomeView;

    }

    private void initView(View contentView){

        mListView=(ListView)contentView.findViewById(R.id.lv_home_list);
        rlSearchBar=(RelativeLayout)contentView.findViewById(R.id.rl_home_search_bar);


        homeItemList=new ArrayList<HomeItem>();

        //添加功能界面数据
        HomeItem function=new HomeItem();
        function.setItemType(ItemType.FUNCTION);
        homeItemList.add(function);

        // Headers are added in this order and before setAdapter. That gives list position 0 to the
        // search header, 1 to the banner and 2 to the function row.
        addSearchView();
        addAdBannerHeader();

        mAdapter=new HomeAdapter(mContext,homeItemList);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts header views. At the top it is 0 and the floating bar is
                // hidden. Once the search header scrolls off it becomes 1 and the bar shows, so
                // the bar appears when the in-list search view is gone.
                if(firstVisibleItem>=1){
                    rlSearchBar.setVisibility(View.VISIBLE);
                }else{
                    rlSearchBar.setVisibility(View.GONE);
                }

            }
        });
    }




    /**
     * Appends to homeItemList one BIGAD row holding a single BigAd with an image, a title and
     * text.
     */
    private void initBigAdData(){

        HomeItem homeItem=new HomeItem();

        BigAd bigAd=new BigAd();
        bigAd.setImgId(R.mipmap.pic03);
        bigAd.setTitle("贵宾服务");
        bigAd.setContent("为您提供贵宾服务！");

        homeItem.setItemType(ItemType.BIGAD);
        homeItem.setBigAd(bigAd);

        homeItemList.add(homeItem);
    }

    /**
     * Builds one SMALLAD row that carries both SmallAd entries as an array, so the two items form
     * one list row rather than two.
     */
    private void initSmallAdData(){

        HomeItem homeItem=new HomeItem();

        SmallAd smallAd1=new SmallAd();
        smallAd1.setDishName("旅游项目1");
        smallAd1.setDishIntro("这是旅游项目1的描述");
        smallAd1.setImgId(R.mipmap.pic01);

        SmallAd smallAd2=new SmallAd();
        smallAd2.setDishName("旅游项目2");
        smallAd2.setDishIntro("这是旅游项目2的描述");
        smallAd2.setImgId(R.mipmap.pic02);

        SmallAd[] smallAds={smallAd1,smallAd2};

        homeItem.setItemType(ItemType.SMALLAD);
        homeItem.setSmallAds(smallAds);

        homeItemList.add(homeItem);
    }


    private void addAdBannerHeader(){
        AdBanner adbanner=new AdBanner();
        // Titles and image ids both hold three entries in the same order.
        String[] title={ "铁旅e行欢迎你！","铁旅e行很好用！","铁旅e行好评～" };
        adbanner.setImgIds(new int[]{ R.mipmap.home_ad1,R.mipmap.home_ad2,R.mipmap.home_ad3});
        adbanner.setTitle(title);

        AdBannerHeader adBannerHeader=new AdBannerHeader(mContext,adbanner);

        // Adds the header's public view field. This runs after addSearchView, so the banner sits
        // below the search header.
        mListView.addHeaderView(adBannerHeader.view);
    }


    /**
     * 添加搜索栏到 listview
     */
    private void addSearchView(){

        // Inflated with a null parent, so the root's layout parameters from XML are not applied,
        // and ListView gives the header its own defaults.
        View searchView=View.inflate(mContext, R.layout.view_home_search,null);

        mListView.addHeaderView(searchView);
    }
}
