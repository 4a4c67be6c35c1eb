/*
 * Stand-in for com.google.firebase.database.annotations.NotNull of the Firebase Realtime Database
 * SDK, which is not served here: marks a value that is never null. It has no effect.
 */
package com.google.firebase.database.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface NotNull {
}
