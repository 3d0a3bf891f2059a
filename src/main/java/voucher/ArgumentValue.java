package voucher;

/**
 * @param <C> the generic type
 */
public interface ArgumentValue<C> extends ArgumentType<C> {

}
