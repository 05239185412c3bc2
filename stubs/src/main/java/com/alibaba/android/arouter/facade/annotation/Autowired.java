// Stand-in for the router fork's @Autowired (filled by ARouter.inject).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time for reflection and without required(), unlike ARouter's, which is
 * class-retained and has required().
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
    /** The argument's name; the field's name when empty. */
    String name() default "";

    String desc() default "";
}
