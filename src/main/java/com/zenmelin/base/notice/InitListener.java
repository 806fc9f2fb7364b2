package com.zenmelin.base.notice;

/**
 * 界面初始化流程：BaseActivity/BaseFragment 依次调用
 */
public interface InitListener {
    /** 设置布局 */
    void setContentView();

    /** 初始化控件 */
    void initViews();

    /** 初始化数据 */
    void initDatas();

    /** 设置数据 */
    void setDatas();

    /** 设置监听 */
    void setListener();

    /** 界面恢复时刷新数据 */
    void ResumeDatas();
}
