/*
 * RUNTIME retention is what lets reflection read the id from a field while the screen is being
 * built.
 */
package com.fentaren.sxy.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注View字段，界面创建时由App按id填入
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    int id();
}
