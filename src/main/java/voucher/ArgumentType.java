package voucher;

/**
 * Turns the context of one parameter into its value, taking raw arguments through nextArg.
 *
 * @param <C> the generic type
 */
public interface ArgumentType<C> {
    C resolve(CommandContext context);
}
