/*
 * Runtime-retained field annotation that carries a view ID in either id or value. Both default to
 * 0, so a 0 in one of them means the ID was given in the other or not given at all.
 */
package com.evterix.patient.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入控件：@ViewInject(R.id.x) 或 @ViewInject(id = R.id.x)
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id() default 0;

    int value() default 0;
}
