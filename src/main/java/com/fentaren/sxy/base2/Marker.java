package com.fentaren.sxy.base2;

/**
 * The interface for marks, no need to override any method
 */
public interface Marker {

}
