/*
 * Contract for a screen that loads its data and then sets up its views.
 */
package com.fentaren.sxy.base2;

/**
 * 与ViewInitializer区别：DataViewInitializer 包含ViewInitializer的所有方法,并添加了initData()
 */
public interface DataViewInitializer {

    void initData();    //初始化数据

    void initView();    //初始化View、用来控制View的功能逻辑
}
