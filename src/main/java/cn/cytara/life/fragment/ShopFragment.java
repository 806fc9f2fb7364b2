/*
 * Hosts two tabbed child screens, SellRentFragment and HTShopFragmet, in the R.id.layer container.
 * It swaps them by replacing the container's content whenever the RadioGroup selection changes.
 * initDatas creates both instances once and shows the first tab, and the listener from setListener
 * then swaps between those same instances.
 */
package cn.cytara.life.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTShopFragmet;

public class ShopFragment extends BaseFragment {

    private RadioGroup group;

    private SellRentFragment sellrent;
    private HTShopFragmet haigo;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    public void setContentView() {
        layout = R.layout.fragment_shop;
    }

    @Override
    public void initViews() {
        group = (RadioGroup) view.findViewById(R.id.group);
    }

    @Override
    public void initDatas() {
        // Marks the first tab as checked and shows its fragment through the explicit replace
        // below, rather than relying on a check-change callback.
        group.check(R.id.sellrent);
        fragmentManager = getFragmentManager();
        haigo = new HTShopFragmet();
        sellrent = new SellRentFragment();

        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layer, sellrent).commit();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkID) {
                if (checkID == R.id.sellrent) {
                    // Each switch replaces the container's fragment with the same long-lived
                    // instance. The removed fragment is not added to the back stack, so returning
                    // to its tab adds it again and rebuilds its view.
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layer, sellrent).commit();
                } else if (checkID == R.id.haigo) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layer, haigo).commit();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void ResumeDatas() {

    }

}
