/*
 * Declares no methods; BaseServiceProvider hands it out through getStore.
 */
package voucher;

public interface Store {
}
