package voucher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The first arguments that pick this method, "name|alias", matched ignoring case.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Subcommand {
    String value();
}
