/*
 * Runtime-retained annotation for fields, carrying one int value that can be read by reflection.
 */
package com.nordevik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindViewNoOnClick {

    int value();
}
