/*
 * Shows a headquarters contact directory. setData fills a fixed header view with the office's
 * department, address, phone and fax. It then builds one flat list of headquarters members, a
 * flag-3 divider entry and office members, and replaces any empty group with a single flag-2
 * placeholder. Only rows of view type 1 get member text, and their call button either places a
 * phone call or opens the dialer. The list stays empty until setData is called.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.AddressListDTO;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData.HeadquartersMember;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseMultiItemQuickAdapter<HeadquartersMember, BaseViewHolder> {

    private List<HeadquartersMember> list;
    private View view;
    private Context context;

    public AddressBookAdapter(Context context) {
        super(new ArrayList<HeadquartersMember>());
        this.context = context;
        // The header is inflated once with no parent and added before any data arrives, so setData
        // can later fill its text views in place.
        this.view = LayoutInflater.from(context).inflate(R.layout.top_address_book, null);

        addHeaderView(view);
    }


    /**
     * Expects head and its headquarters office info to be non-null, since both are dereferenced
     * without checks.
     */
    public void setData(AddressListDTO head) {


        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);

        tv1.setText(head.getHeadquartersOfficeInfo().getDepartment());
        tv2.setText(head.getHeadquartersOfficeInfo().getAddress());
        tv3.setText(head.getHeadquartersOfficeInfo().getPhone());
        tv4.setText(head.getHeadquartersOfficeInfo().getFax());

        // Layouts are mapped to item types here, before setNewData below renders any rows that
        // need them.
        addItemType(1, R.layout.item_address_book);
        addItemType(2, R.layout.empty_center_address_book);
        addItemType(3, R.layout.center_address_book);

        list = new ArrayList<>();

        // A null or empty headquarters group becomes a single flag-2 entry, so the section still
        // shows its empty layout instead of vanishing.
        if (head.getHeadquartersMember() == null || head.getHeadquartersMember().size() == 0) {
            HeadquartersMember member = new HeadquartersMember();
            member.setFlag(2);
            list.add(member);
        } else {
            list.addAll(head.getHeadquartersMember());
        }

        // The divider entry is always added. For example, two headquarters members and no office
        // members give four rows: member, member, divider, placeholder.
        HeadquartersMember member = new HeadquartersMember();
        member.setFlag(3);
        list.add(member);

        if (head.getOfficeMember() == null || head.getOfficeMember().size() == 0) {
            HeadquartersMember member1 = new HeadquartersMember();
            member1.setFlag(2);
            list.add(member1);
        } else {
            list.addAll(head.getOfficeMember());
        }

        setNewData(list);


    }


    @Override
    @SuppressLint("MissingPermission")
    protected void convert(BaseViewHolder helper, HeadquartersMember item) {

        // Placeholder and divider rows use static layouts, so only type 1 rows need their views
        // filled.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv1, item.getDuty());
            helper.setText(R.id.tv2, item.getUnitDuty());
            helper.setText(R.id.tv3, item.getName());
            helper.setText(R.id.tv4, item.getPhone());
            helper.getView(R.id.ll_call).setOnClickListener(v -> {
                // Permission is checked at tap time. With CALL_PHONE granted, the number is called
                // directly; otherwise ACTION_DIAL only opens the dialer, which needs no
                // permission.
                boolean canCall = context.checkPermission(android.Manifest.permission.CALL_PHONE,
                        android.os.Process.myPid(), android.os.Process.myUid())
                        == PackageManager.PERMISSION_GRANTED;
                Intent phoneIntent = new Intent(
                        canCall ? "android.intent.action.CALL" : Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + item.getPhone()));
                context.startActivity(phoneIntent);
            });
        }

    }
}
