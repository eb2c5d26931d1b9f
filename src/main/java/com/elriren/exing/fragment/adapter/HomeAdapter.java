/*
 * Supplies a list widget with home-screen rows, choosing one of seven layouts for each item from
 * its ItemType value. getItemViewType and getViewTypeCount tell the widget which rows may share
 * recycled views, so getView only receives a convertView built for the same type. getView then
 * either inflates the layout and stores a new holder in the view's tag, or takes the holder back
 * out of the tag, and in both cases has the holder bind the item. The item list is kept as passed,
 * not copied, so changes the caller makes to it show up here.
 */
package com.elriren.exing.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elriren.exing.R;
import com.elriren.exing.fragment.model.HomeItem;
import com.elriren.exing.fragment.viewholder.AdsPlayHolder;
import com.elriren.exing.fragment.viewholder.BigAdHolder;
import com.elriren.exing.fragment.viewholder.FunctionHolder;
import com.elriren.exing.fragment.viewholder.IntroduceHolder;
import com.elriren.exing.fragment.viewholder.SimpleShowHolder;
import com.elriren.exing.fragment.viewholder.SmallAdHolder;
import com.elriren.exing.fragment.viewholder.TagHolder;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    /**
     * Row type ids. Each equals the getValue of the ItemType with the same meaning (AD matches
     * ADPLAY), and together they cover 0 to 6, the range getViewTypeCount promises.
     */
    private static final int FUNCTION = 0;
    private static final int TAG = 1;
    private static final int BIGAD = 2;
    private static final int AD = 3;
    private static final int SMALLAD = 4;
    private static final int SIMPLE_SHOW = 5;
    private static final int INTRODUCE = 6;
    private Context context;
    private List<HomeItem> homeItemList;

    public HomeAdapter(Context context, List<HomeItem> homeItemList) {
        this.context = context;
        this.homeItemList = homeItemList;
    }

    /**
     * A null list gives zero rows, so the widget has no position to ask getView or getItem about.
     */
    public int getCount() {
        return this.homeItemList == null ? 0 : this.homeItemList.size();
    }

    public Object getItem(int position) {
        return this.homeItemList == null ? null : this.homeItemList.get(position);
    }

    /**
     * The id is the row position itself, so it belongs to the slot and does not follow an item
     * that moves.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every branch binds the item on both the new and the recycled path, because a recycled view
     * still shows the data of the row it last displayed.
     */
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HomeItem homeItem = this.homeItemList.get(position);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view;
        FunctionHolder functionHolder;
        TagHolder tagHolder;

        // The case constants match the ItemType values. Changing an enum value without changing
        // its constant here sends the row to the wrong branch.
        switch(homeItem.getItemType().getValue()) {
            case FUNCTION:
                // A null convertView means no recycled row is available, so the layout is
                // inflated, a holder is built and kept in the view's tag for later reuse.
                if (convertView == null) {
                    View functionView = inflater.inflate(R.layout.view_home_function2,null);
                    functionHolder = new FunctionHolder(functionView,this.context);
                    functionView.setTag(functionHolder);
                    view = functionView;
                } else {
                    // The cast holds because the widget only hands back views of the same view
                    // type, and every FUNCTION view is given a FunctionHolder tag when it is
                    // created.
                    functionHolder = (FunctionHolder)convertView.getTag();
                    view = convertView;
                }

                functionHolder.refreshUI(homeItem);
                break;
            case TAG:
                if (convertView == null) {
                    View tagView = inflater.inflate(R.layout.view_home_tag,null);
                    tagHolder = new TagHolder(tagView);
                    tagView.setTag(tagHolder);
                    view = tagView;
                } else {
                    tagHolder = (TagHolder)convertView.getTag();
                    view = convertView;
                }

                tagHolder.refreshUI(homeItem);
                break;
            case BIGAD:
                if (convertView == null) {
                    View bigAdView = inflater.inflate(R.layout.view_home_big_ad,null);
                    BigAdHolder bigAdHolder = new BigAdHolder(bigAdView,this.context);
                    bigAdView.setTag(bigAdHolder);
                    view = bigAdView;
                    bigAdHolder.refreshUI(homeItem);
                } else {
                    BigAdHolder bigAdHolder = (BigAdHolder)convertView.getTag();
                    view = convertView;
                    bigAdHolder.refreshUI(homeItem);
                }
                break;
            // Carousel-style rows bind through setViewPager instead of refreshUI. SIMPLE_SHOW
            // below does the same.
            case AD:
                if (convertView == null) {
                    View adView = inflater.inflate(R.layout.view_home_ad,null);
                    AdsPlayHolder adHolder = new AdsPlayHolder(this.context,adView);
                    adView.setTag(adHolder);
                    view = adView;
                    adHolder.setViewPager(homeItem);
                } else {
                    AdsPlayHolder adHolder = (AdsPlayHolder)convertView.getTag();
                    view = convertView;
                    adHolder.setViewPager(homeItem);
                }
                break;
            case SMALLAD:
                if (convertView == null) {
                    View smallAdView = inflater.inflate(R.layout.view_home_small_ad,null);
                    SmallAdHolder smallAdHolder = new SmallAdHolder(smallAdView,this.context);
                    smallAdView.setTag(smallAdHolder);
                    view = smallAdView;
                    smallAdHolder.refreshUI(homeItem);
                } else {
                    SmallAdHolder smallAdHolder = (SmallAdHolder)convertView.getTag();
                    view = convertView;
                    smallAdHolder.refreshUI(homeItem);
                }
                break;
            case SIMPLE_SHOW:
                if (convertView == null) {
                    View simpleShowView = inflater.inflate(R.layout.view_home_simple_show,null);
                    SimpleShowHolder simpleShowHolder = new SimpleShowHolder(this.context,simpleShowView);
                    simpleShowView.setTag(simpleShowHolder);
                    view = simpleShowView;
                    simpleShowHolder.setViewPager(homeItem);
                } else {
                    SimpleShowHolder simpleShowHolder = (SimpleShowHolder)convertView.getTag();
                    view = convertView;
                    simpleShowHolder.setViewPager(homeItem);
                }
                break;
            // The introduce holder binds through initView, which runs again on each recycled use.
            case INTRODUCE:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.view_home_introduce,null);
                    IntroduceHolder introduceHolder = new IntroduceHolder(this.context,view);
                    view.setTag(introduceHolder);
                    introduceHolder.initView(homeItem);
                } else {
                    ((IntroduceHolder)convertView.getTag()).initView(homeItem);
                    view = convertView;
                }
                break;
            // For any other type value no view is built, and convertView is returned as it came.
            default:
                view = convertView;
        }

        return view;
    }

    /**
     * For example, an item whose type is SMALLAD gives 4. A null list or a position past the end
     * falls back to BaseAdapter's default type.
     */
    public int getItemViewType(int position) {
        return this.homeItemList != null && position < this.homeItemList.size() ? this.homeItemList.get(position).getItemType().getValue() : super.getItemViewType(position);
    }

    /**
     * This must exceed the largest type id. The ids run from 0 to 6, so the count is 7.
     */
    public int getViewTypeCount() {
        return 7;
    }
}
