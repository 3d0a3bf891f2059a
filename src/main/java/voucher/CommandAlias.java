package voucher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names a command and its aliases, "name|alias|alias"; "%key" tokens take CommandConfig values.
 * On a method, that method runs when the command is given no arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandAlias {
    String value();
}
