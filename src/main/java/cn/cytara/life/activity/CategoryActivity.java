/*
 * Runs a two-pane category picker built from the bundled category.json, parsed with Gson. The left
 * list holds the top-level names, and the right list holds one entry per top-level category with
 * its subcategories. A tap on the left scrolls the right list to that category. Scrolling the
 * right list moves the left highlight and the title. Picking a subcategory either opens a search
 * result screen or returns the name to the caller.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.R;
import cn.cytara.life.adapter.CategoryLeftAdapter;
import cn.cytara.life.adapter.CategoryRightAdapter;
import cn.cytara.life.bean.Category;
import cn.cytara.life.utils.AdapterItemListener;
import cn.cytara.life.utils.Tools;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    private ListView lv_menu, lv_home;
    private List<String> menuList = new ArrayList<>();
    private CategoryLeftAdapter leftAdapter;
    private CategoryRightAdapter rightAdapter;
    private List<Category.DataBean.CategoriesBean> homeList = new ArrayList<>();
    /**
     * Index of the highlighted left entry; its default of 0 matches the first category, whose name
     * starts as the title.
     */
    private int currentItem;// 当前 标题的位置
    private TextView tv_title;
    /**
     * Maps a left index to the position of its category in the right list; it is filled with i, so
     * both lists share the same indices.
     */
    private List<Integer> showTitle;//标识
    private Category category;
    /**
     * When this is "Search", picking a subcategory opens search results; any other value returns
     * the pick to the caller.
     */
    private String from;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_category);
    }

    @Override
    public void initViews() {
        lv_menu = (ListView) findViewById(R.id.lv_menu);
        tv_title = (TextView) findViewById(R.id.tv_titile);
        lv_home = (ListView) findViewById(R.id.lv_home);
        leftAdapter = new CategoryLeftAdapter(this, menuList);
        lv_menu.setAdapter(leftAdapter);
        rightAdapter = new CategoryRightAdapter(this, homeList);
        lv_home.setAdapter(rightAdapter);
    }

    @Override
    public void initDatas() {
        from = getIntent().getStringExtra("from");
        includeHeader.setTitle("分类");
        Gson gson = new Gson();
        String json = Tools.getJson(this, "category.json");
        category = gson.fromJson(json, Category.class);
        showTitle = new ArrayList<>();
        // Each top-level category adds its name to the menu, its own index to showTitle and itself
        // to the right list, keeping all three in step.
        for (int i = 0; i < category.getData().getCategories().size(); i++) {
            Category.DataBean.CategoriesBean categoriesBean = category.getData().getCategories().get(i);
            menuList.add(categoriesBean.getName());
            showTitle.add(i);
            homeList.add(categoriesBean);
        }
        tv_title.setText(category.getData().getCategories().get(0).getName());
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap updates the highlight, the title and the scroll position together, so
                // both panes agree.
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetInvalidated();
                tv_title.setText(menuList.get(position));
                // setSelection brings that category's entry to the top of the right list.
                lv_home.setSelection(showTitle.get(position));
            }
        });

        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last scroll state seen, so onScroll can tell whether the list is moving.
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // While the list is idle, onScroll does not change the highlight; this covers
                // calls that arrive with no scroll under way.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return;
                }

                // Syncs only when the top visible entry is the start of a category; indexOf gives
                // -1 otherwise, and the check below skips it.
                int current = showTitle.indexOf(firstVisibleItem);
                if (currentItem != current && current >= 0) {
                    currentItem = current;
                    tv_title.setText(menuList.get(currentItem));
                    leftAdapter.setSelectItem(currentItem);
                    leftAdapter.notifyDataSetInvalidated();
                }
            }
        });

        rightAdapter.setItemClickListener(new AdapterItemListener() {
            @Override
            public void onItemPosition(int parentPos, int itemPos) {
                // The subcategory name comes from the parent category index and the item index
                // inside it.
                if ("Search".equals(from)) {
                    intent = new Intent(CategoryActivity.this, SearchCateResultActivity.class);
                    intent.putExtra("title", category.getData().getCategories()
                            .get(parentPos).getSubcategories().get(itemPos).getName());
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.putExtra("category", category.getData().getCategories()
                            .get(parentPos).getSubcategories().get(itemPos).getName());
                    // Returns the picked subcategory name to the launching screen with result code
                    // 234 and closes this screen.
                    setResult(234, intent);
                    finish();
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {

    }
}
