/*
 * Contract for a screen that only sets up its views, without a separate data step.
 */
package com.fentaren.sxy.base2;

public interface ViewInitializer {

    void initView();    //初始化View、用来控制View的功能逻辑

}
