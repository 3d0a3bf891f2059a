/*
 * Runtime marker; CommandContext.hasMoreArgs treats parameters carrying it as not required.
 */
package voucher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Optional {
}
