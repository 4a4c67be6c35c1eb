package telrenex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method parameter as a named parameter.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryParam {

    /**
     * The name of the parameter.
     *
     * @return the name of the parameter.
     */
    String value();

    /**
     * Whether the parameter's name and value are already encoded.
     *
     * @return {@code true} if already encoded, {@code false} otherwise.
     */
    boolean encoded() default false;
}
