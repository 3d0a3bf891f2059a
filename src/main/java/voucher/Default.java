/*
 * Runtime marker; CommandContext.hasMoreArgs does not count parameters carrying it as required.
 */
package voucher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Default {
    String value() default "";
}
