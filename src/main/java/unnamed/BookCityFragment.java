/*
 * Hosts the book-city screen: a search button plus a TabLayout bound to a ViewPager of five child
 * pages, each paired by index with a tab title. onCreateView inflates the layout and wires the
 * tabs, pager and listeners through initViews. It then creates the PrefsHelper and registers with
 * the default EventBus, so a sticky MallEvent can switch tabs by index. Whenever the selected page
 * changes, or the fragment is shown again after being hidden, the current page's title is put
 * under the key page_entry. The search button sends this screen's own label to SearchActivity
 * under that same extra name.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.MallEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 书城页面
 */

public class BookCityFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public TabLayout tabLayout;
    public TextView searchButton;
    public ViewPager viewPager;
    public TabPagerAdapter adapter;
    /**
     * Titles and fragments are parallel lists: index i gives both tab i's label and pager page i.
     */
    public List<String> tabTitles;
    public List<Fragment> fragments;
    /**
     * Receives the title of the page last shown via put("page_entry", ...), and is created in
     * onCreateView after initViews.
     */
    public PrefsHelper statistics;

    /**
     * Because the subscription is sticky, the latest posted MallEvent is delivered on the main
     * thread as soon as onCreateView registers; tabLayout is already set by then because initViews
     * runs first. Indexes outside 0–4 are ignored. For example, tabIdx 2 selects the third tab,
     * which also moves the pager through setupWithViewPager.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void mallEvent(MallEvent event) {
        switch (event.getTabIdx()) {
            case 0:
                tabLayout.getTabAt(0).select();//选择第一页
                break;
            case 1:
                tabLayout.getTabAt(1).select();
                break;
            case 2:
                tabLayout.getTabAt(2).select();
                break;
            case 3:
                tabLayout.getTabAt(3).select();
                break;
            case 4:
                tabLayout.getTabAt(4).select();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Tags the search screen with this screen's label, under the same key name used
                // for page tracking.
                intent.putExtra("page_entry", "书城");
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookcity2, container, false);
        initViews(rootView);
        statistics = new PrefsHelper(getActivity());
        // Prevents a second onCreateView, after the view is recreated, from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.vp);
        tabLayout = rootView.findViewById(R.id.tb);

        searchButton = rootView.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);

        fragments = new ArrayList<>();
        fragments.add(BookMallFragment.getInstance());
        fragments.add(BookCityBoysFragment.getInstance());
        fragments.add(BookCityGirlFragment.getInstance());
        fragments.add(BookCityFragment2.getInstance());
        fragments.add(LookBookFragment.getInstance());
        // tab titles in the same order as the fragments
        tabTitles = new ArrayList<>();
        tabTitles.add("精选");
        tabTitles.add("男生");
        tabTitles.add("女生");
        tabTitles.add("文学");
        tabTitles.add("看点");
        // Uses the child fragment manager so the five pages are owned by this fragment rather than
        // by the activity.
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://精选
                        statistics.put("page_entry", "精选");
                        break;
                    case 1://男生
                        statistics.put("page_entry", "男生");
                        break;
                    case 2://女生
                        statistics.put("page_entry", "女生");
                        break;
                    case 3:
                        statistics.put("page_entry", "文学");
                        break;
                    case 4: statistics.put("page_entry", "看点");
                        break;
                    default:
                        statistics.put("page_entry", "精选");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab scrolls the pager to the same index, with animation.
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            switch (viewPager.getCurrentItem()) {
                case 0://精选
                    statistics.put("page_entry", "精选");
                    break;
                case 1://男生
                    statistics.put("page_entry", "男生");
                    break;
                case 2://女生
                    statistics.put("page_entry", "女生");
                    break;
                case 3:
                    statistics.put("page_entry", "文学");
                    break;
                case 4:
                    statistics.put("page_entry", "看点");
                    break;
                default:
                    statistics.put("page_entry", "精选");
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
