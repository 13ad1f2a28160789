/*
 * Shows one statistics page per entry in list, each built from the item_home_banner layout with
 * total, forest and prairie counts. Only pages 0 and 1 get titles, a background and a click that
 * opens the fire list with a flag and the region code given at construction.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.StatisticsDTO;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.HotListActivity;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<StatisticsDTO> list;
    private String code;

    public HomeViewPagerAdapter(Context context, List<StatisticsDTO> list, String code) {
        this.context = context;
        this.list = list;
        this.code = code;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and its size alone sets the page count.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_home_banner, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tvTitle1 = view.findViewById(R.id.tv_title1);
        TextView tvTitle2 = view.findViewById(R.id.tv_title2);
        LinearLayout llBg = view.findViewById(R.id.ll1);
        // Today's background follows the total: 0 gives bg_home_title1, 1 to 3 gives
        // bg_home_title2, and 4 or more, such as 5, gives bg_home_title3.
        if(position == 0){
            tvTitle1.setText("今日火情");
            tvTitle2.setText("今日火情总数");
            if(list.get(position).getCount()==0){
                llBg.setBackgroundResource(R.drawable.bg_home_title1);
            }else if(list.get(position).getCount()<4){
                llBg.setBackgroundResource(R.drawable.bg_home_title2);
            }else{
                llBg.setBackgroundResource(R.drawable.bg_home_title3);
            }
            view.setOnClickListener(v->{
                Intent intent = new Intent(context,HotListActivity.class);
                // Flag "1" marks today's fires and "2" this month's, and both pages forward the
                // code passed to the constructor.
                intent.putExtra("flag","1");
                intent.putExtra("code",code);
                context.startActivity(intent);
            });
        }else if(position == 1){
            tvTitle1.setText("本月火情");
            tvTitle2.setText("本月火情总数");
            llBg.setBackgroundResource(R.drawable.iv_home_bg);
            view.setOnClickListener(v->{
                Intent intent = new Intent(context, HotListActivity.class);
                intent.putExtra("flag","2");
                intent.putExtra("code",code);
                context.startActivity(intent);
            });
        }

        // Counts are filled for every page, including pages past 1, which keep the layout's
        // default titles and background.
        tv1.setText(list.get(position).getCount()+"");
        tv2.setText(list.get(position).getForestCount()+"");
        tv3.setText(list.get(position).getPrairieCount()+"");
        // The inflated view is both added and returned as the page key, matching the identity test
        // in isViewFromObject and the removal in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
