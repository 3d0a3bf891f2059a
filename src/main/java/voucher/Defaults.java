/*
 * Names a command-config key that CommandContext parses into per-parameter flags.
 */
package voucher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Defaults {
    String value();
}
